package model;

import android.content.Context;

/**
 * A picture of the gallery: its file path (may be empty), its MediaStore id and orientation, and
 * how often it is picked.
 */
public class ImageItem {
    public String path;
    public long sourceId;
    public int sourceType;
    public String sourceKey;
    public int selectedCount;

    public ImageItem(Context context, String path, long id, int orientation) {
        this.path = path;
        this.sourceId = id;
        this.sourceType = orientation;
        this.sourceKey = path;
    }
}
