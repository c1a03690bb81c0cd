/*
 * Lists second-level category tags, and each tag's selected look comes from the item's own flag.
 * To update a tag, callers change the flag on the item and then refresh the adapter.
 */
package com.quatafen.shoptask.adapter.mine;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ClassificationTwoIdEntity;

import java.util.List;

//分类标签
public class ClassifyMajorAdapter extends BaseQuickAdapter<ClassificationTwoIdEntity.ListBean, BaseViewHolder> {

    public ClassifyMajorAdapter(@Nullable List<ClassificationTwoIdEntity.ListBean> data) {
        super(R.layout.item_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassificationTwoIdEntity.ListBean item) {
        TextView textView = helper.getView(R.id.nameTv);
        textView.setText(item.getName());
        textView.setSelected(item.isSelected());
    }
}
