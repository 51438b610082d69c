package com.fentenix.minghua.model;

/**
 * A drawer menu entry: its name and icon (a drawable id).
 */
public class Category {

    private String name;
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
