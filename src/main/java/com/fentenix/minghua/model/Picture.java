/*
 * A plain data holder for one painting as read from the server's answers. It has a getter and a
 * setter per field and no other logic.
 */
package com.fentenix.minghua.model;

/**
 * One painting as the server sends it. The image URL is made from iid; width and height give its proportion.
 */
public class Picture {

    /**
     * Favourites are stored and looked up by this number. DBManager.hasIid and selectPicture take
     * it, and the tests save, find and delete favourites by it.
     */
    private int iid;
    private String title;
    private String author;
    private String beizhu;
    private String context;
    private String country;
    private String continent;
    /**
     * width and height are the source image's pixel size. The main screen keeps their proportion
     * at full screen width. For example, 530x770 on a 1080-pixel-wide screen gives an image view
     * (int)(1080 / (530f / 770f)), about 1569 pixels tall.
     */
    private int width;
    private int height;

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
