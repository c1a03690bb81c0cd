/*
 * Declares the return request flow: fetch return reasons, upload an image and submit a
 * ReturnGoodsbean. The reasons arrive as a List<ReturnReasonBean>, and the upload and the
 * submission each report back as a String.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ReturnGoodsbean;
import com.quatafen.shoptask.bean.ReturnReasonBean;

import java.util.List;

public interface ReturnGoodsContract {
    interface Presenter {

        //获取退货原因
        void returnReason();

        //上传图片
        void uploadImage(String url);
        //申请退货
        void retrunGoods(ReturnGoodsbean param);

    }

    interface View extends BaseView {
        void returnReason(List<ReturnReasonBean> lis);

        void uploadImage(String result);

        void retrunGoods(String result);

    }
}
