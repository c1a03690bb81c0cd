/*
 * Lets a user review purchased goods: a star rating from five linked check boxes, free text with a
 * live character count, labels loaded by the presenter, and up to two uploaded photos or videos.
 * Picking media runs from a tap on a slot, which records mSelectIndex, through a choice dialog
 * calling select, the picture selector, onActivityResult and the presenter's upload, to
 * uploadImage, which writes the returned URL into ImgStr at that index. The submit button gathers
 * everything into one AddEvaluateBean for the presenter; success shows a dialog, and
 * onEvaluateSuccess broadcasts an event and closes the screen.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.library.flowlayout.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.EvaluateLableAdapter;
import com.quatafen.shoptask.bean.AddEvaluateBean;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.bean.EvaluateLableBean;
import com.quatafen.shoptask.contract.AddEvaluateContract;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.dialog.EvaluateSuccessDialog;
import com.quatafen.shoptask.event.EvaluateSuccessEvent;
import com.quatafen.shoptask.presenter.AddEvaluatePresenter;
import com.quatafen.shoptask.util.GlideEngine;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = {AddEvaluatePresenter.class})
public class EvaluateNowActivity extends BaseActivity<AddEvaluatePresenter> implements AddEvaluateContract.View, EvaluateSuccessDialog.EvaluateSuccessListener, CommonDialog.SelectListener {
    // Status-bar placeholder, looked up by hand in onStart rather than bound with the other views.
    View mStatusBarView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.show_name)
    TextView showName;
    @BindView(R.id.show_cover)
    RImageView showCover;
    @BindView(R.id.contentEt)
    REditText contentEt;
    @BindView(R.id.rank1)
    CheckBox rank1;
    @BindView(R.id.rank2)
    CheckBox rank2;
    @BindView(R.id.rank3)
    CheckBox rank3;
    @BindView(R.id.rank4)
    CheckBox rank4;
    @BindView(R.id.rank5)
    CheckBox rank5;
    @BindView(R.id.commonButtonTv)
    RTextView commonButtonTv;
    // Star rating sent on submit, as a string from "1" to "5"; submit keeps its previous value
    // when it finds no star checked.
    private String grade = "5";
    private EvaluateLableAdapter adapter;
    private String goodsCove, goodsName;
    @BindView(R.id.show_upload_image_1)
    RImageView showUploadImage1;
    @BindView(R.id.show_upload_image_2)
    RImageView showUploadImage2;
    @BindView(R.id.show_edit_num)
    TextView showEditNum;
    @BindView(R.id.show_play_button_1)
    ImageView showPlayButton1;
    @BindView(R.id.show_play_button_2)
    ImageView showPlayButton2;
    // Upload-source options handed to CommonDialog; their codes "1", "2" and "3" match the
    // branches in select.
    private List<CommonItemBean> list = new ArrayList<>();
    // Which upload slot (0 or 1) the next upload result fills; it is set when a slot is tapped and
    // read only when uploadImage runs, so tapping the other slot before an upload returns sends
    // that result to the newer slot.
    private int mSelectIndex = 0;
    // Uploaded URL per slot, with "" meaning empty; submit joins only the non-empty entries.
    private String[] ImgStr = {"", "", ""};

    @Override
    protected void onStart() {
        //设置状态栏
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
        return R.layout.activity_evaluate_now;
    }

    @Override
    protected void initView() {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        flowLayoutManager.setAlignment(Alignment.LEFT);
        // Guard keeps a repeated initView from stacking a second 6dp spacing decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(SmartUtil.dp2px(6)));
        }
        recyclerView.setLayoutManager(flowLayoutManager);
        // The adapter starts with no data; evaluateLable fills it once the presenter answers.
        adapter = new EvaluateLableAdapter(null);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.nameTv) {
                // Only the tapped label's select flag flips, as the loop acts on position alone;
                // the same list is then set again so the adapter redraws that state.
                List<EvaluateLableBean.ListBean> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(position).setSelect(!list.get(position).isSelect());
                    }
                }
                adapter.setNewData(list);
            }
        });

        // 上传方式选项
        list.add(new CommonItemBean("1", "拍照"));
        list.add(new CommonItemBean("2", "录制"));
        list.add(new CommonItemBean("3", "相册"));
    }

    @Override
    protected void initEvent() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter shows the current length, so typing "good" displays "4".
                showEditNum.setText("" + editable.toString().length());
            }
        });
        commonButtonTv.setOnClickListener(view -> {
            // Empty text stops the submission before any other data is gathered.
            if (TextUtils.isEmpty(contentEt.getText().toString())) {
                ToastUtils.showShort("请输入评价内容");
                return;
            }
            // The highest checked star wins: with rank1 to rank3 checked, grade becomes "3".
            if (rank5.isChecked()) {
                grade = "5";
            } else if (rank4.isChecked()) {
                grade = "4";
            } else if (rank3.isChecked()) {
                grade = "3";
            } else if (rank2.isChecked()) {
                grade = "2";
            } else if (rank1.isChecked()) {
                grade = "1";
            }
            List<EvaluateLableBean.ListBean> list = adapter.getData();
            StringBuilder stringBuilder = new StringBuilder();
            // Selected labels are joined by a full-width "；": selecting A and C gives "A；C",
            // selecting none gives "".
            for (EvaluateLableBean.ListBean bean : list) {
                if (bean.isSelect()) {
                    if (TextUtils.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(bean.getLabelName());
                    } else {
                        stringBuilder.append("；" + bean.getLabelName());
                    }
                }
            }
            // goodsId is a comma-separated list, each piece becoming one GoodsIdBean, so "12,34"
            // yields two entries.
            String goodsId = getIntent().getStringExtra("goodsId");
            List<AddEvaluateBean.GoodsIdBean> goodsList = new ArrayList<>();
            for (String str : goodsId.split(",")) {
                goodsList.add(new AddEvaluateBean.GoodsIdBean(str));
            }
            String orderDetailsId = getIntent().getStringExtra("orderDetailsId");

            AddEvaluateBean addEvaluateBean = new AddEvaluateBean();
            addEvaluateBean.setMemberId(SPUtils.getInstance().getString("memberId"));
            addEvaluateBean.setGrade(grade);
            addEvaluateBean.setOrderDetailsId(orderDetailsId);
            addEvaluateBean.setContent(contentEt.getText().toString());
            addEvaluateBean.setEvaluationLabel(stringBuilder.toString());
            addEvaluateBean.setGoodsIdList(goodsList);

            // Non-empty slots are joined with ";": {"", "u2", ""} gives "u2" and {"u1", "u2", ""}
            // gives "u1;u2".
            String img = "";
            for (String pic : ImgStr) {
                if (!TextUtils.isEmpty(pic)){
                    if(img.length() == 0){
                        img = img + pic;
                    }else {
                        img = img + ";" + pic;
                    }
                }
            }
            addEvaluateBean.setFiles(img);
            mPresenter.addEvalaute(addEvaluateBean);
        });

        // 星级只能从第一颗起连续选中
        rank1.setOnCheckedChangeListener((compoundButton, b) -> {
            rank1.setChecked(true);
        });
        // rank2 can be checked freely, but unchecking it is undone while rank3, rank4 or rank5 is
        // checked.
        rank2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                rank2.setChecked(true);
            } else {
                if (rank3.isChecked() || rank4.isChecked() || rank5.isChecked()) {
                    rank2.setChecked(true);
                } else {
                    rank2.setChecked(false);
                }
            }
        });
        // rank3 can be checked only while rank2 is, so tapping it with rank2 clear unchecks it
        // again; unchecking it is undone only when rank4 and rank2 are both checked.
        rank3.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (rank2.isChecked()) {
                    rank3.setChecked(true);
                } else {
                    rank3.setChecked(false);
                }
            } else {
                if (rank4.isChecked()) {
                    if (rank2.isChecked()) {
                        rank3.setChecked(true);
                    }
                } else {
                    rank3.setChecked(false);
                }
            }
        });
        // Same rule one step up: rank4 needs rank3 to become checked, and unchecking is undone
        // when rank5 and rank3 are checked.
        rank4.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (rank3.isChecked()) {
                    rank4.setChecked(true);
                } else {
                    rank4.setChecked(false);
                }
            } else {
                if (rank5.isChecked()) {
                    if (rank3.isChecked()) {
                        rank4.setChecked(true);
                    }
                } else {
                    rank4.setChecked(false);
                }
            }
        });
        // rank5 needs rank4 to become checked; unchecking it is always accepted.
        rank5.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (rank4.isChecked()) {
                    rank5.setChecked(true);
                } else {
                    rank5.setChecked(false);
                }
            } else {
                rank5.setChecked(false);
            }
        });

    }

    @Override
    protected void initData() {
        // Asks for the label list; the answer arrives through evaluateLable.
        mPresenter.evaluateLable();
    }

    @Override
    public void addEvalaute(String data) {
        // Called after the presenter's submission succeeds; this activity also implements
        // EvaluateSuccessListener, whose onEvaluateSuccess ends the flow.
        EvaluateSuccessDialog.newInstance().show(getSupportFragmentManager(), "evaluateSuccess");
    }

    @Override
    public void uploadImage(String bean) {
        // The URL is stored in the slot chosen earlier; a slot is marked as video when ".mp4" or
        // ".MP4" appears anywhere in the URL, which shows its play button over the preview.
        ImgStr[mSelectIndex] = bean;
        switch (mSelectIndex) {
            case 0:
                if (bean.contains(".mp4") || bean.contains(".MP4")) {
                    showPlayButton1.setVisibility(View.VISIBLE);
                } else {
                    showPlayButton1.setVisibility(View.GONE);
                }
                GlideImageLoader.loadNormal(bean, showUploadImage1);
                break;
            case 1:
                if (bean.contains(".mp4") || bean.contains(".MP4")) {
                    showPlayButton2.setVisibility(View.VISIBLE);
                } else {
                    showPlayButton2.setVisibility(View.GONE);
                }
                GlideImageLoader.loadNormal(bean, showUploadImage2);
                break;
        }
    }

    @Override
    public void onEvaluateSuccess() {
        // Other subscribers learn of the new review before this screen closes.
        EventBus.getDefault().post(new EvaluateSuccessEvent());
        finish();
    }

    @Override
    public void evaluateLable(EvaluateLableBean bean) {
        // The server's list replaces whatever labels the adapter held.
        adapter.setNewData(bean.getList());
    }

    // Opens the gallery for any media type with single selection and compression; its settings
    // match showChooseImage(false, PictureMimeType.ofAll()).
    public void showChooseImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only the first item is used since every route
        // picks a single file; the compressed path is preferred, falling back to the original path
        // when no compressed one exists.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null && localMediaList.size() > 0) {
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    if (localMediaList.get(0).getCompressPath() != null) {
                        mPresenter.uploadImage(localMediaList.get(0).getCompressPath());
                    } else {
                        mPresenter.uploadImage(localMediaList.get(0).getPath());
                    }
                }
            }
        }
    }

    @OnClick({R.id.show_upload_image_1, R.id.show_upload_image_2, R.id.click_del_1, R.id.click_del_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_upload_image_1:
                // The slot is recorded before the dialog opens so the later upload result lands
                // here.
                mSelectIndex = 0;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.show_upload_image_2:
                mSelectIndex = 1;
                CommonDialog.newInstance(list).show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.click_del_1:
                // Clearing a slot empties its ImgStr entry so submit skips it, hides the play
                // button and restores the camera placeholder image.
                ImgStr[0] = "";
                showPlayButton1.setVisibility(View.GONE);
                showUploadImage1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
                break;
            case R.id.click_del_2:
                ImgStr[1] = "";
                showPlayButton2.setVisibility(View.GONE);
                showUploadImage2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.task_ad_camera));
                break;
        }
    }

    @Override
    public void select(String name, String code) {
        // Code "1" opens the camera for a photo, "2" the camera for a video and "3" the gallery
        // for any media; any other code falls back to the gallery for images only. Every route
        // uses CHOOSE_REQUEST, so onActivityResult handles them all alike.
        if ("1".equals(code)) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if ("2".equals(code)) {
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
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if ("3".equals(code)) {
            showChooseImage(false, PictureMimeType.ofAll());
        } else {
            showChooseImage(false, PictureMimeType.ofImage());
        }
    }

    // mineType is a PictureMimeType value choosing which media the gallery lists; isCrop turns on
    // cropping at a 1:1 aspect ratio.
    public void showChooseImage(boolean isCrop, int mineType) {
        PictureSelector.create(this)
                .openGallery(mineType)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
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
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
