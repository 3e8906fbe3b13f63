/*
 * Holds four strings, set only by the constructor and read back through plain getters, with no
 * checks or conversions.
 */
package com.caltetix.photo.editor.model;

/**
 * An art style of the style-transfer API.
 */
public class PrismaModel {
    public String id;
    public String title;
    public String url;
    public String description;

    public PrismaModel(String id, String title, String url, String description) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
