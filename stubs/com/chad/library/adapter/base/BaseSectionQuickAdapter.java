package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseSectionQuickAdapter: items whose isHeader is set are shown in
 * their own layout through convertHead, on a row of their own.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K>
{
    public static final int SECTION_HEADER_VIEW = 0x00000444;

    private int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data)
    {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position)
    {
        return getItem(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int getLayoutId(int viewType)
    {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : super.getLayoutId(viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position)
    {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW)
        {
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        }
        else
        {
            super.onBindViewHolder(holder, position);
        }
    }
}
