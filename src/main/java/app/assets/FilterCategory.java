/*
 * Plain mutable holder for one asset category: its code, title, preview image URL, icon and
 * label/value items.
 */
package app.assets;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class for loading assets categories.
 */
public final class FilterCategory {

    public String code;
    public String title;
    public boolean expanded;
    public String imageUrl;
    public String icon;
    public List<LabelValue> items;

    /**
     * expanded always starts false, and items keeps the caller's list object itself, so later
     * changes to that list show up here.
     */
    public FilterCategory(String code, String title, String imageUrl, String icon, ArrayList items){
        this.code = code;
        this.title = title;
        this.expanded = false;
        this.imageUrl = imageUrl;
        this.icon = icon;
        this.items = items;
    }
}
