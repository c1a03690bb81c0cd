/*
 * Loads an existing advertising task by the id passed in the Intent and fills the edit form from
 * the presenter's adTaskDetail callback. The user can replace the cover and up to two images, or
 * pick a goods item, and submitTask sends the edited task back through the presenter. Image slots
 * share state through ImgStr and mSelectIndex: a tap records the slot index, the source dialog
 * calls select, the picker returns in onActivityResult, the presenter uploads the file, and
 * uploadImage stores the URL in the recorded slot. advertisingType is set only by adTaskDetail and
 * decides which fields submitTask demands and whether a goods id is sent. A successful modify
 * posts an event and closes the screen.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.home.SelectGoodsActivity;
import com.quatafen.shoptask.bean.AdOrderBean;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.bean.ModifyAdTaskBean;
import com.quatafen.shoptask.bean.ModifyStoreBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.ReleaseADTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.TaskContract;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.event.ModifyAdTaskEvent;
import com.quatafen.shoptask.presenter.TaskPresenter;
import com.quatafen.shoptask.util.GlideEngine;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 编辑广告任务
@CreatePresenter(presenter = TaskPresenter.class)
public class ModifyADTaskActivity extends BaseActivity<TaskPresenter> implements TaskContract.View, CommonDialog.SelectListener {

    @BindView(R.id.iv_task_ad_cover)
    ImageView iv_task_ad_cover;
    @BindView(R.id.et_ad_title)
    EditText etAdTitle;
    @BindView(R.id.tv_ad_money)
    TextView tv_ad_money;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.ll_ad_task)
    LinearLayout llAdTask;
    @BindView(R.id.iv_task_ad_img1)
    ImageView ivTaskAdImg1;
    @BindView(R.id.iv_task_ad_img2)
    ImageView ivTaskAdImg2;
    @BindView(R.id.et_ad_context)
    EditText etAdContext;
    @BindView(R.id.adTypeLayout)
    LinearLayout adTypeLayout;
    @BindView(R.id.adTypeView)
    View adTypeView;
    @BindView(R.id.ll_goods_task)// 选择商品
            LinearLayout llGoodsTask;
    @BindView(R.id.tv_select_goods)// 选择商品
            TextView tvSelectGoods;
    @BindView(R.id.tv_perCapitaMoney)
    TextView tv_perCapitaMoney;
    /**
     * Slot of ImgStr that the next uploaded URL is written to: 0 is the cover, 1 the first image,
     * 2 the second. It is set on tap and read when the upload callback arrives.
     */
    private int mSelectIndex = 0; //上传图片类型

    /**
     * Stays empty for COMMON tasks. For COMMODITY tasks it is filled from the loaded detail or
     * from the goods picker result.
     */
    private String mGoodsId = "";           //商品Id
    /**
     * Name of the task's type from the detail response. It stays null until adTaskDetail runs, and
     * while null submitTask skips both type-specific checks.
     */
    private String advertisingType;         //广告类型
    /**
     * URLs for the cover, image 1 and image 2, in that index order. An empty slot means no
     * picture, and slots 1 and 2 are sent as an image list with empties skipped.
     */
    private String[] ImgStr = {"", ""
            , ""};
    /**
     * Options for the photo source dialog; their ids "1" and "2" are matched in select.
     */
    private List<CommonItemBean> list = new ArrayList<>();
    @BindView(R.id.titleTv)
    TextView titleTv;
    private String role;
    @BindView(R.id.inviterBrokerageTv)
    TextView inviterBrokerageTv;
    @BindView(R.id.platformBrokerageTv)
    TextView platformBrokerageTv;
    @BindView(R.id.adTypeTv)
    TextView adTypeTv;
    /**
     * Both commissions default to "1", are overwritten by the loaded detail and are sent back
     * unchanged by submitTask.
     */
    private String inviterBrokerage = "1";
    private String platformBrokerage = "1";
    private String adTaskId;
    private View mStatusBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Immersion mode is switched off before the base onCreate runs. The status bar gap is
        // filled instead by the spacer view sized in onStart.
        setImmersionBarEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        //设置增高状态栏
        if (mStatusBarView == null) {
            // The spacer is looked up only once, so later onStart calls don't resize it again.
            // Layouts without the spacer are left alone.
            mStatusBarView = findViewById(R.id.statusbarView);
            if (mStatusBarView != null) {
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();//这里可以根据需要传入具体像素高度，单位是px
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        super.onStart();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_ad_task;
    }

    @Override
    protected void initView() {
        titleTv.setText("编辑广告任务");
        role = SPUtils.getInstance().getString("role");
        // Users with role anchor don't see the ad type row; every other stored role sees it.
        if (role.equals("anchor")) {
            adTypeLayout.setVisibility(View.GONE);
            adTypeView.setVisibility(View.GONE);
        } else {
            adTypeLayout.setVisibility(View.VISIBLE);
            adTypeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The task id comes from the launching Intent. The form is filled only when adTaskDetail
        // is called back.
        adTaskId = getIntent().getStringExtra(Constants.INTENT_KEY_STR);
        mPresenter.adTaskDetail(adTaskId);
        list.add(new CommonItemBean("1", "拍照"));
        list.add(new CommonItemBean("2", "相册"));
    }

    @OnClick({R.id.iv_task_ad_cover, R.id.iv_task_ad_img1, R.id.iv_task_ad_img2, R.id.ll_goods_list, R.id.tv_release_ad_task})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_task_ad_cover: //广告封面
                // Each image tap records its slot before opening the source dialog, because the
                // upload result later knows only mSelectIndex.
                mSelectIndex = 0;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_task_ad_img1:  //上传图片
                mSelectIndex = 1;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_task_ad_img2:  //上传图片
                mSelectIndex = 2;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.ll_goods_list:    //选择商品
                // Request code 10021 is matched in onActivityResult together with result code
                // 10044.
                startActivityForResult(new Intent(this, SelectGoodsActivity.class), 10021);
                break;
            case R.id.tv_release_ad_task:   //提交任务
                submitTask();
                break;
        }
    }

    /**
     * Checks title, minimum time and cover in that order, then the type-specific fields, and stops
     * at the first failure with a toast. The request is built only after every check passes.
     * Example: a COMMODITY task with no goods id shows the goods prompt and sends nothing. Types
     * other than COMMON and COMMODITY pass with only the common checks.
     */
    private void submitTask() {
        if (TextUtils.isEmpty(etAdTitle.getText().toString())) {
            ToastUtils.showShort("请输入广告标题");
            return;
        }
        if (TextUtils.isEmpty(etTime.getText().toString())) {
            ToastUtils.showShort("请输入最低时间");
            return;
        }
        if (TextUtils.isEmpty(ImgStr[0])) {
            ToastUtils.showShort("请添加广告封面");
            return;
        }

        if ("COMMON".equals(advertisingType)) {
            if (TextUtils.isEmpty(ImgStr[1])) {
                ToastUtils.showShort("请添加广告图片");
                return;
            }
            if (TextUtils.isEmpty(etAdContext.getText().toString())) {
                ToastUtils.showShort("请输入广告内容");
                return;
            }
        } else if ("COMMODITY".equals(advertisingType)) {
            if (TextUtils.isEmpty(mGoodsId)) {
                ToastUtils.showShort("请选择商品");
                return;
            }
        }

        ReleaseADTaskBean body = new ReleaseADTaskBean();
        body.setAdvertisingTitle(etAdTitle.getText().toString());

        // COMMON tasks always send an empty goods id, even if one was picked. Any other type sends
        // mGoodsId as is.
        if ("COMMON".equals(advertisingType)) {
            body.setGoodsId("");
        } else {
            body.setGoodsId(mGoodsId);
        }

        body.setMemberId(SPUtils.getInstance().getString("memberId"));
        body.setAdvertisingType(advertisingType);
        body.setAdvertisingTaskId(adTaskId);
        body.setInviterBrokerage(inviterBrokerage);
        body.setPlatformBrokerage(platformBrokerage);
        // The money fields are read back from the TextViews that adTaskDetail filled, so they
        // carry the loaded values.
        body.setAdvertisingMoney(tv_ad_money.getText().toString());
        body.setPerCapitaMoney(tv_perCapitaMoney.getText().toString());
        body.setLowestReadTime(etTime.getText().toString());
        body.setAdvertisingCover(ImgStr[0]);
        body.setAdvertisingContent(etAdContext.getText().toString());
        // Images keep their slot order with gaps removed. If only slot 2 holds a URL, the list has
        // one element, that URL.
        List<String> imageList = new ArrayList<>();
        if (!ImgStr[1].isEmpty()) {
            imageList.add(ImgStr[1]);
        }
        if (!ImgStr[2].isEmpty()) {
            imageList.add(ImgStr[2]);
        }
        body.setImageList(imageList);
        mPresenter.modifyAdTask(body);
    }

    @Override
    public void paltformRule(PaltformRuleBean paltformRuleBean) {

    }

    @Override
    public void addStoreTask(String msg) {

    }

    @Override
    public void addADTask(AdOrderBean adOrderBean) {

    }

    @Override
    public void modifyAdTask(String msg) {
        // On success the message is shown, a ModifyAdTaskEvent is posted on the default EventBus
        // for any subscriber, and the screen closes.
        toastInfo(msg);
        EventBus.getDefault().post(new ModifyAdTaskEvent());
        finish();
    }

    @Override
    public void storeTaskDetail(ModifyStoreBean adTaskBean) {

    }

    @Override
    public void adTaskDetail(ModifyAdTaskBean adTaskBean) {
        // The type name picks the layout. COMMON hides the goods row and clears the goods id,
        // while COMMODITY shows the row and keeps the loaded goods id. Any other name changes
        // neither the row nor the id.
        advertisingType = adTaskBean.getAdvertisingType().getName();
        if ("COMMON".equals(advertisingType)) {
            llGoodsTask.setVisibility(View.GONE);
            mGoodsId = "";
            adTypeTv.setText("通用广告");
        } else if ("COMMODITY".equals(advertisingType)) {
            llGoodsTask.setVisibility(View.VISIBLE);
            adTypeTv.setText("商品广告");
            mGoodsId = adTaskBean.getGoodsId();
        }
        etAdTitle.setText(adTaskBean.getAdvertisingTitle());
        tv_ad_money.setText(adTaskBean.getAdvertisingMoney());
        tv_perCapitaMoney.setText(adTaskBean.getPerCapitaMoney());
        inviterBrokerage = adTaskBean.getInviterBrokerage();
        platformBrokerage = adTaskBean.getPlatformBrokerage();
        etTime.setText(adTaskBean.getLowestReadTime());
        etAdContext.setText(adTaskBean.getAdvertisingContent());
        GlideImageLoader.loadNormal(adTaskBean.getAdvertisingCover(), iv_task_ad_cover);
        // The cover URL is stored so that submitTask's cover check passes without a new upload.
        ImgStr[0] = adTaskBean.getAdvertisingCover();

        // Only the first two list entries are used. A third or later image is dropped from the
        // form and so from the next submit.
        if (adTaskBean.getImageList() != null && adTaskBean.getImageList().size() > 0) {
            ImgStr[1] = adTaskBean.getImageList().get(0);
            GlideImageLoader.loadNormal(adTaskBean.getImageList().get(0), ivTaskAdImg1);
            if (adTaskBean.getImageList().size() > 1) {
                ImgStr[2] = adTaskBean.getImageList().get(1);
                GlideImageLoader.loadNormal(adTaskBean.getImageList().get(1), ivTaskAdImg2);
            }
        }
    }

    @Override
    public void getfindAllCity(List<RegionEntity> regionEntities) {

    }

    @Override
    public void uploadImage(String url) {
        // The URL is stored before the image loads, so submitTask sees it even if display fails.
        // It goes to whichever slot was tapped last.
        ImgStr[mSelectIndex] = url;
        switch (mSelectIndex) {
            case 0:
                GlideImageLoader.loadNormal(this, url, iv_task_ad_cover);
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

    @Override//SelectListener
    public void select(String name, String id) {
        // Id "1" is the camera entry from the dialog list; any other id opens the gallery without
        // cropping. Both pickers return with request code 188.
        if ("1".equals(id)) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)
                    .previewImage(true)
                    .previewVideo(true).enablePreviewAudio(true)
                    .isCamera(false)
                    .enableCrop(false)
                    .cropCompressQuality(50)
                    .compress(true)
                    .withAspectRatio(1, 1)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .isDragFrame(true)
                    .hideBottomControls(true)
                    .forResult(188);
        } else {
            showChooseImage(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The goods result needs both the request code and the picker's 10044 result code.
        // Anything else, including a cancelled goods picker, falls through to the image branch,
        // where only request code 188 with a non-empty selection starts an upload.
        if (requestCode == 10021 && resultCode == 10044) {
            mGoodsId = data.getStringExtra("GoodsId");
            tvSelectGoods.setText("已选择商品");
        } else {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null != selectList && selectList.size() > 0) {
                if (requestCode == 188) { // 图片选择结果回调
                    // Only the first selected item is used. Its compressed file is uploaded when
                    // present, else the original path.
                    if (selectList.get(0).getCompressPath() != null) {
                        mPresenter.uploadImage(selectList.get(0).getCompressPath());
                    } else {
                        mPresenter.uploadImage(selectList.get(0).getPath());
                    }
                }
            }
        }
    }

    /**
     * Single-image gallery picker with compression. isCrop toggles cropping, and select always
     * passes false.
     */
    public void showChooseImage(boolean isCrop) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(true).enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(isCrop)
                .compress(true)
                .withAspectRatio(1, 1)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .forResult(188);
    }
}
