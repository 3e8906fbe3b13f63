/*
 * Builds the list of overlay images from a JSON description. readOverlayCodes returns the JSON
 * text, preferring assets/overlay_codes.json under the app's external files folder and otherwise
 * the bundled raw resource. loadOverlays then expands each JSON group into one OverlayItem per
 * numbered image, placed after a leading empty entry.
 */
package app.assets;

import android.content.Context;

import app.inapp.RecyclerUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OverlayLoader {

    /**
     * One overlay image. path wraps the file name with the group's code and its "end" value,
     * fileName is the bare name, and isLast marks the final image of its group.
     */
    public static final class OverlayItem {

        public OverlayItem(String path, String fileName, String type, boolean isLast) {
            this.path = path;
            this.type = type;
            this.fileName = fileName;
            this.isLast = isLast;

        }

        public String path;
        public String type;
        public String fileName;
        public boolean isLast;
    }


    /**
     * Always returns at least the leading entry, which has empty strings and isLast true.
     * Unreadable JSON yields only that entry, and a parse error keeps the items built so far.
     */
    public static ArrayList<OverlayItem> loadOverlays(Context context) {
        ArrayList<OverlayItem> list1 = new ArrayList<>();
        OverlayItem loOverLayItem = new OverlayItem("", "", "", true);
        list1.add(loOverLayItem);

        String overLayStr;
        overLayStr = readOverlayCodes(context);
        if (overLayStr == null) return list1;

        try {
            JSONArray array = new JSONArray(overLayStr);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                // The "end" value is not a display name; it is appended after the file name,
                // separated by a space.
                String name = obj.getString("end");
                String code = obj.getString("code");
                String type = obj.getString("type");
                int count = obj.getInt("count");
                String imageType = obj.getString("image_type");
                for (int y = 1; y <= count; ++y) {
                    // With code "c", type "t", y 2, image_type "png" and end "e", path is "c
                    // overlay/t_2.png e" and fileName is "t_2.png".
                    String path = code + " overlay/" + type + "_" + y + "." + imageType + " " + name;
                    String fileName = type + "_" + y + "." + imageType;
                    boolean isLast = false;
                    // Only the image numbered count is marked last; a count of 0 or less adds
                    // nothing for the group.
                    if (y == count) {
                        isLast = true;
                    }
                    loOverLayItem = new OverlayItem(path, fileName, type, isLast);
                    list1.add(loOverLayItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list1;
    }

    /**
     * Returns the full JSON text, or null when the external file opens but mapping or decoding it
     * throws.
     */
    public static String readOverlayCodes(Context context) {
        String overlayCodes = null;

        String mainAssetsFolderPath = new File(context.getExternalFilesDir(null), "assets").getAbsolutePath();
        String localOverlayCodePath = RecyclerUtils.concat(mainAssetsFolderPath, "/overlay_codes.json");
        File localOverlayCodesFile = new File(localOverlayCodePath);

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(localOverlayCodesFile);
        } catch (FileNotFoundException e) {
            // A missing external file leaves stream null, so the bundled resource is read instead.
            e.printStackTrace();
        }
        FileChannel fc;
        if (stream != null) {
            try {
                fc = stream.getChannel();
                MappedByteBuffer bb = null;
                bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                // The mapped bytes are decoded with the platform default charset.
                overlayCodes = Charset.defaultCharset().decode(bb).toString();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            InputStream  is = context.getResources().openRawResource(R.raw.overlay_codes);
            Scanner scanner = new Scanner(is);
            try {
                // The \A delimiter returns the whole resource as one token; an empty resource
                // throws NoSuchElementException out of this method.
                overlayCodes = scanner.useDelimiter("\\A").next();
            } finally {
                scanner.close();
            }
        }
        return overlayCodes;
    }
}
