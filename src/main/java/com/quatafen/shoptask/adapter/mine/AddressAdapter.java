/*
 * Binds each saved address row with the contact name and phone, a two-line address and a box that
 * is checked for the default entry. Taps on delete, edit and the whole row go to the adapter's
 * child-click listener.
 */
package com.quatafen.shoptask.adapter.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.AddressEntity;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity.ListBean, BaseViewHolder> {

    public AddressAdapter(@Nullable List<AddressEntity.ListBean> data) {
        super(R.layout.item_address_project, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity.ListBean item) {
        helper.setText(R.id.tv_name, item.getMemberName());
        helper.setText(R.id.tv_phone, item.getMemberPhone());
        helper.setText(R.id.tv_detail_address, item.getFullAddress() + "\n" + item.getDetailAddress());
        // The box is checked only when the default flag's name equals "Y"; any other name leaves
        // it unchecked.
        helper.setChecked(R.id.check,item.getIsDefault().getName().equals("Y"));
        helper.addOnClickListener(R.id.tv_delete,R.id.tv_edit,R.id.rootLayout);
    }
}
