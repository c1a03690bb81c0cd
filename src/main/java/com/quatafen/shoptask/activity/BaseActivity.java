/*
 * Sets up each screen in a fixed order in onCreate: content view, view bindings, presenters,
 * status bar, then the subclass's init steps, so initView already sees bound views and mPresenter.
 * Presenters report back through the BaseView methods, and the activity itself is the lifecycle
 * provider that their request chains bind to. onDestroy dismisses the loading dialog and detaches
 * every presenter, which disposes their pending requests.
 */
package com.quatafen.shoptask.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.mvp.loading.LoadingDialog;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.R;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets getLayoutId() as the content, binds the views, creates the
 * presenters of @CreatePresenter, sets up the status bar, then runs initView, initEvent and
 * initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {

    protected P mPresenter;
    protected Activity mContext;
    private List<BasePresenter> mPresenters;
    private LoadingDialog mLoadingDialog;
    private boolean mImmersionBarEnabled = true;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // ButterKnife.bind needs the content view set first; otherwise the @BindView lookups find
        // nothing.
        ButterKnife.bind(this);
        mPresenters = BasePresenter.createFor(this);
        if (!mPresenters.isEmpty()) {
            mPresenter = (P) mPresenters.get(0);
        }
        if (mImmersionBarEnabled) {
            initImmersionBar();
        }
        initView();
        initEvent();
        initData();
    }

    /**
     * Called before super.onCreate by screens that size their own statusbarView spacer instead of
     * having initImmersionBar run.
     */
    protected void setImmersionBarEnabled(boolean enabled) {
        mImmersionBarEnabled = enabled;
    }

    /** A light status bar with dark text; screens with their own colours override this. */
    protected void initImmersionBar() {
        // fitsSystemWindows keeps the content below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first; then each presenter drops its view and its pending
        // requests, so no reply reaches the destroyed screen.
        hideLoading();
        for (BasePresenter presenter : mPresenters) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    /**
     * Hides the soft keyboard for this screen.
     */
    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void toastInfo(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void showLoading() {
        // The dialog is built on first use and reused for the screen's lifetime.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getInstance(this, "加载中...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public LifecycleProvider getProvider() {
        return this;
    }
}
