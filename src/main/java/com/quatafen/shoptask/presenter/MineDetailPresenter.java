/*
 * Backs the member profile editor. It uploads an image, saves the profile fields, and loads the
 * hobby list, the current member details and the second-level goods classifications. Each method
 * subscribes one DataManager request through the lifecycle, scheduler and event transformers and
 * passes the result to the view method of the same name. Nothing here chains uploadImage into
 * updateMemberBasicInformation: the view receives the upload result and decides what to pass as
 * memberPicture.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.ClassificationTwoIdEntity;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.HobbyEntity;
import com.quatafen.shoptask.contract.MineDetailContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import java.util.List;

public class MineDetailPresenter extends BasePresenter<MineDetailContract.View> implements MineDetailContract.Presenter {
    /**
     * The file argument is a String forwarded as given, and the String result reaches the view
     * through uploadImage.
     */
    @Override
    public void uploadImage(String file) {
        addRxSubscribe(DataManager.getInstance().uploadImage(file)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String bean) {
                        super.onNext(bean);
                        mView.uploadImage(bean);
                    }
                }));
    }

    /**
     * All twelve profile fields are strings passed by position. Swapping two of them would still
     * compile, because every parameter has the same type, so the order must stay matched to the
     * DataManager signature.
     */
    @Override
    public void updateMemberBasicInformation(String memberPicture, String memberName, String sex, String age,
                                             String introduction, String hobby, String majorService,
                                             String dyAccount, String ksAccount, String yyAccount, String hyAccount,
                                             String ykAccount) {
        addRxSubscribe(DataManager.getInstance().updateMemberBasicInformation(memberPicture,memberName,
                sex,age,introduction,hobby,majorService,dyAccount,ksAccount,yyAccount,hyAccount,ykAccount)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.updateMemberBasicInformation(s);
                    }
                }));
    }

    /**
     * Takes no arguments, and whatever hobby list reaches onNext, empty or not, is forwarded
     * without filtering.
     */
    @Override
    public void selectAppHobbyList() {
        addRxSubscribe(DataManager.getInstance().selectAppHobbyList()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<HobbyEntity>>(mView) {
                    @Override
                    public void onNext(List<HobbyEntity> s) {
                        super.onNext(s);
                        mView.selectAppHobbyList(s);
                    }
                }));
    }

    /**
     * Passes no member id, unlike minePage in MinePresenter, which reads one from preferences.
     */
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

    /**
     * Takes no id yet fills a ClassificationTwoIdEntity. It is the only request in this class that
     * uses BaseObserverNoLoading instead of BaseObserver.
     */
    @Override
    public void findAllByGoodsClassificationOneId() {
        addRxSubscribe(DataManager.getInstance().findAllByGoodsClassificationOneId()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<ClassificationTwoIdEntity>(mView) {
                    @Override
                    public void onNext(ClassificationTwoIdEntity s) {
                        super.onNext(s);
                        mView.findAllByGoodsClassificationOneId(s);
                    }
                }));
    }
}
