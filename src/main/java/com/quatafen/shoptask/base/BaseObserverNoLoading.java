/*
 * An RxJava ResourceObserver base that shows no loading state. onNext and onComplete do nothing,
 * and an error is shown as a toast of its message only when a view was given.
 */
package com.quatafen.shoptask.base;

import com.quatafen.mvp.view.BaseView;

import io.reactivex.observers.ResourceObserver;

public class BaseObserverNoLoading<T> extends ResourceObserver<T> {

    private BaseView mView;

    protected BaseObserverNoLoading(BaseView mView) {
        this.mView = mView;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        if (mView != null) {
            mView.toastError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
