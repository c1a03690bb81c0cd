/*
 * Lets a signed-in user pick a role by tapping one of three images. The tap stores a role string
 * in a field and asks ChoosePresenter to change identity. The presenter's changeIdentity callback
 * saves that role and routes onward: merchant verification for "business", otherwise the main
 * screen after a LoginEvent is posted.
 */
package com.quatafen.shoptask.activity.login;

import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.contract.ChooseContract;
import com.quatafen.shoptask.presenter.ChoosePresenter;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = {ChoosePresenter.class})
public class ChooseTypeActivity
        extends BaseActivity<ChoosePresenter>
        implements ChooseContract.View {

    // Starts empty and is set by onViewClicked just before the presenter call, so it holds the
    // role from the most recent tap.
    private String Identity = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_type;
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

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();

    }

    // Writes the role held in the Identity field under the "role" preference key. Both branches
    // finish this screen, so back navigation never returns here.
    @Override
    public void changeIdentity(String Identity) {
        SPUtils.getInstance().put("role", this.Identity);
        if (this.Identity.equals("business")) {
            startActivity(MerchantIdentificationActivity.class);
            finish();
        } else {
            EventBus.getDefault().post(new LoginEvent());

            startActivity(MainActivity.class);
            finish();
        }
    }


    @OnClick({R.id.iv_anchor, R.id.iv_fans, R.id.iv_merchant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_anchor:
                Identity = "anchor";
                break;
            case R.id.iv_fans:
                Identity = "fans";
                break;
            case R.id.iv_merchant:
                Identity = "business";
                break;
        }
        // All three bound ids assign a role before this call, so the presenter always receives one
        // of "anchor", "fans" or "business".
        mPresenter.changeIdentity(Identity);
    }
}
