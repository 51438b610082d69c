/*
 * Binds a Picture to a list row: title and author go into text views, and Picasso loads the row
 * image from a URL built from the picture's iid.
 */
package com.fentenix.minghua.category.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentenix.minghua.R;
import com.fentenix.minghua.model.Picture;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<Picture, BaseViewHolder> {

    public SearchAdapter(int layoutResId, @Nullable List<Picture> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getTitle());
        TextView tv_author = helper.getView(R.id.tv_author);
        tv_author.setText(item.getAuthor());
        ImageView iv_image = helper.getView(R.id.iv_image);
        // The URL is a fixed prefix, then the iid, then .jpg, so each image is located by iid
        // alone; for example iid 42 ends in 42.jpg.
        String url = "http://images.example/minghua/sjmhxst" + item.getIid() + ".jpg";
        Picasso.with(mContext).load(url).into(iv_image);
    }
}
