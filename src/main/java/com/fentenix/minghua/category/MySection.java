package com.fentenix.minghua.category;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.fentenix.minghua.model.Country2;

/**
 * One grid entry of CategoryActivity: a continent head, or a country.
 */
public class MySection extends SectionEntity<Country2> {

    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
    }

    public MySection(Country2 country2) {
        super(country2);
    }
}
