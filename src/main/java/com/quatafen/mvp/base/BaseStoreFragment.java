package com.quatafen.mvp.base;

import com.quatafen.mvp.presenter.BasePresenter;

/**
 * Base of the store's category pages; they need nothing beyond BaseFragment.
 */
public abstract class BaseStoreFragment<P extends BasePresenter> extends BaseFragment<P> {
}
