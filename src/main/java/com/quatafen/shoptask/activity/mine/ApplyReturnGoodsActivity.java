/*
 * Takes the order line from the intent in initView and asks for the return reasons in initData.
 * One CommonDialog class serves as both the reason chooser and the photo-source chooser.
 * mChoosingReason, set just before each dialog opens, tells select() which one answered. A picked
 * photo returns through onActivityResult with request 188 and is uploaded, and each returned URL
 * becomes a thumbnail and an entry in mImages. submit() sends everything as one ReturnGoodsbean,
 * and retrunGoods handles the success answer.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.bean.ReturnGoodsbean;
import com.quatafen.shoptask.bean.ReturnReasonBean;
import com.quatafen.shoptask.contract.ReturnGoodsContract;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.event.AfterSaleSuccessdEvent;
import com.quatafen.shoptask.presenter.ReturnGoodsPresenter;
import com.quatafen.shoptask.util.GlideEngine;
import com.quatafen.shoptask.util.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies for the return of an order line (from AfterSaleAdapter: goodsId, merchantsId, orderNo,
 * orderDetailsId, money, orderTime): the user picks a reason, may write why and add up to three
 * photos, and submits; then ReturnSuccessActivity opens and AfterSaleSuccessdEvent refreshes the
 * after-sale lists.
 */
@CreatePresenter(presenter = ReturnGoodsPresenter.class)
public class ApplyReturnGoodsActivity extends BaseActivity<ReturnGoodsPresenter> implements ReturnGoodsContract.View, CommonDialog.SelectListener {

    /**
     * Upload count at which the add button is hidden; the third upload hides it.
     */
    private static final int MAX_IMAGES = 3;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.iv_add_image)
    ImageView ivAddImage;

    /**
     * Kept as text of the int extra; a missing extra gives "0".
     */
    private String goodsId;
    private String merchantsId;
    private String orderNo;
    private String orderDetailsId;
    private String money;
    /** The reasons from the server, as the items of the reason chooser. */
    private final List<CommonItemBean> mReasonList = new ArrayList<>();
    /**
     * Photo-source items: code "1" opens the camera, and select() treats any other code as the
     * album.
     */
    private final List<CommonItemBean> mPhotoList = new ArrayList<>();
    /** True while the reason chooser is open, so select() knows which chooser answered. */
    private boolean mChoosingReason;
    /**
     * Set only by the reason chooser; submit() refuses to send while mReasonId is empty.
     */
    private String mReasonId;
    private String mReason;
    /** The uploaded photos' URLs. */
    private final List<String> mImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_return_goods;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // AfterSaleAdapter puts the goods id as the order line's int.
        goodsId = intent.getIntExtra("goodsId", 0) + "";
        merchantsId = intent.getStringExtra("merchantsId");
        orderNo = intent.getStringExtra("orderNo");
        orderDetailsId = intent.getStringExtra("orderDetailsId");
        money = intent.getStringExtra("money");
        String orderTime = intent.getStringExtra("orderTime");
        tvOrderNo.setText("订单号：" + orderNo);
        // A missing order time shows blank rather than "null".
        tvOrderTime.setText(orderTime == null ? "" : orderTime);
        tvMoney.setText("¥" + money);
        mPhotoList.add(new CommonItemBean("1", "拍照"));
        mPhotoList.add(new CommonItemBean("2", "相册"));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mPresenter.returnReason();
    }

    @OnClick({R.id.iv_back, R.id.ll_reason, R.id.iv_add_image, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_reason:
                // The reasons may not have arrived yet, so the request is sent again and the user
                // has to tap once more.
                if (mReasonList.isEmpty()) {
                    toastInfo("退货原因获取中，请稍后");
                    mPresenter.returnReason();
                    return;
                }
                // Set before the dialog shows so that select() routes the answer as a reason.
                mChoosingReason = true;
                CommonDialog.newInstance(mReasonList).show(getSupportFragmentManager(), "reasonDialog");
                break;
            case R.id.iv_add_image:
                mChoosingReason = false;
                CommonDialog.newInstance(mPhotoList).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Only the reason is required; the description and photos may be empty.
        if (TextUtils.isEmpty(mReasonId)) {
            toastInfo("请选择退货原因");
            return;
        }
        ReturnGoodsbean bean = new ReturnGoodsbean();
        bean.setMemberId(SPUtils.getInstance().getString("memberId"));
        bean.setMerchantsId(merchantsId);
        bean.setOrderNo(orderNo);
        bean.setOrderDetailsId(orderDetailsId);
        bean.setGoodsId(goodsId);
        bean.setRefundMoney(money);
        bean.setReturnReasonId(mReasonId);
        bean.setReturnReason(mReason);
        bean.setRefundExplain(etDescribe.getText().toString().trim());
        // Two uploads "u1" and "u2" give "u1;u2"; with none the field is an empty string.
        bean.setFiles(TextUtils.join(";", mImages));
        // The goods id, money and order fields all come unchanged from the intent.
        mPresenter.retrunGoods(bean);
    }

    @Override
    public void select(String name, String code) {
        if (mChoosingReason) {
            mReasonId = code;
            mReason = name;
            tvReason.setText(name);
        } else if ("1".equals(code)) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)
                    .enableCrop(false)
                    .compress(true)
                    .forResult(188);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(false)
                    .enableCrop(false)
                    .compress(true)
                    .minimumCompressSize(100)
                    .forResult(188);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // Only request 188 with at least one picked item goes on, and only the first item is
        // uploaded.
        if (selectList != null && selectList.size() > 0 && requestCode == 188) {
            // The compressed file is sent when there is one, otherwise the original path.
            if (selectList.get(0).getCompressPath() != null) {
                mPresenter.uploadImage(selectList.get(0).getCompressPath());
            } else {
                mPresenter.uploadImage(selectList.get(0).getPath());
            }
        }
    }

    @Override
    public void returnReason(List<ReturnReasonBean> list) {
        // Cleared first so a second answer, such as one from the ll_reason retry, doesn't double
        // the items.
        mReasonList.clear();
        if (list != null) {
            for (ReturnReasonBean bean : list) {
                mReasonList.add(new CommonItemBean(bean.getReturnReasonId(), bean.getReturnReason()));
            }
        }
    }

    @Override
    public void uploadImage(String result) {
        mImages.add(result);
        ImageView imageView = new ImageView(mContext);
        // Each thumbnail copies the add button's layout width for both sides, so that width has to
        // be a fixed size.
        int size = ivAddImage.getLayoutParams().width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Set in pixels, not dp.
        params.rightMargin = 8;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The photos go before the add button, which hides once the limit is reached.
        llImages.addView(imageView, llImages.getChildCount() - 1);
        GlideImageLoader.loadNormal(mContext, result, imageView);
        // At three or more URLs no further add is offered.
        if (mImages.size() >= MAX_IMAGES) {
            ivAddImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void retrunGoods(String result) {
        // The event lets the after-sale lists reload, and this page closes so back doesn't return
        // to a sent form.
        startActivity(ReturnSuccessActivity.class);
        EventBus.getDefault().post(new AfterSaleSuccessdEvent());
        finish();
    }
}
