/*
 * Renders the flattened MySection list built in CategoryActivity: convertHead writes a header's
 * continent name, and convert fills a country tile with its name, count in parentheses and an
 * image that Picasso loads by image_id.
 */
package com.fentenix.minghua.category.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentenix.minghua.R;
import com.fentenix.minghua.category.MySection;
import com.fentenix.minghua.model.Country2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.tv_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        Country2 country2 = item.t;
        // Label is country followed by count in parentheses, e.g. country France with count 12
        // displays as France(12).
        helper.setText(R.id.tv_country, country2.getCountry() + "(" + country2.getCount() + ")");
        ImageView iv_image = helper.getView(R.id.iv_country);
        // Same URL pattern as SearchAdapter, but keyed by image_id instead of iid.
        String url = "http://images.example/minghua/sjmhxst" + country2.getImage_id() + ".jpg";
        Picasso.with(mContext).load(url).into(iv_image);
    }
}
