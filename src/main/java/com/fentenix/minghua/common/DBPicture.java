/*
 * Realm model for a saved picture, holding the painting fields that Picture carries plus a time
 * stamp, with iid as primary key so at most one record exists per iid.
 */
package com.fentenix.minghua.common;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DBPicture extends RealmObject {

    /**
     * Primary key: copyToRealmOrUpdate replaces a record with the same iid, and every DBManager
     * lookup queries on this field.
     */
    @PrimaryKey
    private int iid;
    private String title;
    /**
     * Spelled anthor as stored; DBManager copies it into Picture's author.
     */
    private String anthor;
    private String beizhu;
    private String context;
    private String country;
    private String continent;
    private int width;
    private int height;
    /**
     * Milliseconds as text, set by DBManager.addPicture and used to order saved pictures in
     * descending order.
     */
    private String time;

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

    public String getAnthor() {
        return anthor;
    }

    public void setAnthor(String anthor) {
        this.anthor = anthor;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
