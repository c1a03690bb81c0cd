/*
 * A screen that only supplies its layout resource to BaseActivity, while its view, event and data
 * setup hooks are all left empty.
 */
package com.quatafen.shoptask.activity.login;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;

public class BindingThreeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_three;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
