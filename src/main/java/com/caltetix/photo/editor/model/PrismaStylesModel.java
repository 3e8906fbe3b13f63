package com.caltetix.photo.editor.model;

import java.util.ArrayList;

/**
 * The style list of the style-transfer API.
 */
public class PrismaStylesModel {
    public ArrayList<PrismaModel> styles;

    public ArrayList<PrismaModel> getStyles() {
        return styles;
    }
}
