package com.caltetix.photo.editor.model;

/**
 * A preview picture of a store pack and the code of the item it shows.
 */
public class StorePreviewItemModel {
    public String url;
    public String code;

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}
