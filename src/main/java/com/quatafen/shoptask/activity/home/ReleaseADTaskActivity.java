/*
 * Screen for publishing an advertising task: the user fills in a title, a total fee, a per-capita
 * fee and a minimum time, picks a cover and up to two images through CommonDialog and
 * PictureSelector, and for the COMMODITY type picks a goods item through SelectGoodsActivity.
 * Media flows from the picker result in onActivityResult to mPresenter.uploadImage, whose callback
 * uploadImage(url) stores the returned URL in ImgStr at mSelectIndex, so the index set by the last
 * image click must still hold when the upload returns. initData asks the presenter for the
 * platform rule, and its callback fills the commission values that are sent later. submitTask
 * validates the form, builds a ReleaseADTaskBean and calls addADTask, whose callback opens payment
 * and closes this screen.
 */
package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ruffian.library.widget.REditText;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.bean.AdOrderBean;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.bean.ModifyAdTaskBean;
import com.quatafen.shoptask.bean.ModifyStoreBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.ReleaseADTaskBean;
import com.quatafen.shoptask.contract.TaskContract;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.presenter.TaskPresenter;
import com.quatafen.shoptask.util.GlideEngine;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.quatafen.shoptask.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = TaskPresenter.class)
public class ReleaseADTaskActivity extends BaseActivity<TaskPresenter> implements TaskContract.View, CommonDialog.SelectListener {

    @BindView(R.id.ll_ad_task)
    LinearLayout llAdTask;
    @BindView(R.id.ll_goods_task)
    LinearLayout llGoodsTask;
    @BindView(R.id.rg_rb)
    RadioGroup rgRb;
    @BindView(R.id.iv_task_ad_cover)
    ImageView ivTaskAdCover;
    @BindView(R.id.iv_task_ad_img1)
    ImageView ivTaskAdImg1;
    @BindView(R.id.iv_task_ad_img2)
    ImageView ivTaskAdImg2;
    @BindView(R.id.et_ad_title)
    EditText etAdTitle;
    @BindView(R.id.et_ad_money)
    EditText etAdMoney;
    @BindView(R.id.et_perCapitaMoney)
    EditText etPerCapitaMoney;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_ad_context)
    REditText etAdContext;
    @BindView(R.id.tv_select_goods)
    TextView tvSelectGoods;

    @BindView(R.id.adTypeLayout)
    LinearLayout adTypeLayout;
    @BindView(R.id.delete1Iv)
    ImageView delete1Iv;
    @BindView(R.id.delete2Iv)
    ImageView delete2Iv;
    @BindView(R.id.delete3Iv)
    ImageView delete3Iv;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.inviterBrokerageTv)
    TextView inviterBrokerageTv;
    @BindView(R.id.platformBrokerageTv)
    TextView platformBrokerageTv;


    /**
     * Which image slot the next upload result is written to: 0 is the cover, 1 the first image and
     * 2 the second image. It is set in onViewClicked and read in uploadImage.
     */
    private int mSelectIndex = 0;
    /**
     * Goods id returned by SelectGoodsActivity; it is sent only when advertisingType is not
     * COMMON.
     */
    private String mGoodsId = "";
    /**
     * Uploaded URLs per slot, indexed like mSelectIndex. An empty string means the slot has no
     * image, which submitTask and the delete buttons rely on.
     */
    private String[] ImgStr = {"", "", ""};
    /**
     * Media source options for the cover: id 1 is a camera photo, 2 a video recording and 3 a
     * gallery of all media types.
     */
    private List<CommonItemBean> list = new ArrayList<>();
    /**
     * Options for the two content images: a camera photo, or id 4, which select routes to an
     * images-only gallery.
     */
    private List<CommonItemBean> listNoRecord = new ArrayList<>();
    /**
     * Holds either COMMON or COMMODITY. Only the radio group listener in initData switches it, and
     * its value decides which fields submitTask requires.
     */
    private String advertisingType = "COMMON";
    private View mStatusBarView;
    private String role;
    /**
     * Commission rate and platform fee proportion, stored as strings by the paltformRule callback.
     */
    private String inviterBrokerage;
    private String platformBrokerage;


    @Override
    protected void onStart() {
        // The placeholder is looked up once and cached, so it is resized to the status bar height
        // only on the first onStart. Layouts without statusbarView are skipped.
        if (mStatusBarView == null) {
            mStatusBarView = findViewById(R.id.statusbarView);
            if (mStatusBarView != null) {
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_ad_task;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setImmersionBarEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        titleTv.setText("发布任务");


        // Users with role anchor get no ad-type switch, so they cannot move advertisingType from
        // its initial COMMON.
        role = SPUtils.getInstance().getString("role");
        if (role.equals("anchor")) {
            adTypeLayout.setVisibility(View.GONE);
        } else {
            adTypeLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Every image click records its slot in mSelectIndex before opening the dialog, because the
     * later upload callback uses that index. Only the cover slot offers video recording. Goods
     * selection uses request code 10021, which onActivityResult matches.
     */
    @OnClick({R.id.ll_goods_list, R.id.tv_release_ad_task, R.id.iv_task_ad_cover, R.id.iv_task_ad_img1, R.id.iv_task_ad_img2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_goods_list:
                startActivityForResult(new Intent(ReleaseADTaskActivity.this, SelectGoodsActivity.class), 10021);
                break;
            case R.id.tv_release_ad_task:
                submitTask();
                break;
            case R.id.iv_task_ad_cover:
                mSelectIndex = 0;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_task_ad_img1:
                mSelectIndex = 1;
                CommonDialog.newInstance(listNoRecord).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_task_ad_img2:
                mSelectIndex = 2;
                CommonDialog.newInstance(listNoRecord).show(getSupportFragmentManager(), "commonDialog");
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops with a toast at the first missing one, so at most
     * one message shows per tap. The cover is always required; COMMON also needs the first image
     * and the content, and COMMODITY needs a selected goods id.
     */
    private void submitTask() {
        if (TextUtils.isEmpty(etAdTitle.getText().toString())) {
            ToastUtils.showShort("请输入广告标题");
        } else if (TextUtils.isEmpty(etAdMoney.getText().toString())) {
            ToastUtils.showShort("请输入广告费");
        } else if (TextUtils.isEmpty(etPerCapitaMoney.getText().toString())) {
            ToastUtils.showShort("请输入人均费用");
        } else if (TextUtils.isEmpty(etTime.getText().toString())) {
            ToastUtils.showShort("请输入最低时间");
        } else if (TextUtils.isEmpty(ImgStr[0])) {
            ToastUtils.showShort("请添加广告封面");
        } else {
            if ("COMMON".equals(advertisingType)) {
                if (TextUtils.isEmpty(ImgStr[1])) {
                    ToastUtils.showShort("请添加广告图片");
                    return;
                } else if (TextUtils.isEmpty(etAdContext.getText().toString())) {
                    ToastUtils.showShort("请输入广告内容");
                    return;
                }
            } else if ("COMMODITY".equals(advertisingType)) {
                if (TextUtils.isEmpty(mGoodsId)) {
                    ToastUtils.showShort("请选择商品");
                    return;
                }
            }

            ReleaseADTaskBean bean = new ReleaseADTaskBean();
            bean.setAdvertisingTitle(etAdTitle.getText().toString());

            // COMMON tasks send an empty goods id even if a goods item was picked before the user
            // switched type.
            if ("COMMON".equals(advertisingType)) {
                bean.setGoodsId("");
            } else {
                bean.setGoodsId(mGoodsId);
            }
            bean.setMemberId(SPUtils.getInstance().getString("memberId"));
            bean.setAdvertisingType(advertisingType);
            // These values come from the paltformRule callback, not from user input.
            bean.setInviterBrokerage(inviterBrokerage);
            bean.setPlatformBrokerage(platformBrokerage);
            bean.setAdvertisingMoney(etAdMoney.getText().toString());
            bean.setPerCapitaMoney(etPerCapitaMoney.getText().toString());
            bean.setLowestReadTime(etTime.getText().toString());
            bean.setAdvertisingCover(ImgStr[0]);
            bean.setAdvertisingContent(etAdContext.getText().toString());

            // This local list shadows the dialog-option field of the same name. Only non-empty
            // slots 1 and 2 are added, in order; for example, a COMMODITY task with only the
            // second image set sends a one-element list holding ImgStr[2].
            List<String> list = new ArrayList<>();
            if (!ImgStr[1].isEmpty()) {
                list.add(ImgStr[1]);
            }
            if (!ImgStr[2].isEmpty()) {
                list.add(ImgStr[2]);
            }
            bean.setImageList(list);
            // The presenter replies through addADTask on success.
            mPresenter.addADTask(bean);
        }
    }

    @Override
    protected void initEvent() {

        // Each delete button empties its slot and restores the camera placeholder, which makes
        // submitTask treat that slot as missing again.
        delete1Iv.setOnClickListener(v -> {
            ImgStr[0] = "";
            ivTaskAdCover.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
        });

        delete2Iv.setOnClickListener(v -> {
            ImgStr[1] = "";
            ivTaskAdImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
        });

        delete3Iv.setOnClickListener(v -> {
            ImgStr[2] = "";
            ivTaskAdImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
        });

        // Keeps the fee a plain decimal with at most two fractional digits. Calling setText inside
        // onTextChanged runs this watcher again on the new text, which then passes the checks.
        etAdMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().contains(".")) {
                    // Counts the digits after the point: for 12.345, length 6 minus 1 minus index
                    // 2 gives 3, so the text is cut to the first index+3 characters, 12.34.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        etAdMoney.setText(charSequence);
                        etAdMoney.setSelection(charSequence.length());
                    }
                }
                // A lone point becomes 0. with the cursor placed after it.
                if (charSequence.toString().trim().equals(".")) {
                    charSequence = "0" + charSequence;
                    etAdMoney.setText(charSequence);
                    etAdMoney.setSelection(2);
                }

                // A leading zero may only be followed by a point: 05 is cut back to 0, while 0.5
                // is kept.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        etAdMoney.setText(charSequence.subSequence(0, 1));
                        etAdMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Applies the same rules as the fee watcher above to the per-capita fee field.
        etPerCapitaMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        etPerCapitaMoney.setText(charSequence);
                        etPerCapitaMoney.setSelection(charSequence.length());
                    }
                }
                if (charSequence.toString().trim().equals(".")) {
                    charSequence = "0" + charSequence;
                    etPerCapitaMoney.setText(charSequence);
                    etPerCapitaMoney.setSelection(2);
                }

                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        etPerCapitaMoney.setText(charSequence.subSequence(0, 1));
                        etPerCapitaMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    @Override
    protected void initData() {


        // The result arrives in paltformRule, which fills the commission values used by
        // submitTask.
        mPresenter.paltformRule();


        // These ids are what select() switches on: 1 photo, 2 video, 3 gallery of all types.
        list.add(new CommonItemBean("1", "拍照"));
        list.add(new CommonItemBean("2", "录制"));
        list.add(new CommonItemBean("3", "相册"));

        // Id 4 is not matched explicitly in select, so it falls through to the images-only
        // gallery.
        listNoRecord.add(new CommonItemBean("1", "拍照"));
        listNoRecord.add(new CommonItemBean("4", "相册"));

        // rb_left means an ordinary ad with images and content. Any other checked id means
        // COMMODITY and shows the goods picker.
        rgRb.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_left) {
                llAdTask.setVisibility(View.VISIBLE);
                llGoodsTask.setVisibility(View.GONE);
                advertisingType = "COMMON";
            } else {
                llAdTask.setVisibility(View.GONE);
                llGoodsTask.setVisibility(View.VISIBLE);
                advertisingType = "COMMODITY";
            }
        });

    }


    @Override
    public void paltformRule(PaltformRuleBean bean) {
        // Both rates are stored in string form for the request. Only the commission rate is shown:
        // it is multiplied by 100 and passed through NumberUtils.removeZeroAndDot before a percent
        // sign is appended.
        inviterBrokerage = bean.getCommissionRate() + "";
        platformBrokerage = bean.getPlatformManagementFeeProportion() + "";
        String value = NumberUtils.removeZeroAndDot(bean.getCommissionRate() * 100 + "");
        inviterBrokerageTv.setText(value + "%");
    }

    @Override
    public void uploadImage(String url) {
        // Writes to whichever slot was clicked last; the switch only chooses which preview
        // ImageView loads the URL.
        ImgStr[mSelectIndex] = url;
        switch (mSelectIndex) {
            case 0:
                GlideImageLoader.loadNormal(this, url, ivTaskAdCover);
                break;
            case 1:
                GlideImageLoader.loadNormal(this, url, ivTaskAdImg1);
                break;
            case 2:
                GlideImageLoader.loadNormal(this, url, ivTaskAdImg2);
                break;
            default:
                break;
        }
    }

    @Override
    public void modifyStoreTask(String message) {

    }

    @Override
    public void storeTaskDetail(ModifyStoreBean bean) {

    }

    @Override
    public void addStoreTask(String message) {

    }

    @Override
    public void adTaskDetail(ModifyAdTaskBean bean) {

    }

    @Override
    public void modifyAdTask(String message) {

    }

    @Override
    public void getfindAllCity(List<RegionEntity> regionEntityList) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10021 with result 10044 is the return from SelectGoodsActivity carrying GoodsId.
        // Anything else is treated as a possible PictureSelector result.
        if (requestCode == 10021 && resultCode == 10044) {
            mGoodsId = data.getStringExtra("GoodsId");
            tvSelectGoods.setText("已选择商品");
        } else {
            // Only the first item is uploaded, and only for PictureConfig.CHOOSE_REQUEST; a null
            // or empty list does nothing.
            List<LocalMedia> medialist = PictureSelector.obtainMultipleResult(data);
            if (medialist != null && medialist.size() > 0) {
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {

                    if (medialist.get(0).getCompressPath() != null) {
                        // 有压缩路径时优先上传压缩后的图片
                        mPresenter.uploadImage(medialist.get(0).getCompressPath());
                    } else {
                        mPresenter.uploadImage(medialist.get(0).getPath());
                    }

                }
            }
        }
    }

    @Override
    public void addADTask(AdOrderBean bean) {
        // Hands the order total and order number to payment with type ADVERT, then finishes so
        // that back navigation does not return to the filled form.
        Intent intent = new Intent(mContext, PayOrderActivity.class);
        intent.putExtra("money", bean.getTotalPrice());
        intent.putExtra("orderNo", bean.getOrderNo());
        intent.putExtra("type", "ADVERT");
        startActivity(intent);
        finish();
    }

    /**
     * Maps the dialog item id to a picker: 1 opens a camera photo, 2 a camera video, 3 a gallery
     * of all media types, and any other id, such as 4, a gallery of images only. Every path uses
     * PictureConfig.CHOOSE_REQUEST, whose result onActivityResult uploads.
     */
    @Override
    public void select(String name, String id) {
        if ("1".equals(id)) {// 拍照
            PictureSelector.create(ReleaseADTaskActivity.this)
                    .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .enableCrop(false)// 是否裁剪
                    .cropCompressQuality(50)// 裁剪压缩质量
                    .compress(true)// 是否压缩
                    .rotateEnabled(false) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isDragFrame(true)
                    .hideBottomControls(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        } else if ("2".equals(id)) {// 录视频
            PictureSelector.create(ReleaseADTaskActivity.this)
                    .openCamera(PictureMimeType.ofVideo())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .enableCrop(false)// 是否裁剪
                    .cropCompressQuality(50)// 裁剪压缩质量
                    .compress(true)// 是否压缩
                    .rotateEnabled(false) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isDragFrame(true)
                    .hideBottomControls(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        } else if ("3".equals(id)) {// 从相册 所有
            showChooseImage(false, PictureMimeType.ofAll());
        } else {// 从相册 图片
            showChooseImage(false, PictureMimeType.ofImage());
        }
    }

    /**
     * Opens a single-choice gallery with compression enabled. isCrop decides whether cropping
     * happens, and cropping would use a 1:1 ratio; the callers here pass false.
     */
    public void showChooseImage(boolean isCrop, int mimeType) {
        PictureSelector.create(this)
                .openGallery(mimeType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(isCrop)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

}
