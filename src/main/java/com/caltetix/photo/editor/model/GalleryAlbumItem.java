package com.caltetix.photo.editor.model;

/**
 * A gallery album as listed in the picker: its id, name, number of pictures and the orientation of
 * its first picture.
 */
public class GalleryAlbumItem {
    public long id;
    public String name;
    public int count;
    public int orientation;

    public GalleryAlbumItem(long id, String name, int count, int orientation) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.orientation = orientation;
    }
}
