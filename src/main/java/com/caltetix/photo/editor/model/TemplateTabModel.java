package com.caltetix.photo.editor.model;

import java.util.ArrayList;

/**
 * A tab of the template picker: its title and the templates it shows.
 */
public class TemplateTabModel {
    public String title;
    public ArrayList<TemplateModel> templateModels;

    public TemplateTabModel(String title, ArrayList<TemplateModel> templateModels) {
        this.title = title;
        this.templateModels = templateModels;
    }

    public ArrayList<TemplateModel> getTemplateModels() {
        return templateModels;
    }
}
