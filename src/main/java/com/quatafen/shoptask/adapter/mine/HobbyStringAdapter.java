/*
 * Quick-adapter list of hobby names. Each string is written into tv_hobby of the row layout the
 * caller chooses.
 */
package com.quatafen.shoptask.adapter.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;

import java.util.List;

/**
 * A member's hobbies as plain tags, one per name; the layout is given by the caller but must
 * contain tv_hobby.
 */
public class HobbyStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HobbyStringAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Shown as given; empty strings produce empty tags.
        helper.setText(R.id.tv_hobby, item);
    }
}
