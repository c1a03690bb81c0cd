/*
 * Implemented by BaseActivity and BaseFragment and called by presenters and BaseObserver; when the
 * view is null, BaseObserver skips these calls entirely.
 */
package com.quatafen.mvp.view;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * What a presenter may ask of its screen: messages, the loading indicator and the lifecycle that
 * ends its requests.
 */
public interface BaseView {

    void toastInfo(String message);

    void toastError(String error);

    void showLoading();

    void hideLoading();

    /**
     * Raw on purpose: the presenters compose bindToLifecycle() onto the response stream before
     * it is unwrapped.
     */
    @SuppressWarnings("rawtypes")
    LifecycleProvider getProvider();
}
