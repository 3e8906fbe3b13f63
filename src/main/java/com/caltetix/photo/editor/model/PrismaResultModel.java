package com.caltetix.photo.editor.model;

/**
 * The state of a style-transfer submission and, once "finished", the URL of its result.
 */
public class PrismaResultModel {
    public String status;
    public String url;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
