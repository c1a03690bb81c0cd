/*
 * Loads the whole shopping cart, deletes entries and changes quantities, passing each reply to the
 * view. The requests share one chain: lifecycle binding, RxUtils.rxScheduler, RxUtils.handleEvent,
 * then an observer on mView whose onNext calls super first. The presenter does not fetch the cart
 * again after a delete or update; calling findShopCarAll again is left to the view.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.DeleteShopCarNumBean;
import com.quatafen.shoptask.bean.ModifyShopCarNumBean;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.contract.ShopCarContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

/**
 * 购物车
 */
public class ShopCarPresenter extends BasePresenter<ShopCarContract.View> implements ShopCarContract.Presenter{
    @Override
    public void findShopCarAll() {
        addRxSubscribe(DataManager.getInstance().findShopCarAll()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ShopCarEntity>(mView) {
                    @Override
                    public void onNext(ShopCarEntity result) {
                        super.onNext(result);
                        mView.findShopCarAll(result);
                    }
                }));
    }

    @Override
    public void deleteShoppingCart(DeleteShopCarNumBean bean) {
        // The bean goes through as the caller built it; a String reply confirms the deletion to
        // the view.
        addRxSubscribe(DataManager.getInstance().deleteShoppingCart(bean)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.deleteShoppingCart(result);
                    }
                }));
    }

    /**
     * This is the only request in this presenter that subscribes with BaseObserverNoLoading
     * instead of BaseObserver.
     */
    @Override
    public void updateShoppingCart(ModifyShopCarNumBean bean) {
        addRxSubscribe(DataManager.getInstance().updateShoppingCart(bean)
        .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.updateShoppingCart(result);
                    }
                }));
    }
}
