package com.caltetix.photo.editor.model;

import java.util.ArrayList;

/**
 * A group of the all-features screen: its title and its tools.
 */
public class AllFeaturesModel {
    public String title;
    public ArrayList<ChildList> childLists;

    public AllFeaturesModel(String title, ArrayList<ChildList> childLists) {
        this.title = title;
        this.childLists = childLists;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ChildList> getChildLists() {
        return childLists;
    }
}
