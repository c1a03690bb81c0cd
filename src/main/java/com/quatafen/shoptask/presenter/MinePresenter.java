/*
 * Feeds the mine home screen with the platform rules, the home page summary and the member
 * details. Each method subscribes one DataManager request through the view-lifecycle binding and
 * the RxUtils scheduler and event transformers, then forwards the result to the matching view
 * method. The presenter implements MineAdContract and keeps no state of its own beyond the
 * inherited view.
 */
package com.quatafen.shoptask.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.MineHomeEntity;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.contract.MineAdContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class MinePresenter extends BasePresenter<MineAdContract.View> implements MineAdContract.Presenter {
    /**
     * Platform rules are loaded with BaseObserverNoLoading, while the other two requests here use
     * BaseObserver.
     */
    @Override
    public void paltformRule() {
        addRxSubscribe(DataManager.getInstance().paltformRule()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<PaltformRuleBean>(mView) {
                    @Override
                    public void onNext(PaltformRuleBean s) {
                        super.onNext(s);
                        mView.paltformRule(s);
                    }
                }));
    }

    @Override
    public void minePage() {
        // The member id is read from the default SPUtils preferences each time this runs, so it
        // must be stored there before the call. A changed id is picked up on the next call.
        addRxSubscribe(DataManager.getInstance().minePage(SPUtils.getInstance().getString("memberId"))
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<MineHomeEntity>(mView) {
                    @Override
                    public void onNext(MineHomeEntity s) {
                        super.onNext(s);
                        mView.minePage(s);
                    }
                }));
    }

    @Override
    public void selectMemberDetailsApp() {
        addRxSubscribe(DataManager.getInstance().selectMemberDetailsApp()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<DetailEntity>(mView) {
                    @Override
                    public void onNext(DetailEntity s) {
                        super.onNext(s);
                        mView.selectMemberDetailsApp(s);
                    }
                }));
    }
}
