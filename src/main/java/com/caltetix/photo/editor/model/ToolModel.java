package com.caltetix.photo.editor.model;

import tools.ToolType;

/**
 * A tool button of the template editor: its label, its icon, the tool it opens and whether it can
 * be used now.
 */
public class ToolModel {
    public int toolName;
    public int toolIcon;
    public ToolType toolType;
    public boolean active;

    public ToolModel(int toolName, int toolIcon, ToolType toolType, boolean active) {
        this.toolName = toolName;
        this.toolIcon = toolIcon;
        this.toolType = toolType;
        this.active = active;
    }
}
