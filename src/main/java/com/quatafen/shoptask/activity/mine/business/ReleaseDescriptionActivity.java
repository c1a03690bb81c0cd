/*
 * Shows the release note passed in the "value" extra under a fixed title, after sizing a status
 * bar placeholder view.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;

public class ReleaseDescriptionActivity extends BaseActivity {


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.valueTv)
    TextView valueTv;
    private View mStatusBarView;

    @Override
    protected void onStart() {
        // Sizes the placeholder to the status bar height once. If the layout has no such view, the
        // reference stays null and the lookup repeats on each start.
        if (mStatusBarView == null) {
            mStatusBarView = findViewById(R.id.statusbarView);
            if(mStatusBarView != null){
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_description;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // If the extra is missing, this is null and valueTv shows empty text.
        String value = intent.getStringExtra("value");
        titleTv.setText("发布说明");
        valueTv.setText(value);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
