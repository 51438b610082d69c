package com.fentenix.minghua.model;

/**
 * A country of the categories answer: its number of pictures, the iid of its thumbnail and whether it is VIP-only.
 */
public class Country2 {

    private String country;
    private int count;
    private int image_id;
    private int vip;

    public String getCountry() {
        return country;
    }

    public int getCount() {
        return count;
    }

    public int getImage_id() {
        return image_id;
    }

    public int getVip() {
        return vip;
    }
}
