/*
 * Screen for editing an existing product: it reads the product id from the launching intent, asks
 * the presenter for the product's details and fills the form from the goodsDetail callback. The
 * user can pick a new category or a new specification set on other screens, whose results come
 * back through onActivityResult. The user can also choose a presale time in a picker dialog and
 * replace any of four images (the cover plus three extras). An image change runs from a click that
 * records the slot in mSelectIndex, through the camera/album dialog and PictureSelector, to an
 * upload whose returned URL the uploadImage callback stores in ImgStr at that slot. Submitting
 * validates the fields, builds an AddGoodsBean from the form, the stored URLs and the
 * specification list, and on success posts a ModifyGoodsEvent and closes.
 */
package com.quatafen.shoptask.activity.mine;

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
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.mine.business.GoodsSpecificationActivity;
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

@CreatePresenter(presenter = AddGoodsPresenter.class)
public class ModifyGoodsActivity extends BaseActivity<AddGoodsPresenter> implements AddGoodsContract.View, CommonDialog.SelectListener {
    @BindView(R.id.tv_goods_classify_title)
    TextView tvGoodsClassifyTitle;
    @BindView(R.id.iv_goods_other_img_1)
    ImageView ivGoodsOtherImg1;
    @BindView(R.id.iv_goods_other_img_2)
    ImageView ivGoodsOtherImg2;
    @BindView(R.id.iv_goods_other_img_3)
    ImageView ivGoodsOtherImg3;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_inventory)
    EditText etInventory;
    @BindView(R.id.tv_goods_spec)
    TextView tv_goods_spec;
    @BindView(R.id.et_GOODS_DETAIL)
    EditText etGoodsDetail;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.delete1Iv)
    ImageView delete1Iv;
    @BindView(R.id.delete2Iv)
    ImageView delete2Iv;
    @BindView(R.id.delete3Iv)
    ImageView delete3Iv;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_market_price)
    EditText etMarketPrice;
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.delete0Iv)
    ImageView delete0Iv;
    /**
     * Status-bar spacer view, looked up in onStart; it stays null if the layout has no view with
     * that id.
     */
    private View mStatusBarView;
    /**
     * Latest presale-time picker; a new one is built on every click of the time row.
     */
    private TimePickerView pvCustomTime;
    /**
     * Specification rows sent as list1 on submit; first built from the detail response, then
     * replaced by whatever list the specification screen returns.
     */
    private List<SpecificationItemBean> specficationList;
    private String goodsId;
    /**
     * 商品二级分类
     */
    private String goodsClassificationTwo = "";

    /**
     * 商品一级分类id
     */
    private String goodsClassificationOne = "";

    /**
     * Name of the category last picked on the classification screen, shown in the category title.
     */
    private String nameClassify = "";

    /**
     * 依次图片1,2,3,4
     */
    private String[] ImgStr = {"", "", "", ""};

    /**
     * Slot that the next uploaded image URL is written to: 0 for the cover, 1 to 3 for the extra
     * images. It is set on the image click before the source dialog opens and read in uploadImage.
     */
    private int mSelectIndex = 0;
    /**
     * Options for the image-source dialog; select() treats code "1" as the camera and any other
     * code as the album.
     */
    private List<CommonItemBean> list = new ArrayList<>();

    @Override
    protected void onStart() {
        // Sizes the spacer to the status bar height only once, because the field is non-null
        // afterwards; if the view is missing, the lookup is retried on the next start.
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before the base class's onCreate is called.
        setImmersionBarEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_goods;
    }

    @Override
    protected void initView() {
        titleTv.setText("编辑商品");
    }

    @Override
    protected void initData() {
        // The same id is put into the AddGoodsBean on submit.
        goodsId = getIntent().getStringExtra("goodsId");
        String goodsClassificationTwoName = getIntent().getStringExtra("goodsClassificationTwoName");
        // Shows the category name passed by the caller; goodsDetail does not change it, only a new
        // category pick does.
        tvGoodsClassifyTitle.setText(goodsClassificationTwoName);
        // Asynchronous; the form is filled in goodsDetail when the response arrives.
        mPresenter.goodsDetail(goodsId);
        // The codes "1" and "2" are what select() receives back from the dialog.
        list.add(new CommonItemBean("1", "拍照"));
        list.add(new CommonItemBean("2", "相册"));

    }

    @Override
    protected void initEvent() {
        // Clearing a slot drops its URL and resets the preview to the camera placeholder. An empty
        // cover blocks submit, while empty extra slots are simply skipped when the image list is
        // built.
        delete0Iv.setOnClickListener(v -> {
            ImgStr[0] = "";
            coverIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
        });
        delete1Iv.setOnClickListener(v -> {
            ImgStr[1] = "";
            ivGoodsOtherImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
        });
        delete2Iv.setOnClickListener(v -> {
            ImgStr[2] = "";
            ivGoodsOtherImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
        });
        delete3Iv.setOnClickListener(v -> {
            ImgStr[3] = "";
            ivGoodsOtherImg3.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
        });

        // Keeps the market price a plain decimal with at most two fraction digits. Calling setText
        // here fires this watcher again with the rewritten text, which then passes every check, so
        // the rewrite stops after one extra round.
        etMarketPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example "12.345": the dot is at index 2, and 6 - 1 - 2 = 3 > 2, so the text
                // becomes subSequence(0, 5) = "12.34" and the cursor moves to the end.
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    etMarketPrice.setText(s);
                    etMarketPrice.setSelection(s.length());
                }

                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    etMarketPrice.setText(s);
                    etMarketPrice.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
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
        // Same rules as the market price watcher, applied to the selling price.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    etPrice.setText(s);
                    etPrice.setSelection(s.length());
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


    /**
     * The four image views share one flow and differ only in the slot index they record.
     */
    @OnClick({
            R.id.ll_goods_classify, R.id.iv_goods_other_img_1, R.id.iv_goods_other_img_2,
            R.id.iv_goods_other_img_3, R.id.ll_goods_spec, R.id.ll_time, R.id.tv_release_goods, R.id.coverIv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coverIv:
                mSelectIndex = 0;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_goods_other_img_1:
                mSelectIndex = 1;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_goods_other_img_2:
                mSelectIndex = 2;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.iv_goods_other_img_3:
                mSelectIndex = 3;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            // The category screen's answer is recognised in onActivityResult by result code 1111,
            // not by this request code.
            case R.id.ll_goods_classify:
                //商品分类，重新选取
                startActivityForResult(new Intent(ModifyGoodsActivity.this,
                                GoodsClassifyActivity.class)
                                .putExtra(Constants.CLASSIFY, Constants.ALL_CLASSIFY_GOODS),
                        1111);
                break;
            // Sends the current second-level category id along; the chosen specifications come
            // back with result code Constants.GOODS_SPECFICATION.
            case R.id.ll_goods_spec:
                //商品规格
                Intent intent = new Intent(ModifyGoodsActivity.this, GoodsSpecificationActivity.class)
                        .putExtra("goodsClassificationTwo", goodsClassificationTwo);
                startActivityForResult(intent, Constants.GOODS_SPECFICATION);


                break;
            case R.id.ll_time:
                //预售时间
                initCustomTimePicker();
                break;
            case R.id.tv_release_goods:
                //提交商品
                submitReleaseGoods();
                break;
            default:
                break;
        }
    }

    /**
     * 提交商品
     */
    private void submitReleaseGoods() {
        // Checks run in this order and stop at the first failure, so only one message shows. For
        // example, with both the name and the market price empty, only the name message appears.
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
        // The time text is empty only until a time is picked or the detail response fills it.
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            ToastUtils.showShort("请选择预售时间");
            return;
        }

        if (TextUtils.isEmpty(etInventory.getText().toString())) {
            ToastUtils.showShort("请填写库存");
            return;
        }
        if (TextUtils.isEmpty(tv_goods_spec.getText().toString())) {
            ToastUtils.showShort("请选择商品规格");
            return;
        }
        // Only the cover image is required; the three extra slots may stay empty.
        if (ImgStr[0].isEmpty()) {
            toastInfo("商品封面没有上传图片");
            return;
        }
        if (TextUtils.isEmpty(etGoodsDetail.getText().toString())) {
            toastInfo("请填写商品详情");
            return;
        }

        AddGoodsBean addGoodsBean = new AddGoodsBean();
        addGoodsBean.setGoodsId(goodsId);
        addGoodsBean.setGoodsClassificationOneId(goodsClassificationOne);
        addGoodsBean.setGoodsClassificationTwo(goodsClassificationTwo);
        addGoodsBean.setName(etGoodsName.getText().toString());
        addGoodsBean.setMarketPrice(etMarketPrice.getText().toString());
        addGoodsBean.setPrice(etPrice.getText().toString());
        addGoodsBean.setInventory(etInventory.getText().toString());
        addGoodsBean.setCover(ImgStr[0]);
        addGoodsBean.setOpenToBookingTime(tvTime.getText().toString());
        addGoodsBean.setGoodsDetails(etGoodsDetail.getText().toString());
        // Extra images are packed in slot order with consecutive sort numbers starting at 1, and
        // empty slots are skipped. For example, slots {cover, "", b, c} give b the number 1 and c
        // the number 2.
        List<AddGoodsBean.ListBean> beanList = new ArrayList<>();
        int index = 1;
        for (int i = 1; i < ImgStr.length; i++) {
            if (!ImgStr[i].isEmpty()) {
                AddGoodsBean.ListBean listBean = new AddGoodsBean.ListBean();
                listBean.setImageUrl(ImgStr[i]);
                listBean.setSortNumber(index++);
                beanList.add(listBean);
            }
        }
        addGoodsBean.setList(beanList);
        addGoodsBean.setList1(specficationList);
        // The server's reply arrives in updateGoods.
        mPresenter.updateGoods(addGoodsBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Branches on resultCode only, except for the image branch, which also requires the
        // request code 188 used by both picker paths.
        super.onActivityResult(requestCode, resultCode, data);
        //商品分类二级选择回调
        if (resultCode == 1111) {
            goodsClassificationOne = data.getStringExtra("goodsClassificationOneId");
            goodsClassificationTwo = data.getStringExtra("goodsClassificationTwo");
            nameClassify = data.getStringExtra("nameClassify");
            tvGoodsClassifyTitle.setText(nameClassify);

        } else if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is uploaded, which matches the single-selection mode
            // set for both pickers.
            if (localMediaList != null && localMediaList.size() > 0 && requestCode == 188) {
                // Prefers the compressed file and falls back to the original path when no
                // compressed copy exists.
                if (localMediaList.get(0).getCompressPath() != null) {
                    mPresenter.uploadImage(localMediaList.get(0).getCompressPath());
                } else {
                    mPresenter.uploadImage(localMediaList.get(0).getPath());
                }
            }
        } else if (resultCode == Constants.GOODS_SPECFICATION) {
            String specfication = data.getStringExtra("specfication");
            tv_goods_spec.setText(specfication);
            // Replaces the rows built from the detail response, so the submit sends the newly
            // chosen specifications.
            specficationList = (List<SpecificationItemBean>) data.getSerializableExtra("specficationList");
        }
    }

    /**
     * 预售时间选择器
     */
    private void initCustomTimePicker() {
        // Closes the soft keyboard so it is not left open under the picker.
        hideKeyboard();

        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Calendar months count from zero, so the month values in these set calls are indexes, not
        // month numbers.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        // The selection callback writes the formatted time into tvTime, which submit later sends
        // as the presale time.
        pvCustomTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvTime.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // pvCustomTime is read inside these click handlers, not while the layout
                        // is built, so it has already been assigned when either button is tapped.
                        // returnData hands the wheel values to onTimeSelect, so the finish button
                        // both fills tvTime and closes the dialog.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(v1 -> {
                            pvCustomTime.returnData();
                            pvCustomTime.dismiss();
                        });
                        ivCancel.setOnClickListener(v12 -> {
                            pvCustomTime.dismiss();
                        });

                    }
                })
                .setContentTextSize(16)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc))
                .setLineSpacingMultiplier(2f)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(true)
                .build();

        pvCustomTime.show();
    }

    private String getTime(Date date) {
        // Uses 24-hour hours and the device's default time zone and locale; a new formatter is
        // created on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void uploadImage(String s) {
        // Keeps the URL for submit and also shows it in the preview of the same slot.
        ImgStr[mSelectIndex] = s;
        switch (mSelectIndex) {
            case 0:
                GlideImageLoader.loadNormal(s, coverIv);
                break;
            case 1:
                GlideImageLoader.loadNormal(s, ivGoodsOtherImg1);
                break;
            case 2:
                GlideImageLoader.loadNormal(s, ivGoodsOtherImg2);
                break;
            case 3:
                GlideImageLoader.loadNormal(s, ivGoodsOtherImg3);
                break;
        }

    }

    @Override
    public void addGoods(String s) {

    }

    @Override
    public void updateGoods(String s) {
        toastInfo(s);
        // Lets subscribers to ModifyGoodsEvent refresh before this screen closes.
        EventBus.getDefault().post(new ModifyGoodsEvent());
        finish();
    }

    @Override
    public void goodsDetail(GoodsDetailBean bean) {
        etGoodsName.setText(bean.getName());
        // Appending "" turns the numeric values into text for the edit boxes; setting the price
        // texts also runs the price watchers above.
        etMarketPrice.setText(bean.getMarketPrice() + "");
        etPrice.setText(bean.getPrice() + "");

        tvTime.setText(bean.getOpenToBookingTime());
        etInventory.setText(bean.getInventory() + "");

        // Rebuilds the specification rows from the detail's left entries, copying the goods id,
        // the second-level specification id and its price.
        specficationList = new ArrayList<>();
        for (GoodsDetailBean.LeftBean leftBean : bean.getLeft()) {
            SpecificationItemBean specificationItemBean = new SpecificationItemBean();
            specificationItemBean.setGoodsId(leftBean.getGoodsId());
            specificationItemBean.setSpecificationTwoId(leftBean.getSpecificationTwoId());
            specificationItemBean.setSpecificationTwoPrice(leftBean.getSpecificationTwoPrice() + "");
            specficationList.add(specificationItemBean);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the specification names with ";", so ["red", "L"] becomes "red;L".
        for (String str : bean.getSpecification()) {
            if (TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append(str);
            } else {
                stringBuilder.append(";" + str);
            }

        }
        tv_goods_spec.setText(stringBuilder);
        GlideImageLoader.loadNormal(bean.getCover(), coverIv);
        ImgStr[0] = bean.getCover();
        // Fills the extra slots in order from up to the first three entries of the image list. Any
        // further entries are neither shown nor sent on a later submit.
        if (bean.getImageDOList().size() > 0) {
            ImgStr[1] = bean.getImageDOList().get(0).getImageUrl();
            GlideImageLoader.loadNormal(bean.getImageDOList().get(0).getImageUrl(), ivGoodsOtherImg1);
            if (bean.getImageDOList().size() >= 2) {
                ImgStr[2] = bean.getImageDOList().get(1).getImageUrl();
                GlideImageLoader.loadNormal(bean.getImageDOList().get(1).getImageUrl(), ivGoodsOtherImg2);
            }
            if (bean.getImageDOList().size() >= 3) {
                ImgStr[3] = bean.getImageDOList().get(2).getImageUrl();
                GlideImageLoader.loadNormal(bean.getImageDOList().get(2).getImageUrl(), ivGoodsOtherImg3);
            }
        }
        // The category ids come only from this response here, so a submit without a new category
        // pick resends the existing ones.
        goodsClassificationOne = bean.getGoodsClassificationOneId();
        goodsClassificationTwo = bean.getGoodsClassificationTwo() + "";
        etGoodsDetail.setText(bean.getGoodsDetails());

    }

    @Override
    public void paltformRule(PaltformRuleBean s) {

    }

    @Override
    public void select(String name, String code) {
        // "1" is the camera option from the list built in initData. Both the camera and the album
        // path return with request code 188, which onActivityResult handles.
        if ("1".equals(code)) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 加载图片引擎
                    .selectionMode(1)// 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true)//是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .enableCrop(false)// 是否裁剪
                    .cropCompressQuality(50)// 裁剪压缩质量
                    .compress(true)// 是否压缩
                    .withAspectRatio(1, 1)// 裁剪比例
                    .rotateEnabled(true)// 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isDragFrame(true)//设置是否可拖动裁剪框。
                    .hideBottomControls(true)//隐藏uCrop工具栏
                    .forResult(188);

        } else {
            // Album picking with cropping turned off.
            showChooseImage(false);
        }
    }

    /**
     * canCrop switches only the crop step on or off; the crop-related settings below take effect
     * only when it is on.
     */
    public void showChooseImage(boolean canCrop) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 加载图片引擎
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true)//是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(canCrop)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .rotateEnabled(true)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)//设置是否可拖动裁剪框。
                .hideBottomControls(true)//隐藏uCrop工具栏
                .minimumCompressSize(100)    //小于100kb的图片不压缩
                .forResult(188);
    }
}
