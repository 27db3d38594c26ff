/*
 * Holds the drawable resource id of one tool icon, fixed at construction.
 */
package com.prisaren.photoeffect.model;

/**
 * One tool icon for AdapterTool.
 */
public class ToolModel {

    private int imageTool;

    public ToolModel(int imageTool) {
        this.imageTool = imageTool;
    }

    public int getImageTool() {
        return imageTool;
    }
}
