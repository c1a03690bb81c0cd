/*
 * Renders selectable address text chips for a dialog, and each chip's look follows its bean's
 * chosen flag. Callers flip that flag on the mutable bean and refresh the list to move the
 * selection.
 */
package com.quatafen.shoptask.adapter.mine;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.quatafen.shoptask.R;

import java.util.List;

public class AddressDialogAdapter extends BaseQuickAdapter<AddressDialogAdapter.AddressBean, BaseViewHolder> {

    public AddressDialogAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_dialog_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        RTextView textView = helper.getView(R.id.item_dialog_show_address);
        textView.setText(item.getText());
        // One flag drives both the selected state and the text color. A chosen chip gets its
        // selected background and the accent color, and the other chips get the neutral color.
        textView.setSelected(item.isChosen());
        textView.setTextColor(Color.parseColor(item.isChosen() ? "#EF3859" : "#4A4A4A"));
        helper.addOnClickListener(R.id.item_dialog_show_address);
    }

    public static class AddressBean {
        private boolean isChosen;
        private String text;

        public AddressBean(boolean isChosen, String text) {
            this.isChosen = isChosen;
            this.text = text;
        }

        public boolean isChosen() {
            return isChosen;
        }

        public void setChosen(boolean chosen) {
            isChosen = chosen;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
