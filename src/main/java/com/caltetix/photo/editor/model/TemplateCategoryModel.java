package com.caltetix.photo.editor.model;

import java.util.List;

/**
 * One category of the template API: its title, its code and its templates.
 */
public class TemplateCategoryModel {
    public String title;
    public String code;
    public List<TemplateModel> items;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public List<TemplateModel> getItems() {
        return items;
    }
}
