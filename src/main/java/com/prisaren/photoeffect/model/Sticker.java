package com.prisaren.photoeffect.model;

/**
 * A sticker group: its name and the drawable the group list shows for it.
 */
public class Sticker {

    private String name;
    private int image;

    public Sticker(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
