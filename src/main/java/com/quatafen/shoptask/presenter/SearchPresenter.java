/*
 * Searches goods by name and status filters, one page per call. The ShopGoodsEntity reply reaches
 * the view through the shared lifecycle, RxUtils and BaseObserver chain.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.contract.SearchContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter{
    @Override
    public void searchGoods(String name, String status, String auditStatus, String pageNum, String pageSize) {
        // Empty strings fill the second and the fifth to seventh selectAllGoods arguments, so only
        // name, status, auditStatus and paging change from one search to the next.
        addRxSubscribe(DataManager.getInstance().selectAllGoods(name,"",status,auditStatus,"","","",pageNum,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ShopGoodsEntity>(mView) {
                    @Override
                    public void onNext(ShopGoodsEntity result) {
                        super.onNext(result);
                        mView.searchGoods(result);
                    }
                }));

    }
}
