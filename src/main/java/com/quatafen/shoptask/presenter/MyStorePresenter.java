/*
 * Supports the my-store screen by loading the store's member record and a filtered, paged goods
 * list. Both requests use the shared lifecycle, scheduler and event chain and forward their
 * entities to the view. The goods query is the same nine-field DataManager call as in
 * MerchantManagerPresenter; only the observer type differs.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.MyStoreEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.contract.MyStoreContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class MyStorePresenter extends BasePresenter<MyStoreContract.View> implements MyStoreContract.Presenter {
    @Override
    public void selectMemberApp() {
        // BaseObserver gets false as a second argument here, unlike the other BaseObserver uses in
        // these presenters, which pass only the view.
        addRxSubscribe(DataManager.getInstance().selectMemberApp()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<MyStoreEntity>(mView,false) {
                    @Override
                    public void onNext(MyStoreEntity s) {
                        super.onNext(s);
                        mView.selectMemberApp(s);
                    }
                }));
    }

    @Override
    public void selectAllGoods(String name, String goodsType, String status, String auditStatus,
                               String goodsClassificationOneId, String merchantsId, String goodsClassificationTwo,
                               String pageNum, String pageSize) {
        // Uses BaseObserverNoLoading where MerchantManagerPresenter uses BaseObserver for the same
        // request.
        addRxSubscribe(DataManager.getInstance().selectAllGoods(name,goodsType,status,auditStatus,
                goodsClassificationOneId,merchantsId,goodsClassificationTwo,pageNum,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<ShopGoodsEntity>(mView) {
                    @Override
                    public void onNext(ShopGoodsEntity s) {
                        super.onNext(s);
                        mView.selectAllGoods(s);
                    }
                }));
    }
}
