/*
 * Holds fixed lists of integer ids plus one boolean "State" flag kept in the default shared
 * preferences. The lists are static and filled when the class loads, so any code can read them
 * without an instance. The flag methods go through the static instance field, which must be
 * assigned a PrefsHelper with a Context before they do anything. Until then reads give false and
 * writes are dropped.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

public final class PrefsHelper {

    /**
     * Static singleton whose context backs getState and setState; it stays null until some caller
     * assigns it.
     */
    public static PrefsHelper instance;

    /**
     * Each list is a mutable ArrayList copied from a fixed array; the final modifier pins only the
     * reference, not the contents.
     */
    public static final ArrayList<Integer> idsB = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 4, 7, 15 }));

    public static final ArrayList<Integer> idsC = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 1000 }));


    public static final ArrayList<Integer> idsD = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 4, 11, 13, 15, 19, 28, 5, 8, 25, 27, 30, 34, 36, 48, 52, 54, 60, 65 }));

    public static final ArrayList<Integer> idsE = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 20, 21, 15, 11 }));

    public static final ArrayList<Integer> idsF = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 5, 9, 11, 13, 17, 21, 27, 26, 28, 30, 35, 38, 39, 53, 57, 63, 65, 66, 71, 77, 83, 90, 91, 98, 101, 103, 104, 113, 116, 124, 122, 136, 139, 140, 141, 143, 150, 151, 155, 158, 171, 167 }));

    public static final ArrayList<Integer> idsG = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 1, 4, 18, 19, 21, 69, 68, 73, 77, 78, 106, 108, 120, 121, 130, 131, 135, 136, 137, 139, 157, 171, 176, 155, 188, 194, 196, 252, 253, 261, 262, 267 }));
    public static final ArrayList<Integer> idsH = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 2, 5, 6, 16, 18, 25, 27, 30, 31, 32, 33, 38, 41, 45 }));
    // Locked sticker positions: the editor's sticker grid badges them and its tap opens billing.
    public static final ArrayList<Integer> premiumStickerIds = idsH;

    public static final ArrayList<Integer> idsI = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 5, 11, 12, 23, 27, 29, 64 }));
    public static final ArrayList<Integer> idsJ = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 7, 10, 14, 18, 23, 31, 44, 83 }));

    public static final ArrayList<Integer> idsK = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 18, 6, 9, 4, 3 }));

    public static final ArrayList<Integer> idsL = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 1, 5, 8 }));

    // These lists are built but not kept
    static {
        new ArrayList<Integer>(Arrays.asList(new Integer[]{ 21, 6, 26, 30 }));
        new ArrayList<Integer>(Arrays.asList(new Integer[]{ 2, 6, 9, 18 }));
    }

    public static final ArrayList<Integer> idsM = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 2, 10, 13, 18, 20, 33, 35, 37, 42 , 53, 69, 75, 86, 90, 92, 98, 118, 110 }));

    public static final ArrayList<Integer> idsN = new ArrayList<Integer>(Arrays.asList(new Integer[]{ 10000 }));

    public static final ArrayList<Integer> idsO = new ArrayList<Integer>(Arrays.asList(new Integer[] { 4, 7, 20, 21, 25, 34, 62, 63 ,  68, 70 , 88, 89, 97, 104, 111, 113, 120, 121  }));


    /**
     * Context used only to open the default shared preferences.
     */
    public Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    /**
     * Reads the "State" key from the default preferences of instance's context.
     */
    public static boolean getState() {

        // With no instance there is no context to open preferences with, so the default false is
        // returned.
        if (instance!=null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance.context);

            return prefs.getBoolean("State", false);
        }

        return false;
    }

    /**
     * Writes the same "State" key that getState reads.
     */
    public static void setState(boolean  state) {

        if (instance!=null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(instance.context);
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a getState call right after sees the new value.
            prefs.edit().putBoolean("State", state).apply();

        }
    }


}
