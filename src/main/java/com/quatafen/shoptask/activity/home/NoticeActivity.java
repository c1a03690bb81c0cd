/*
 * Shows one notice whose JSON arrives in the "jsonData" intent extra. When that extra holds text,
 * Gson parses it into a NoticeModelBean that fills the toolbar title, the publish time and the
 * content; otherwise a fixed title and the showString placeholder are shown.
 */
package com.quatafen.shoptask.activity.home;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.bean.BannerAndNoticeBean;
import com.quatafen.shoptask.widget.MainToolbar;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.show_tool_bar)
    MainToolbar mainToolbar;
    @BindView(R.id.show_push_time)
    TextView showPushTime;
    @BindView(R.id.show_notice_content)
    TextView showNoticeContent;
    String showString = "\t活动内容活动\n\t内容活动\n内容活动内容";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        // Starts empty so a missing, null or empty extra all take the fallback branch.
        String noticeBeanString = "";
        if (getIntent().hasExtra("jsonData")) {
            noticeBeanString = getIntent().getStringExtra("jsonData");
        }
        if (!TextUtils.isEmpty(
                noticeBeanString)) {
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw here, and the exception leaves initView.
            BannerAndNoticeBean.NoticeModelBean bean = gson.fromJson(noticeBeanString, BannerAndNoticeBean.NoticeModelBean.class);
            mainToolbar.setMidTitle(bean.getTitle());
            showPushTime.setText("发布时间：" + bean.getNoticeTime());
            showNoticeContent.setText(bean.getContent());
        } else {
            // In this branch the publish-time view keeps whatever the layout gave it.
            mainToolbar.setMidTitle("活动介绍");
            showNoticeContent.setText(showString);

        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
