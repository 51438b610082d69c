/*
 * Adapter for the drawer menu. For each Category row, convert writes the name into tv_name and
 * sets iv_icon from the drawable resource id that the entry holds.
 */
package com.fentenix.minghua.left;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentenix.minghua.R;
import com.fentenix.minghua.model.Category;

import java.util.List;

/**
 * Binds each drawer menu entry's icon and name.
 */
public class LeftAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    public LeftAdapter(int layoutResId, @Nullable List<Category> data) {
        // The data may be null, in which case the adapter starts with an empty list.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        iv_icon.setImageResource(item.getImage());
    }
}
