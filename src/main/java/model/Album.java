package model;

import java.util.ArrayList;

/**
 * A picture album of the gallery: its MediaStore ids, orientations and paths (same order), and the
 * items built from them.
 */
public class Album {
    public long id;
    public String name;
    public int count;
    public ArrayList<Long> ids;
    public ArrayList<Integer> orientations;
    public ArrayList<String> paths;
    public ArrayList<ImageItem> items;
}
