/*
 * Lists messages, each with a title, its content and a time text derived from the message's
 * creation date string.
 */
package com.quatafen.shoptask.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity.ListBean, BaseViewHolder> {


    public MessageAdapter(@Nullable List<MessageEntity.ListBean> data) {
        super(R.layout.item_message_project, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity.ListBean item) {
        // The pattern uses "HH", the 24-hour field, so afternoon times parse as given.
        long timeMills = TimeUtils.string2Millis(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss");
        // The parsed millis go to the project's own TimeUtils, not the library one used above, and
        // the returned text fills tv_time. The date string must match the pattern exactly for the
        // parse to give the real time.
        String timeText = com.quatafen.shoptask.util.TimeUtils.getBeforeTime(timeMills);

        helper.setText(R.id.tv_time, timeText);
        helper.setText(R.id.tv_system_title, item.getMessageName());
        helper.setText(R.id.tv_system_context, item.getMessageContent());
    }

}
