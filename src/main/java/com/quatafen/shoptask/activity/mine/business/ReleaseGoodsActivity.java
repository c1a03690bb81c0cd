/*
 * Publishes a new product. The screen gathers category, name, prices, presale time, stock,
 * specification, a cover plus up to three extra images and a detail text, then hands one
 * AddGoodsBean to the presenter. Category and specification come back from child screens through
 * onActivityResult. Each image slot follows the chain tap → option dialog → select →
 * PictureSelector → onActivityResult → presenter upload → uploadImage, with mSelectIndex carrying
 * the slot through it. Uploaded URLs are kept in ImgStr and read back on submit. A successful add
 * posts a ModifyGoodsEvent and closes the screen.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ruffian.library.widget.RTextView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.mine.GoodsClassifyActivity;
import com.quatafen.shoptask.bean.AddGoodsBean;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.bean.GoodsDetailBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.SpecificationItemBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.AddGoodsContract;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.event.ModifyGoodsEvent;
import com.quatafen.shoptask.presenter.AddGoodsPresenter;
import com.quatafen.shoptask.util.GlideEngine;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view for add-goods callbacks and as the listener for the media-source
 * choice made in CommonDialog.
 */
@CreatePresenter(presenter = AddGoodsPresenter.class)
public class ReleaseGoodsActivity extends BaseActivity<AddGoodsPresenter> implements AddGoodsContract.View, CommonDialog.SelectListener {


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.tv_goods_classify_title)
    TextView tvGoodsClassifyTitle;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.et_market_price)
    EditText etMarketPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_inventory)
    EditText etInventory;
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.delete0Iv)
    ImageView delete0Iv;
    @BindView(R.id.iv_goods_other_img_1)
    ImageView ivGoodsOtherImg1;
    @BindView(R.id.delete1Iv)
    ImageView delete1Iv;
    @BindView(R.id.iv_goods_other_img_2)
    ImageView ivGoodsOtherImg2;
    @BindView(R.id.delete2Iv)
    ImageView delete2Iv;
    @BindView(R.id.iv_goods_other_img_3)
    ImageView ivGoodsOtherImg3;
    @BindView(R.id.delete3Iv)
    ImageView delete3Iv;
    @BindView(R.id.et_GOODS_DETAIL)
    EditText etGoodsDetail;
    @BindView(R.id.tv_release_goods)
    RTextView tvReleaseGoods;
    @BindView(R.id.tv_goods_spec)
    TextView tv_goods_spec;
    /**
     * The category fields start empty. initView replaces them with the launching intent's extras,
     * which may be null, and the category picker's result replaces them again.
     */
    private String goodsClassificationOneId = "";
    private String goodsClassificationTwo = "";
    private String nameClassify = "";
    /**
     * Holds uploaded image URLs by slot: index 0 is the cover and 1 to 3 are the extra images. An
     * empty string marks an empty slot, which submit checks and which the delete icons restore.
     */
    private String[] ImgStr = {"", "", "", ""};
    /**
     * This is the slot the next uploadImage callback writes to. It is set when an image view is
     * tapped and read only when the upload returns, so it assumes one pick at a time.
     */
    private int mSelectIndex = 0;
    private TimePickerView pvCustomTime;
    /**
     * These are the media-source options. list (photo, video, gallery of any type) is offered for
     * the cover, and listNoRecord (photo, image gallery) for the extra slots. Both are filled in
     * initData.
     */
    private List<CommonItemBean> list = new ArrayList<>();
    private List<CommonItemBean> listNoRecord = new ArrayList<>();
    /**
     * Specification items returned by the spec screen; this stays null until that screen reports
     * back.
     */
    private List<SpecificationItemBean> specficationList;
    /**
     * Release note from the platform rule. It is null until paltformRule returns and is passed as
     * is to the description screen.
     */
    private String releaseNote;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own creation.
        setImmersionBarEnabled(false);
        super.onCreate(savedInstanceState);
    }

    private View mStatusBarView;

    @Override
    protected void onStart() {
        // Sizes the status bar placeholder to the real status bar height once. If the layout has
        // no such view, the lookup repeats on every start.
        if (mStatusBarView == null) {
            mStatusBarView = findViewById(R.id.statusbarView);
            if(mStatusBarView != null){
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_goods;
    }

    @Override
    protected void initView() {
        titleTv.setText("发布商品");
        rightIv.setImageResource(R.mipmap.app_query_bar);
        Intent intent = getIntent();
        // Fills the category from the launching intent. The title text set here is what submit
        // later checks as the category guard.
        goodsClassificationOneId = intent.getStringExtra("goodsClassificationOneId");
        goodsClassificationTwo = intent.getStringExtra("goodsClassificationTwo");
        nameClassify = intent.getStringExtra("nameClassify");
        tvGoodsClassifyTitle.setText(nameClassify);


    }

    @OnClick({R.id.coverIv, R.id.iv_goods_other_img_1, R.id.iv_goods_other_img_2, R.id.iv_goods_other_img_3, R.id.tv_release_goods, R.id.ll_goods_classify, R.id.ll_time, R.id.rightIv, R.id.ll_goods_spec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends request code 1111. onActivityResult matches the picker's answer by result code
            // 1111.
            case R.id.ll_goods_classify:
                startActivityForResult(new Intent(this, GoodsClassifyActivity.class)
                        .putExtra(Constants.CLASSIFY, Constants.ALL_CLASSIFY_GOODS), 1111);
                break;
            // Each tap records its slot index before opening the option dialog, because the upload
            // result comes back later without naming its slot.
            case R.id.coverIv:
                mSelectIndex = 0;
                CommonDialog.newInstance(list)
                        .show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_goods_other_img_1:
                mSelectIndex = 1;
                CommonDialog.newInstance(listNoRecord)
                        .show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_goods_other_img_2:
                mSelectIndex = 2;
                CommonDialog.newInstance(listNoRecord)
                        .show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_goods_other_img_3:
                mSelectIndex = 3;
                CommonDialog.newInstance(listNoRecord)
                        .show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.tv_release_goods:
                submitReleaseGoods();
                break;
            case R.id.ll_time:
                initCustomTimePicker();
                break;
            // Opens the description screen with the stored note; the extra is null if paltformRule
            // has not answered yet.
            case R.id.rightIv:
                startActivity(new Intent(mContext, ReleaseDescriptionActivity.class).putExtra("value", releaseNote));
                break;
            // Passes the current second-level category to the spec screen. Its answer arrives with
            // result code GOODS_SPECFICATION.
            case R.id.ll_goods_spec:
                Intent intent = new Intent(this, GoodsSpecificationActivity.class)
                        .putExtra("goodsClassificationTwo", goodsClassificationTwo)
                        ;
                startActivityForResult(intent, Constants.GOODS_SPECFICATION);
                break;
        }
    }


    /**
     * 提交
     */
    private void submitReleaseGoods() {
        // Checks run in screen order and stop at the first empty field with a toast. They only
        // test for emptiness, so a price of "0" passes.
        if (TextUtils.isEmpty(tvGoodsClassifyTitle.getText().toString())) {
            ToastUtils.showShort("请选择商品分类");
            return;
        }
        if (TextUtils.isEmpty(etGoodsName.getText().toString())) {
            ToastUtils.showShort("请填写商品名称");
            return;
        }
        if (TextUtils.isEmpty(etMarketPrice.getText().toString())) {
            ToastUtils.showShort("请填写市场价");
            return;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString())) {
            ToastUtils.showShort("请填写商品售价");
            return;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            ToastUtils.showShort("请选择预售时间");
            return;
        }
        if (TextUtils.isEmpty(etInventory.getText().toString())) {
            ToastUtils.showShort("请填写库存");
            return;
        }

        // The spec text is filled only from the spec screen's result, so this check also requires
        // that screen to have answered.
        if (TextUtils.isEmpty(tv_goods_spec.getText().toString())) {
            ToastUtils.showShort("请选择商品规格");
            return;
        }

        // Only the cover image is required; the extra slots may all be empty.
        if (ImgStr[0].isEmpty()) {
            toastInfo("商品封面没有上传图片");
            return;
        }
        if (TextUtils.isEmpty(etGoodsDetail.getText().toString())) {
            toastInfo("请填写商品详情");
            return;
        }

        // Text fields are sent as the typed strings; prices and stock are not converted to numbers
        // here.
        AddGoodsBean addGoodsBean = new AddGoodsBean();
        //商品一级分类分类id
        addGoodsBean.setGoodsClassificationOneId(goodsClassificationOneId);
        //商品二级分类分类id
        addGoodsBean.setGoodsClassificationTwo(goodsClassificationTwo);
        //名称
        addGoodsBean.setName(etGoodsName.getText().toString());
        //市场价
        addGoodsBean.setMarketPrice(etMarketPrice.getText().toString());
        //售价
        addGoodsBean.setPrice(etPrice.getText().toString());
        //库存
        addGoodsBean.setInventory(etInventory.getText().toString());
        //预售时间
        addGoodsBean.setOpenToBookingTime(tvTime.getText().toString());
        //商品详情
        addGoodsBean.setGoodsDetails(etGoodsDetail.getText().toString());

        //封面url
        addGoodsBean.setCover(ImgStr[0]);
        List<AddGoodsBean.ListBean> beanList = new ArrayList<>();
        // Extra images are numbered from 1 in the order of filled slots, skipping gaps. With slot
        // 1 empty and slots 2 and 3 filled, slot 2 gets sort number 1 and slot 3 gets 2.
        int index = 1;
        for (int i = 1; i < ImgStr.length; i++) {
            // 只提交已上传的图片
            if (!ImgStr[i].isEmpty()) {
                AddGoodsBean.ListBean bean = new AddGoodsBean.ListBean();
                bean.setImageUrl(ImgStr[i]);
                bean.setSortNumber(index++);
                beanList.add(bean);
            }

        }
        addGoodsBean.setList(beanList);
        addGoodsBean.setList1(specficationList);
        mPresenter.addGoods(addGoodsBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode: 1111 carries the chosen category, RESULT_OK the picked media,
        // and GOODS_SPECFICATION the chosen specification.
        if (resultCode == 1111) {
            goodsClassificationOneId = data.getStringExtra("goodsClassificationOneId");
            goodsClassificationTwo = data.getStringExtra("goodsClassificationTwo");
            nameClassify = data.getStringExtra("nameClassify");
            tvGoodsClassifyTitle.setText(nameClassify);
        } else if (resultCode == RESULT_OK) {
            // Only the first picked item is used, and only for request 188, which every picker
            // call in select and showChooseImage uses.
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null && localMediaList.size() > 0) {
                if (requestCode == 188) {
                    // Uploads the compressed file when compression produced one, otherwise the
                    // original path; the resulting URL returns through uploadImage.
                    if (localMediaList.get(0).getCompressPath() != null) {
                        mPresenter.uploadImage(localMediaList.get(0).getCompressPath());
                    } else {
                        mPresenter.uploadImage(localMediaList.get(0).getPath());
                    }
                }
            }
        } else if (resultCode == Constants.GOODS_SPECFICATION) {
            //商品规格
            String specfication = data.getStringExtra("specfication");
            // The display text and the item list are stored together from the same result.
            tv_goods_spec.setText(specfication);
            specficationList = (List<SpecificationItemBean>) data.getSerializableExtra("specficationList");
        }
    }

    /**
     * Builds a new picker on each tap, limited to the span from now to three days ahead, and
     * writes the chosen value to tvTime.
     */
    private void initCustomTimePicker() {
        hideKeyboard();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();

        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String startYear = time.substring(0, 4);
        String startMonth = time.substring(5, 7);
        String startDay = time.substring(8, 10);
        // Round-trips today through a yyyy-MM-dd string and sets year, month and day back.
        // Calendar months are zero-based, so a month field of "05" becomes 4. Hour and minute keep
        // their values from getInstance.
        startDate.set(Integer.valueOf(startYear), Integer.valueOf(startMonth) - 1, Integer.valueOf(startDay));
        //设置结束时间
        Calendar endDate = Calendar.getInstance();
        // The end is three calendar days after now. Calendar.add rolls over month and year ends.
        endDate.add(Calendar.DATE, 3);

        String endTime = new SimpleDateFormat("yyyy-MM-dd").format(endDate.getTime());
        String endYear = endTime.substring(0, 4);
        String endMonth = endTime.substring(5, 7);
        String endDay = endTime.substring(8, 10);
        endDate.set(Integer.valueOf(endYear), Integer.valueOf(endMonth) - 1, Integer.valueOf(endDay));


        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(mContext, (date, v) -> {//选中事件回调
            // Runs when returnData is called from the finish button below.
            tvTime.setText(getTime(date));
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)

                .setLayoutRes(R.layout.dialog_pickerview_custom_time, v -> {
                    // The custom layout supplies its own buttons: finish pushes the selection to
                    // the callback and then closes, while cancel only closes.
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);

                    ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                    tvSubmit.setOnClickListener(v1 -> {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    ivCancel.setOnClickListener(v12 -> pvCustomTime.dismiss());
                })
                .setContentTextSize(16)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc))
                .setLineSpacingMultiplier(2.0f)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(true)
                .build();
        // Each show uses the freshly built instance, which replaces any earlier picker held in the
        // field.
        pvCustomTime.show();

    }

    /**
     * Formats to the minute, matching the picker, which shows year through minute and hides
     * seconds.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    @Override
    protected void initEvent() {
        // Each delete icon empties its slot and restores the camera placeholder, so submit treats
        // that slot as not uploaded.
        delete0Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgStr[0] = "";
                coverIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
            }
        });
        delete1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgStr[1] = "";
                ivGoodsOtherImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
            }
        });
        delete2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgStr[2] = "";
                ivGoodsOtherImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
            }
        });
        delete3Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgStr[3] = "";
                ivGoodsOtherImg3.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
            }
        });
        // Keeps the market price to at most two decimals with no leading zeros. Calling setText
        // inside onTextChanged re-enters this watcher, which stops once the text passes every
        // check.
        etMarketPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Counts the digits after the dot as length - 1 - dot index. For "12.345" that
                    // is 6 - 1 - 2 = 3, so the text is cut at index 5, giving "12.34" with the
                    // cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etMarketPrice.setText(s);
                        etMarketPrice.setSelection(s.length());
                    }
                }
                // A lone dot becomes "0." with the cursor placed after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    etMarketPrice.setText(s);
                    etMarketPrice.setSelection(2);
                }

                // A leading zero not followed by a dot is reduced to "0": typing "05" leaves "0",
                // while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMarketPrice.setText(s.subSequence(0, 1));
                        etMarketPrice.setSelection(1);

                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the same two-decimal and leading-zero rules as the market price watcher to the
        // selling price.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etPrice.setText(s);
                        etPrice.setSelection(s.length());
                    }
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    etPrice.setText(s);
                    etPrice.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etPrice.setText(s.subSequence(0, 1));
                        etPrice.setSelection(1);

                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        // Requests the platform rule; its answer reveals the release-note icon.
        mPresenter.paltformRule();

        // These codes drive select: 1 is photo, 2 is video recording and 3 is a gallery of any
        // media. Any other code, such as the 4 used for extra slots, opens an image-only gallery.
        list.add(new CommonItemBean("1", "拍照"));
        list.add(new CommonItemBean("2", "录制"));
        list.add(new CommonItemBean("3", "相册"));
        listNoRecord.add(new CommonItemBean("1", "拍照"));
        listNoRecord.add(new CommonItemBean("4", "相册"));
    }

    @Override
    public void uploadImage(String img) {
        // Stores the returned URL in the slot recorded when the image view was tapped and loads it
        // into the matching view.
        ImgStr[mSelectIndex] = img;
        switch (mSelectIndex) {
            case 0:
                GlideImageLoader.loadNormal(img, coverIv);
                break;
            case 1:
                GlideImageLoader.loadNormal(img, ivGoodsOtherImg1);
                break;
            case 2:
                GlideImageLoader.loadNormal(img, ivGoodsOtherImg2);
                break;
            case 3:
                GlideImageLoader.loadNormal(img, ivGoodsOtherImg3);
                break;
        }
    }

    @Override
    public void addGoods(String result) {
        toastInfo(result);
        // Posts a ModifyGoodsEvent so subscribers can refresh after the add, then closes this
        // screen.
        EventBus.getDefault().post(new ModifyGoodsEvent());
        finish();
    }

    @Override
    public void updateGoods(String result) {

    }

    @Override
    public void goodsDetail(GoodsDetailBean result) {

    }

    @Override
    public void paltformRule(PaltformRuleBean result) {
        // Reveals the note icon once the rule arrives and keeps the note for the description
        // screen.
        rightIv.setVisibility(View.VISIBLE);
        releaseNote = result.getReleaseNotes();
    }

    @Override
    public void select(String name, String code) {
        // Photo capture uses single selection, compression and no crop; the result returns as
        // request 188.
        if ("1".equals(code)) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .enableCrop(false)
                    .cropCompressQuality(50)
                    .compress(true)
                    .rotateEnabled(false)
                    .scaleEnabled(true)
                    .isDragFrame(true)
                    .hideBottomControls(true)
                    .forResult(188);
        } else if ("2".equals(code)) {//录制
            // Video recording uses the same request 188 and the same upload path as images.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .enableCrop(false)
                    .cropCompressQuality(50)
                    .compress(true)
                    .rotateEnabled(false)
                    .scaleEnabled(true)
                    .isDragFrame(true)
                    .hideBottomControls(true)
                    .forResult(188);
        } else if ("3".equals(code)) {//相册
            // Code 3 opens a gallery of any media type, while the fallback branch restricts it to
            // images.
            showChooseImage(false, PictureMimeType.ofAll());
        } else {//相册
            showChooseImage(false, PictureMimeType.ofImage());
        }
    }


    /**
     * Opens the gallery for a single item with compression; the square ratio applies when isCrop
     * is true. Files under 100 KB stay uncompressed, and the choice returns to onActivityResult
     * under request 188.
     */
    public void showChooseImage(boolean isCrop, int style) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(style)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(1)

                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(isCrop)
                .compress(true)
                .withAspectRatio(1, 1)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188); //结果回调onActivityResult
    }
}
