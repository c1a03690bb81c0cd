/*
 * Holds one page's items plus the overall item and page counts; comparing a page number with
 * totalPage tells whether more pages remain.
 */
package com.quatafen.mvp.bean;

import java.util.List;

/**
 * One page of a paged list.
 */
public class ListResp<T> {

    private int total;
    private int totalPage;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getList() {
        return list;
    }
}
