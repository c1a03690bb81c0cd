/*
 * Presenter for creating and editing goods. It fetches platform rules and goods details, uploads
 * images, and adds or updates goods through DataManager. Each method composes the view's lifecycle
 * binding, RxUtils.rxScheduler and RxUtils.handleEvent around a DataManager observable. It
 * subscribes an observer bound to mView, and addRxSubscribe registers the resulting subscription.
 * paltformRule is the only method that uses BaseObserverNoLoading. The other four use
 * BaseObserver. Each onNext calls super before handing the value to the matching view callback.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.AddGoodsBean;
import com.quatafen.shoptask.bean.GoodsDetailBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.contract.AddGoodsContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class AddGoodsPresenter extends BasePresenter<AddGoodsContract.View> implements AddGoodsContract.Presenter {

    @Override
    public void paltformRule() {
        // Unlike the other requests in this presenter, the result is observed with
        // BaseObserverNoLoading.
        addRxSubscribe(DataManager.getInstance().paltformRule()
                .compose(mView.getProvider().<PaltformRuleBean>bindToLifecycle())
                .compose(RxUtils.<PaltformRuleBean>rxScheduler())
                .compose(RxUtils.<PaltformRuleBean>handleEvent())
                .subscribeWith(new BaseObserverNoLoading<PaltformRuleBean>(mView) {
                    @Override
                    public void onNext(PaltformRuleBean s) {
                        super.onNext(s);
                        mView.paltformRule(s);
                    }
                })
        );
    }

    @Override
    public void uploadImage(String img) {
        // This goes through DataManager.uploadImage, not the uploadImageNew call used by
        // AddEvaluatePresenter. The emitted string is passed to mView.uploadImage unchanged.
        addRxSubscribe(DataManager.getInstance().uploadImage(img)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String path) {
                        super.onNext(path);
                        mView.uploadImage(path);
                    }
                }));
    }

    @Override
    public void addGoods(AddGoodsBean addGoodsBean) {
        // addGoods and updateGoods send the same AddGoodsBean type and both emit a String. They
        // differ only in the DataManager call and the view callback that receives the result.
        addRxSubscribe(DataManager.getInstance().addGoods(addGoodsBean)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String path) {
                        super.onNext(path);
                        mView.addGoods(path);
                    }
                }));
    }

    @Override
    public void goodsDetail(String shopGoodsId) {
        // The shopGoodsId string is passed to DataManager as it is. The GoodsDetailBean result
        // goes to mView.goodsDetail.
        addRxSubscribe(DataManager.getInstance().goodsDetail(shopGoodsId)
                .compose(mView.getProvider().<GoodsDetailBean>bindToLifecycle())
                .compose(RxUtils.<GoodsDetailBean>rxScheduler())
                .compose(RxUtils.<GoodsDetailBean>handleEvent())
                .subscribeWith(new BaseObserver<GoodsDetailBean>(mView) {
                    @Override
                    public void onNext(GoodsDetailBean bean) {
                        super.onNext(bean);
                        mView.goodsDetail(bean);
                    }
                })
        );
    }

    @Override
    public void updateGoods(AddGoodsBean addGoodsBean) {
        addRxSubscribe(DataManager.getInstance().updateGoods(addGoodsBean)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.updateGoods(s);
                    }
                }));
    }
}
