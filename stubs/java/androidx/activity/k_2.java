// Stand-in for a shrunk androidx helper: f adds an int to a list, g names a feature number.
package androidx.activity;

import java.util.List;

public final class k_2 {
    public static void f(int value, List list) {
        list.add(Integer.valueOf(value));
    }

    /** The name of feature number n (1 to 22). */
    public static String g(int n) {
        switch (n) {
            case 1: return "EDITOR";
            case 2: return "CUTOUT";
            case 3: return "COLLAGE";
            case 4: return "DRIP";
            case 5: return "NEON";
            case 6: return "BG_CHANGE";
            case 7: return "FRAME";
            case 8: return "PORTRAIT";
            case 9: return "BODY";
            case 10: return "MOTION";
            case 11: return "PRISMA";
            case 12: return "SCRAPBOOK";
            case 13: return "PRESETS";
            case 14: return "FILTER";
            case 15: return "STICKER";
            case 16: return "MIRROR";
            case 17: return "PAINT";
            case 18: return "BLUR";
            case 19: return "ADJUST";
            case 20: return "TEXT";
            case 21: return "OVERLAY";
            case 22: return "MORE";
            default: throw new IllegalArgumentException("No feature " + n);
        }
    }
}
