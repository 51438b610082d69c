package com.fentenix.minghua.model;

import java.util.List;

/**
 * A continent of the categories answer, with its countries in count.
 */
public class Country {

    private String continent;
    private List<Country2> count;

    public String getContinent() {
        return continent;
    }

    public List<Country2> getCount() {
        return count;
    }
}
