/*
 * Binds a list of MeiTuanBean rows by writing each bean's city into the row's text view.
 */
package com.quatafen.shoptask.adapter;

import android.content.Context;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.MeiTuanBean;
import com.quatafen.shoptask.holder.ViewHolder;

import java.util.List;

/**
 * The city list of the city picker: one row per place, showing its name.
 */
public class MeituanAdapter extends CommonAdapter<MeiTuanBean> {

    /**
     * The layout given here must contain a view with the id tvCity, because convert writes into it
     * on every row.
     */
    public MeituanAdapter(Context context, int layoutId, List<MeiTuanBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, MeiTuanBean meiTuanBean) {
        holder.setText(R.id.tvCity, meiTuanBean.getCity());
    }
}
