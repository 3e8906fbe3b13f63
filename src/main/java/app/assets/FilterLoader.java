/*
 * Builds the list of selectable photo filters from a JSON description, and runs a blur through the
 * native image handler. readFilterCodes fetches the JSON text, preferring a copy under the app's
 * external files folder and otherwise the bundled raw resource. loadFilters expands that text into
 * one FilterItem per image, and filterFileNames maps those items to their file names.
 * applyBlurFilter serializes its native work through the shared GL context lock.
 */
package app.assets;

import android.content.Context;
import android.graphics.Bitmap;

import app.inapp.RecyclerUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import gl.GlContextLock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * Loads the filter list and applies the blur filter.
 */
public final class FilterLoader {

    /**
     * One selectable filter image; isLast marks the final image of its JSON group, and the leading
     * no-filter entry has it set as well.
     */
    public static final class FilterItem {

        public FilterItem(String path, String label, String fileName,
            String type, boolean isLast) {
            this.path = path;
            this.type = type;
            this.fileName = fileName;
            this.label = label;
            this.isLast = isLast;
        }

        public String path;
        public String type;
        public String fileName;
        public String label;
        public boolean isLast;
    }

    /**
     * Always returns at least the "None" entry. If the JSON cannot be read, only that entry comes
     * back; if parsing fails midway, the items built before the error are kept.
     */
    public static ArrayList<FilterItem> loadFilters(Context context) {
        String filterStr;
        ArrayList<FilterItem> list1 = new ArrayList<>();
        FilterItem loFilterItem = new FilterItem(
                "", "None", "", "", true);
        list1.add(loFilterItem);
        filterStr = readFilterCodes(context);
        if (filterStr == null) return list1;

        try {
            JSONArray array = new JSONArray(filterStr);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                String code = obj.getString("code");
                String type = obj.getString("type");
                int count = obj.getInt("count");
                String imageType = obj.getString("image_type");
                // Expands a group into count items numbered from 1. With code "c", type "t", count
                // 2 and image_type "png", this gives the paths "c filter/t_1.png" and "c
                // filter/t_2.png" and the labels name+"1" and name+"2"; only the second item has
                // isLast set. A count of 0 or less adds nothing.
                for (int y = 1; y <= count; ++y) {
                    String path = code + " filter/" + type +
                            "_" + y + "." + imageType;
                    boolean isLast = false;
                    if (y == count) isLast = true;
                    loFilterItem = new FilterItem(path,name + y, type + "_" + y +
                            "." + imageType, type, isLast);
                    list1.add(loFilterItem);
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }
        return list1;
    }

    public static Bitmap applyBlurFilter(Bitmap bitmap, float value) {
        try {
            GlContextLock lock = GlContextLock.getInstance();
            // The lock is held for the handler's whole life and released in finally, so other GL
            // users wait until this blur finishes.
            lock.lock();
            try {
            CGEImageHandler imageHandler = new CGEImageHandler();
            imageHandler.initWithBitmap(bitmap);
            String config = "@blur lerp {0}";
            imageHandler.setFilterWithConfig(MessageFormat.format(config, "" + value / 10.0f));
            imageHandler.processFilters();
            Bitmap filter_bitmap = imageHandler.getResultBitmap();
            // The result bitmap is fetched before the handler is released.
            imageHandler.release();
            return filter_bitmap;
            } finally { lock.unlock(); }
        } catch (Exception unused) { return null; }
    }

    /**
     * Returns the whole JSON text, or null when the external copy opens but mapping or decoding it
     * throws.
     */
    public static String readFilterCodes(Context context) {
        String filter_codes = null;
        String mainAssetsFolderPath = new File(context.getExternalFilesDir(null)
                , "assets").getAbsolutePath();
        String localFilterCodePath = RecyclerUtils.concat(mainAssetsFolderPath, "/filter_codes.json");
        File local_filter_codes_file = new File(localFilterCodePath);
        FileInputStream stream = null;
        try { stream = new FileInputStream(local_filter_codes_file); }
        catch (FileNotFoundException e) { e.printStackTrace(); }
        FileChannel fc;
        if (stream != null) {
            try {
                fc = stream.getChannel();
                MappedByteBuffer bb = null;
                bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                // The mapped file bytes are decoded with the platform default charset.
                filter_codes = Charset.defaultCharset().decode(bb).toString();
                stream.close();
            } catch (IOException e) { e.printStackTrace(); }
        } else {
            InputStream  is = context.getResources().openRawResource(R.raw.filter_codes);
            Scanner scanner = new Scanner(is);
            // The \A delimiter makes next() return the whole stream as one token; an empty
            // resource makes it throw NoSuchElementException, which this method does not catch.
            try { filter_codes = scanner.useDelimiter("\\A").next(); }
            finally { scanner.close(); }
        }
        return filter_codes;
    }

    /**
     * Returns the fileName of each loadFilters item in the same order, so index 0 is the empty
     * name of the "None" entry.
     */
    public static ArrayList filterFileNames(Context context){
        ArrayList<FilterItem> filters=loadFilters(context);
        ArrayList names=new ArrayList();
        for(int i=0;i<filters.size();i++)names.add(filters.get(i).fileName);
        return names;
    }
}
