/*
 * Shows each hobby as a text view whose selected state follows the entity's select flag. The item
 * layout is supplied by the caller and must contain tv_hobby.
 */
package com.quatafen.shoptask.adapter.mine;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.HobbyEntity;

import java.util.List;

public class HobbyAdapter extends BaseQuickAdapter<HobbyEntity, BaseViewHolder> {

    public HobbyAdapter(int layoutResId, @Nullable List<HobbyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HobbyEntity item) {
        helper.setText(R.id.tv_hobby,item.getHobbyName());
        TextView textView = helper.getView(R.id.tv_hobby);
        textView.setSelected(item.isSelect());
    }
}
