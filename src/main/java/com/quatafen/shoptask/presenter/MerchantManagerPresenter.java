/*
 * Drives the merchant goods screen: each method starts a request through the shared DataManager,
 * binds it to the view's lifecycle, runs it through the RxUtils scheduler and event transformers,
 * and passes the result to the view method of the same name. The subscription from subscribeWith
 * is registered through addRxSubscribe. Both methods read mView as soon as they are called, so a
 * view must be attached first.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.contract.MerchantManagerContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

/**
 * 商家管理
 */

public class MerchantManagerPresenter extends BasePresenter<MerchantManagerContract.View> implements MerchantManagerContract.Presenter {

    /**
     * All nine filter and paging values are strings passed through unchanged, in the order the
     * DataManager call takes them. Nothing is checked or defaulted here, so null or empty filters
     * reach the request exactly as given.
     */
    @Override
    public void selectAllGoods(String name, String goodsType, String status, String auditStatus,
                               String goodsClassificationOneId, String merchantsId, String goodsClassificationTwo,
                               String pageNum, String pageSize) {
        addRxSubscribe(DataManager.getInstance().selectAllGoods(name,goodsType,status,auditStatus,
                goodsClassificationOneId,merchantsId,goodsClassificationTwo,pageNum,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ShopGoodsEntity>(mView) {
                    @Override
                    public void onNext(ShopGoodsEntity s) {
                        super.onNext(s);
                        mView.selectAllGoods(s);
                    }
                }));
    }

    @Override
    public void deleteGoods(String goodsId, String status, String delFlag) {
        addRxSubscribe(DataManager.getInstance().deleteGoods(goodsId,status,delFlag)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.deleteGoods(s);
                    }
                }));
    }
}
