package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the section item of the BaseRecyclerViewAdapterHelper library (not served by any
 * registry here): a row is either a header with a title or a data item wrapping one value.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
