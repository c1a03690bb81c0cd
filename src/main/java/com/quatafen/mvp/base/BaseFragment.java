/*
 * Builds a fragment's view from its layout, binds it, creates its presenters and registers the
 * fragment on EventBus, then hands over to the subclass's init steps. All of this is undone in
 * onDestroyView, so it follows the view's lifetime, not the fragment's. Presenters report back
 * through the BaseView methods here: toasts, a lazily built LoadingDialog, and the fragment itself
 * as the lifecycle provider for request chains. Login and logout events reach loginIn and loginOut
 * only while the view exists.
 */
package com.quatafen.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.mvp.loading.LoadingDialog;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.view.BaseView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views, creates the presenters of
 * @CreatePresenter, then runs initView, initEvent and initData. It listens for LoginEvent and
 * LogoutEvent and hands them to loginIn and loginOut.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements BaseView {

    protected P mPresenter;
    protected Activity mContext;
    /**
     * Keeps every presenter that createFor made, so that all of them are detached and not just
     * mPresenter.
     */
    private List<BasePresenter> mPresenters;
    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    protected abstract void loginIn(@NonNull LoginEvent loginEvent);

    protected abstract void loginOut(@NonNull LogoutEvent logoutEvent);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The fragment must be attached to an Activity; any other Context makes this cast fail.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Views are bound first and presenters are created before the init steps, so initView can
        // use both the views and mPresenter. With no @CreatePresenter, mPresenter stays null.
        mPresenters = BasePresenter.createFor(this);
        if (!mPresenters.isEmpty()) {
            mPresenter = (P) mPresenters.get(0);
        }
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The order matters: the indicator goes first, then detaching disposes pending requests,
        // so none of them calls back into views whose bindings are released just below.
        hideLoading();
        if (mPresenters != null) {
            for (BasePresenter presenter : mPresenters) {
                presenter.detachView();
            }
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        loginIn(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        loginOut(event);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(mContext, cls).putExtras(bundle));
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
        // One dialog is built per fragment on first use and then reused; it outlives
        // onDestroyView, where it is only dismissed.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getInstance(mContext, "加载中...");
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
