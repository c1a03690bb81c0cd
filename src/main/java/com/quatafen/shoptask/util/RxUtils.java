/*
 * Provides RxJava transformers for network calls. One runs work on the IO scheduler, delivers
 * results on the main thread and fails at subscription when there is no network. The other unwraps
 * the server's response envelope into its data or an error, and a not-logged-in message also
 * clears the locally stored session.
 */
package com.quatafen.shoptask.util;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.mvp.utils.StringUtils;
import com.quatafen.shoptask.base.BaseApp;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.http.DataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    public static <T> ObservableTransformer<T, T> rxScheduler() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // An exception thrown here reaches the subscriber as onError carrying this
                    // message.
                    if (!CommonUtils.isNetworkConnected(BaseApp.getInstance())) {
                        throw new Exception("网络不可用，请检查网络。");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleEvent() {
        return upstream -> upstream.flatMap(baseResponse -> {
            // Data is emitted only when the code equals HTTP_SUCCESS, the data is non-null and the
            // network is up. Every other case ends in an error.
            if (baseResponse.getCode() == Constants.HTTP_SUCCESS && baseResponse.getData() != null) {
                if (CommonUtils.isNetworkConnected(BaseApp.getInstance())) {
                    return createData(baseResponse.getData());
                }
            }
            if (StringUtils.isNotEmpty(baseResponse.getMsg())) {
                // This message triggers a local logout: the token is blanked, the stored user keys
                // are removed and the push alias is deleted, and then the message is passed on as
                // the error.
                if ("用户未登陆".equals(baseResponse.getMsg())) {
                    DataManager.getInstance().saveSpToken("");
                    SPUtils.getInstance().remove("memberId");
                    SPUtils.getInstance().remove("role");
                    SPUtils.getInstance().remove("name");
                    SPUtils.getInstance().remove("phone");
                    SPUtils.getInstance().remove("inviteCode");
                    SPUtils.getInstance().remove("isBusiness");
                    JPushInterface.deleteAlias(BaseApp.getInstance(), 0);
                    return Observable.error(new Exception(baseResponse.getMsg()));
                } else if (baseResponse.getCode() == Constants.HTTP_SUCCESS) {
                    return Observable.error(new Exception("暂无数据"));
                } else {
                    return Observable.error(new Exception(baseResponse.getMsg()));
                }
            }
            // An empty message gives an Exception without a message, whatever the code.
            return Observable.error(new Exception());
        });
    }

    private static <T> Observable<T> createData(final T t) {
        // Emits the single value and then completes. An exception thrown downstream during onNext
        // is logged and turned into onError.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                LogUtils.e(e);
                emitter.onError(e);
            }
        });
    }
}
