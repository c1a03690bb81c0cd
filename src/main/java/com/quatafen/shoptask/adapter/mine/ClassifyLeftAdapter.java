/*
 * Draws the left category list with one highlighted row. The row whose adapter position equals the
 * stored index gets bold text and a visible color bar.
 */
package com.quatafen.shoptask.adapter.mine;

import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopClassifyEntity;

import java.util.List;

public class ClassifyLeftAdapter extends BaseQuickAdapter<ShopClassifyEntity, BaseViewHolder> {

    /**
     * The index starts at 0, so the first row is highlighted before any selection is made.
     */
    private int position = 0;

    public ClassifyLeftAdapter(@Nullable List<ShopClassifyEntity> data) {
        super(R.layout.item_class_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopClassifyEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getName());

        // The paint belongs to this TextView, so both branches set the bold flag. This undoes bold
        // state left from a previous row when the view is recycled.
        TextPaint tp = tvTitle.getPaint();

        if (position == helper.getAdapterPosition()) {
            tp.setFakeBoldText(true);
            helper.setVisible(R.id.view_color, true);
        } else {
            tp.setFakeBoldText(false);
            helper.setVisible(R.id.view_color, false);
        }
    }

    public void setSelectIndex(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
