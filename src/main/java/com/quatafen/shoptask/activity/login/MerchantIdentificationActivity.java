/*
 * Collects a merchant's name, ID number and four photos, registers the merchant, then opens
 * payment of the deposit. Tapping a photo tile records its slot in mSelectIndex and shows a
 * camera/album dialog. The chosen picker returns with request code 188, the picked file is
 * uploaded, and uploadImage stores the returned URL in ImgUrl at that slot and shows it in the
 * matching ImageView. Submitting sends the text fields and the four URLs. On success the
 * presenter's identification call creates a deposit order, and its result starts PayOrderActivity
 * and closes this screen. The deposit amount comes from the platform rule fetched in initData.
 */
package com.quatafen.shoptask.activity.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.pay.BusniessIdentificationBean;
import com.quatafen.shoptask.contract.IdentificationContract;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.presenter.IdentificationPresenter;
import com.quatafen.shoptask.util.GlideEngine;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  商家注册
 */

@CreatePresenter(presenter = IdentificationPresenter.class)
public class MerchantIdentificationActivity extends BaseActivity<IdentificationPresenter> implements IdentificationContract.View, CommonDialog.SelectListener {

    @BindView(R.id.iv_identification_card_person)
    ImageView ivIdentificationCardPerson;
    @BindView(R.id.iv_identification_reverse_id_card)
    ImageView ivIdentificationReverseIdCard;
    @BindView(R.id.iv_identification_front_id_card)
    ImageView ivIdentificationFrontIdCard;
    @BindView(R.id.iv_identification_business_card)
    ImageView ivIdentificationBusinessCard;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.ensureMoneyTv)
    TextView ensureMoneyTv;
    /**
     * Deposit amount from the platform rule. It stays 0.0 until paltformRule runs, and is passed
     * on as text such as "500.0".
     */
    private double money;

    /**
     * Slot the next uploaded image fills: 0 is the front of the ID card, 1 the reverse, 2 the
     * person with the card and 3 the business card. It is read when the upload result arrives, so
     * the result goes to the tile tapped last.
     */
    private int mSelectIndex = 0;
    /**
     * Uploaded image URLs indexed by slot. A slot never filled stays null and is sent as null by
     * submit.
     */
    private String[] ImgUrl = new String[4];
    /**
     * Options for CommonDialog, filled in initView. select treats code "1" as the camera and any
     * other code as the album.
     */
    private List<CommonItemBean> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_identification;

    }

    @OnClick({R.id.layout_identification_card_person, R.id.layout_identification_reverse_id_card, R.id.layout_identification_front_id_card, R.id.layout_identification_business_card, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Each photo tile sets the slot before opening the dialog, so the later upload callback
        // knows which image it is replacing.
        switch (view.getId()) {
            case R.id.layout_identification_card_person:
                mSelectIndex = 2;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(),"commonDialog");
                break;
            case R.id.layout_identification_reverse_id_card:
                mSelectIndex = 1;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(),"commonDialog");
                break;
            case R.id.layout_identification_front_id_card:
                mSelectIndex = 0;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(),"commonDialog");
                break;
            case R.id.layout_identification_business_card:
                mSelectIndex = 3;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(),"commonDialog");
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }


    private void submit() {
        // The four URLs go in slot order 0 to 3 (front, reverse, person, business). The last
        // argument is always an empty string.
        mPresenter.merchantRegister(etName.getText().toString().trim(), etIdCard.getText().toString().trim(), ImgUrl[0], ImgUrl[1], ImgUrl[2], ImgUrl[3], "");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 188 are used, and both pickers in this class request that
        // code. The first item's compressed path is preferred, and the original path is the
        // fallback when compression gave none.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0 && requestCode == 188) {
            if (selectList.get(0).getCompressPath() != null) {
                mPresenter.uploadImage(selectList.get(0).getCompressPath());
            } else {
                mPresenter.uploadImage(selectList.get(0).getPath());
            }
        }
    }


    @Override
    protected void initView() {
        list.add(new CommonItemBean("1","拍照"));
        list.add(new CommonItemBean("2","相册"));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mPresenter.paltformRule();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void uploadImage(String resultImg) {
        // Replaces any earlier URL for this slot, so picking a tile again overwrites its image.
        ImgUrl[mSelectIndex] = resultImg;
        switch (mSelectIndex) {
            case 0:
                GlideImageLoader.loadNormal(resultImg, ivIdentificationFrontIdCard);
                break;
            case 1:
                GlideImageLoader.loadNormal(resultImg, ivIdentificationReverseIdCard);
                break;
            case 2:
                GlideImageLoader.loadNormal(resultImg, ivIdentificationCardPerson);
                break;
            case 3:
                GlideImageLoader.loadNormal(resultImg, ivIdentificationBusinessCard);
                break;
        }
    }

    @Override
    public void merchantRegister(String apiResult) {
        Log.e("memberId", "merchantRegister: " +SPUtils.getInstance().getString("memberId"));
        // Registration succeeded, so this requests the deposit order for the stored member ID,
        // with the amount as text. If the rule had not arrived yet, the amount sent is "0.0".
        mPresenter.identification(SPUtils.getInstance().getString("memberId"),money+"");
    }

    @Override
    public void paltformRule(PaltformRuleBean bean) {
        // For example, a deposit of 500 shows "¥ 500.0", because the double is concatenated
        // directly.
        money = bean.getBusinessDeposit();
        ensureMoneyTv.setText("¥ "+money);
    }

    @Override
    public void identification(BusniessIdentificationBean bean) {
        // Hands payment to PayOrderActivity with the amount, type "BOND" and the server's order
        // ID, then finishes this activity.
        Intent intent = new Intent(mContext, PayOrderActivity.class);
        intent.putExtra("money",money+"");
        intent.putExtra("type","BOND");
        intent.putExtra("orderNo",bean.getOrderId());
        startActivity(intent);
        finish();
    }

    @Override
    public void select(String name, String code) {
        // Code "1" opens the camera with compression on and cropping off. Any other code goes to
        // the album picker without cropping. Both use request code 188, so onActivityResult
        // handles either.
        if ("1".equals(code)) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .selectionMode(1)
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                    .isCamera(false)// 是否显示拍照按钮 true or false
                    .enableCrop(false)// 是否裁剪 true or false
                    .cropCompressQuality(50)// 裁剪压缩质量 int
                    .compress(true)// 是否压缩 true or false
                    .withAspectRatio(1, 1)
                    .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .isDragFrame(true)
                    .hideBottomControls(true)
                    .forResult(188);
        } else {
            showChooseImage(false);
        }
    }

    /**
     * Opens the gallery for a single image and skips compression below 100 KB. isCrop switches
     * cropping on or off, and the crop options below matter only when it is true.
     */
    public void showChooseImage(boolean isCrop) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(1)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(isCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

}
