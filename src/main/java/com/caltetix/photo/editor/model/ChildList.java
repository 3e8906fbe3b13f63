package com.caltetix.photo.editor.model;

/**
 * A tool of the all-features screen: the names of its icon and label resources and the tool it
 * opens.
 */
public class ChildList {
    public String drawableName;
    public String stringValue;
    public String toolName;

    public ChildList(String drawableName, String stringValue, String toolName) {
        this.drawableName = drawableName;
        this.stringValue = stringValue;
        this.toolName = toolName;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getToolName() {
        return toolName;
    }
}
