/*
 * Quick-adapter list of past search strings, drawn with the item_search_history layout.
 */
package com.quatafen.shoptask.adapter.home;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;

import java.util.List;

/**
 * The search screen's history: one tag per earlier search text, newest first as the list holds
 * them.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(@Nullable List<String> data) {
        // The row layout is fixed here; callers pass only the strings, and the list's order is the
        // display order.
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each string is shown as given, so duplicates in the list appear as duplicate tags.
        helper.setText(R.id.historyTv, item);
    }
}
