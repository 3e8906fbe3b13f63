/*
 * Finds sticker images and sticker metadata from three sources: files under the app's
 * assets/stickers folder, a user folder in public Pictures storage, and the bundled sticker_codes
 * JSON resource. listStickers sorts its file paths case-insensitively where the platform allows
 * it. loadStickerBitmap turns a sticker path into a bitmap through BitmapUtils.
 */
package app.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import ads.BitmapUtils;

import app.inapp.AnalyticsHelpers;
import app.inapp.InAppUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickerLoader {

    /**
     * Parsed entry from sticker_codes; isPremium and isReward come straight from the JSON
     * booleans.
     */
    public static final class StickerItem {
        public StickerItem(String code, String imageUrl, String icon, boolean isPremium, boolean isReward) {
            this.code = code;
            this.imageUrl = imageUrl;
            this.icon = icon;
            this.isPremium = isPremium;
            this.isReward = isReward;
        }

        public String code;
        public String imageUrl;
        public String icon;
        public boolean isPremium;
        public boolean isReward;
    }

    /**
     * Returns an empty list when the folder is missing or unreadable, because listFiles then gives
     * null.
     */
    public static ArrayList listStickers(Context context, String listPath) {
        ArrayList<String> list = new ArrayList<String>();
        String mainAssetsFolderPath = new File(context.getExternalFilesDir(null), "assets").getAbsolutePath();
        String localFolder = AnalyticsHelpers.concatThree(mainAssetsFolderPath, "/stickers/", listPath);
        File dir = new File(localFolder);
        File[] files = dir.listFiles();
        if(files!=null) {
            for (int i = 0; i < files.length; i++) {
                // Each entry ends with the file's name, appended to the builder returned for the
                // "stickers/", listPath and "/" parts.
                list.add(androidx.activity.result.d_2.e("stickers/", listPath, "/").append(files[i].getName()).toString());
            }
        }
        // List.sort exists only from API 24, so older devices keep the unsorted order that
        // listFiles returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list.sort(new CaseInsensitiveComparator());
        }
        return list;
    }

    public static ArrayList listUserStickers() {
        ArrayList<String> list = new ArrayList<String>();
        // User stickers are collected from a folder under the public Pictures directory.
        String dir = InAppUtils.appendAll(new StringBuilder().append(Environment.getExternalStorageDirectory().toString())
                .append(File.separator), Environment.DIRECTORY_PICTURES, "/FotoMelon/Stickers/");
        File newdir = new File(dir);
        // Creating the folder first means listFiles runs against a directory that exists, even on
        // first use.
        newdir.mkdirs();
        // The result list is handed to StickerFileCollector, which serves as the file filter. The
        // array listFiles returns is discarded, so the method returns only what the collector puts
        // into list.
        newdir.listFiles(new StickerFileCollector(list));
        return list;
    }

    public static ArrayList<StickerItem> readStickerCodes(Context context) {

        ArrayList<StickerItem> items = new ArrayList<>();

        // Unlike filters and overlays, the sticker JSON is read only from the bundled resource,
        // never from an external file.
        InputStream  is = context.getResources().openRawResource(R.raw.sticker_codes);
        Scanner scanner = new Scanner(is);
        // The \A delimiter yields the whole resource as one string; an empty resource throws
        // NoSuchElementException here.
        String mStickerCodes = scanner.useDelimiter("\\A").next();
        scanner.close();

        try {
            JSONArray array = new JSONArray(mStickerCodes);

            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                // Every key must be present; a missing key or wrong type throws JSONException,
                // ending the loop and returning the items parsed so far.
                String title = obj.getString("title");
                String code = obj.getString("code");
                String imageUrl = obj.getString("image_url");
                String icon = obj.getString("icon");
                boolean isPremium = obj.getBoolean("is_premium");
                boolean isReward = obj.getBoolean("is_reward");

                StickerItem item = new StickerItem(code, imageUrl, icon, isPremium, isReward);
                items.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static Bitmap loadStickerBitmap(Context context, String stickerPath) {
        try {
            // Any exception, including a missing asset, becomes a null return, so callers must
            // check for null.
            return BitmapUtils.loadAssetBitmap(context, stickerPath);
        } catch (Exception e) { return null; }
    }
}
