/*
 * Wraps the observer of a request around the view's loading indicator and error toasts. Being a
 * ResourceObserver, it is also a Disposable that a presenter can hand to addRxSubscribe.
 */
package com.quatafen.mvp.base;

import com.quatafen.mvp.view.BaseView;

import io.reactivex.observers.ResourceObserver;

/**
 * Observer of one request: shows the view's loading indicator while it runs (unless told not to)
 * and passes an error's message to the view.
 */
public class BaseObserver<T> extends ResourceObserver<T> {

    private final BaseView mView;
    private final boolean isShowLoading;

    public BaseObserver(BaseView view) {
        this(view, true);
    }

    public BaseObserver(BaseView view, boolean isShowLoading) {
        this.mView = view;
        this.isShowLoading = isShowLoading;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With isShowLoading false, only errors reach the view; a null view makes every callback
        // do nothing.
        if (isShowLoading && mView != null) {
            mView.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        // The indicator is hidden on the first item and again on completion, so a stream that
        // completes with no items also clears it.
        if (isShowLoading && mView != null) {
            mView.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mView != null) {
            if (isShowLoading) {
                mView.hideLoading();
            }
            // The message can be null for an exception created without one.
            mView.toastError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (isShowLoading && mView != null) {
            mView.hideLoading();
        }
    }
}
