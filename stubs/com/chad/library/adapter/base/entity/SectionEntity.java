package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity: either a section head or an item holding t.
 */
public abstract class SectionEntity<T>
{
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header)
    {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t)
    {
        this.t = t;
    }
}
