/*
 * Backs the main screen: it builds its five top-level fragments and runs two requests, an unread
 * check and a version check. Both requests pass a DataManager Observable through lifecycle
 * binding, RxUtils.rxScheduler and RxUtils.handleEvent. Both then use BaseObserverNoLoading to
 * hand the unwrapped result to the view method of the same name. No state is shared between the
 * methods.
 */
package com.quatafen.shoptask.presenter;

import androidx.fragment.app.Fragment;

import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.NotReadEntity;
import com.quatafen.shoptask.bean.VersionBean;
import com.quatafen.shoptask.contract.MainContract;
import com.quatafen.shoptask.fragment.HomeFragment;
import com.quatafen.shoptask.fragment.MessageFragment;
import com.quatafen.shoptask.fragment.MineFragment;
import com.quatafen.shoptask.fragment.ShoppingCartFragment;
import com.quatafen.shoptask.fragment.StoreFragment;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import io.reactivex.Observable;

import java.util.ArrayList;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    @Override
    public ArrayList<Fragment> getFragments() {
        // A new list with new fragment instances is made on every call. The order is home, store,
        // shopping cart, message, mine.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(StoreFragment.newInstance());
        fragments.add(ShoppingCartFragment.newInstance());
        fragments.add(MessageFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        return fragments;
    }

    @Override
    public void isHavingNotRead() {
        // The NotReadEntity is handed to mView.isHavingNotRead unchanged; the presenter does not
        // interpret it.
        Observable<BaseResponse<NotReadEntity>> notReadEntity = DataManager.getInstance().isHavingNotRead();
        addRxSubscribe(notReadEntity.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserverNoLoading<NotReadEntity>(mView) {
                    @Override
                    public void onNext(NotReadEntity s) {
                        super.onNext(s);
                        mView.isHavingNotRead(s);

                    }
                }));
    }

    @Override
    public void checkVersion(String terminal) {
        // terminal is passed to DataManager.checkVersion as given. The returned VersionBean goes
        // to the view without any comparison here.
        Observable<BaseResponse<VersionBean>> versionBeanObservable = DataManager.getInstance().checkVersion(terminal);
        addRxSubscribe(versionBeanObservable.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserverNoLoading<VersionBean>(mView) {
                    @Override
                    public void onNext(VersionBean s) {
                        super.onNext(s);
                        mView.checkVersion(s);

                    }
                }));
    }
}
