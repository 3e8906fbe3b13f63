package com.caltetix.photo.editor.model;

/**
 * A language the app can be shown in: its name and its locale code.
 */
public class LanguageModel {
    public String title;
    public String code;

    public LanguageModel(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
