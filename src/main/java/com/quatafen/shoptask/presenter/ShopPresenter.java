/*
 * Loads shop classification lists and paged goods for a ShopContract view. Each method asks the
 * DataManager singleton for a request stream and ties it to the view's lifecycle provider. It then
 * applies the shared RxUtils scheduler and event transformers in that fixed order. Finally it
 * subscribes an observer whose onNext forwards the payload to the view method of the same name,
 * and the observer that subscribeWith returns is handed to addRxSubscribe.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.ShopClassifyEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.contract.ShopContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import java.util.List;

public class ShopPresenter extends BasePresenter<ShopContract.View> implements ShopContract.Presenter {


    @Override
    public void selectAllToApp() {
        // The chain is built at call time and reads mView.getProvider() immediately, so the view
        // must already be attached when any method here is called.
        addRxSubscribe(DataManager.getInstance().selectAllToApp()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<ShopClassifyEntity>>(mView) {
                    @Override
                    public void onNext(List<ShopClassifyEntity> data) {
                        // super.onNext runs before the view is notified, so the base observer
                        // handles each item first; every callback in this class keeps that order.
                        super.onNext(data);
                        mView.selectAllToApp(data);
                    }
                }));

    }

    @Override
    public void selectTwoAllToApp(String oneId) {
        // oneId is passed unchanged to DataManager, and the resulting second-level list reaches
        // the view through mView.selectTwoAllToApp.
        addRxSubscribe(DataManager.getInstance().selectTwoAllToApp(oneId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<ShopClassifyEntity>>(mView) {
                    @Override
                    public void onNext(List<ShopClassifyEntity> data) {
                        super.onNext(data);
                        mView.selectTwoAllToApp(data);
                    }
                }));
    }

    @Override
    public void selectAllToAppById() {
        // This is the only request in this class subscribed with BaseObserverNoLoading instead of
        // BaseObserver; the view callback is wired the same way as in the other methods.
        addRxSubscribe(DataManager.getInstance().selectAllToAppById()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<List<ShopClassifyEntity>>(mView) {
                    @Override
                    public void onNext(List<ShopClassifyEntity> data) {
                        super.onNext(data);
                        mView.selectAllToAppById(data);
                    }
                }));
    }

    @Override
    public void selectByOneAndTwo(String oneId) {
        // It takes the same oneId argument as selectTwoAllToApp but calls a different DataManager
        // method and delivers to mView.selectByOneAndTwo.
        addRxSubscribe(DataManager.getInstance().selectByOneAndTwo(oneId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<ShopClassifyEntity>>(mView) {
                    @Override
                    public void onNext(List<ShopClassifyEntity> data) {
                        super.onNext(data);
                        mView.selectByOneAndTwo(data);
                    }
                }));
    }

    @Override
    public void selectAllGoods(String name, String goodsType, String status, String auditStatus, String goodsClassificationOneId, String merchantsId, String goodsClassificationTwo, String pageNum, String pageSize) {
        // All nine filter and paging values are strings forwarded in declared order, so a swapped
        // argument would still compile and silently change the query. The whole page arrives as
        // one ShopGoodsEntity.
        addRxSubscribe(DataManager.getInstance()
                .selectAllGoods(name, goodsType, status, auditStatus, goodsClassificationOneId, merchantsId, goodsClassificationTwo, pageNum, pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ShopGoodsEntity>(mView) {
                    @Override
                    public void onNext(ShopGoodsEntity data) {
                        super.onNext(data);
                        mView.selectAllGoods(data);
                    }
                }));
    }

}
