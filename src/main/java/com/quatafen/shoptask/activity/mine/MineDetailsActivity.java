/*
 * Shows and edits the member's profile. initView reads the stored role to reveal either the
 * account-number rows or the business section, and fills the two choice lists. initData asks the
 * presenter for the details, which come back in selectMemberDetailsApp and fill the fields along
 * with the hidden id strings mHobby and primaryService. Clicks open dialogs or child screens, and
 * their answers come back through select, the two ConfirmOrCancel overloads and onActivityResult,
 * which update views and ids. Saving sends the current field text, headImgStr and the two id
 * strings to the presenter. On success it shows the message and closes.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.login.ModifyPsdActivity;
import com.quatafen.shoptask.activity.mine.business.MajorBusinessesActivity;
import com.quatafen.shoptask.base.BaseApp;
import com.quatafen.shoptask.bean.ClassificationTwoIdEntity;
import com.quatafen.shoptask.bean.CommonHintBean;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.HobbyEntity;
import com.quatafen.shoptask.contract.MineDetailContract;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.dialog.CommonHintDialog;
import com.quatafen.shoptask.dialog.EditTextDialog;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.presenter.MineDetailPresenter;
import com.quatafen.shoptask.util.ComapreDateUtil;
import com.quatafen.shoptask.util.GlideEngine;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息Activity
 *
 */

@CreatePresenter(presenter = {MineDetailPresenter.class})
public class MineDetailsActivity extends BaseActivity<MineDetailPresenter> implements
        MineDetailContract.View,
        CommonDialog.SelectListener,
        CommonHintDialog.ConfirmOrCancelListener,
        EditTextDialog.EditTextDialogListener {

    @BindView(R.id.iv_head_img)
    RoundedImageView ivHeadImg;
    @BindView(R.id.ed_name)
    TextView edName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_hobby)
    TextView tvHobby;
    @BindView(R.id.tv_address_et)
    TextView tvAddressEt;
    @BindView(R.id.tv_main_business)
    TextView tvMainBusiness;
    @BindView(R.id.et_douyin)
    EditText etDouyin;
    @BindView(R.id.et_huya)
    EditText etHuya;
    @BindView(R.id.et_kuaishou)
    EditText etKuaishou;
    @BindView(R.id.et_yy)
    EditText etYy;
    @BindView(R.id.et_yinke)
    EditText etYinke;
    @BindView(R.id.ll_anchor_account)
    LinearLayout llAnchorAccount;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;

    // Picture-source choices. Their codes "1" and "2" are handled in select.
    private List<CommonItemBean> list = new ArrayList<>();
    // Gender choices share the select callback with the picture list, so their codes "3" and "4"
    // must stay distinct from the codes "1" and "2".
    private List<CommonItemBean> genderList = new ArrayList<>();
    // URL of the last image uploaded on this screen. selectMemberDetailsApp does not set it, so it
    // stays empty when no new picture is uploaded, and saveInfo sends whatever it holds.
    private String headImgStr = "";
    // Hobby id string as given by the server or by HobbyActivity. It is sent as is on save.
    private String mHobby = "";
    private String supplyAddress;
    // Main-business id string as given by the server or by MajorBusinessesActivity. It is sent as
    // is on save.
    private String primaryService = "";

    private String role;
    // Package names used by the account rows' click cases. Each one is checked with isHaveApp
    // before its launch intent is requested.
    private String douyin = "com.ss.android.ugc.aweme";
    private String kuaishou = "com.smile.gifmaker";
    private String yy = "com.duowan.mobile";
    private String huya = "com.duowan.kiwi";
    private String yinke = "com.meelive.ingkee";
    // Fallback package opened when the tapped row's own package is not found.
    private String yinyongbao = "com.tencent.android.qqdownloader";
    private String xiaomi = "com.xiaomi.market";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_details;
    }

    @Override
    protected void initData() {
        // The result arrives in selectMemberDetailsApp.
        mPresenter.selectMemberDetailsApp();
    }

    @Override
    protected void initView() {

        role = SPUtils.getInstance().getString("role");
        // Only "anchor" and "business" reveal a section. Any other value, such as "fans", leaves
        // both sections as the layout sets them.
        switch (role) {
            case "anchor":

                llAnchorAccount.setVisibility(View.VISIBLE);
                break;
            case "business":

                llBusiness.setVisibility(View.VISIBLE);
                break;
        }
        // Codes "1" to "4" are what select switches on.
        list.add(new CommonItemBean("1", "拍照"));
        list.add(new CommonItemBean("2", "相册"));
        genderList.add(new CommonItemBean("3", "男"));
        genderList.add(new CommonItemBean("4", "女"));
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.tv_save, R.id.ll_modify_header, R.id.ll_modify_psd, R.id.tv_loginout, R.id.ll_sex, R.id.ll_introduction, R.id.ll_hobby, R.id.ll_supply_address, R.id.ll_main_business, R.id.yinkeLayout,
            R.id.huyaLayout, R.id.yyLayout, R.id.kuaishouLayout, R.id.douyinLayout, R.id.ed_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save://保存
                saveInfo();
                break;
            case R.id.ll_modify_header://更换头像
                // The picked item's code comes back through select: "1" opens the camera and "2"
                // opens the gallery.
                CommonDialog dialog = CommonDialog.newInstance(list);
                dialog.show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.ll_modify_psd://修改密码
                startActivity(ModifyPsdActivity.class);
                break;
            case R.id.tv_loginout://退出登录
                // The answer comes back through ConfirmOrCancel(Boolean), where only confirm logs
                // out.
                CommonHintDialog commonHintDialog = CommonHintDialog.newInstance(
                        new CommonHintBean("提示", "是否退出登录"
                                , "取消", "确定"));
                commonHintDialog.show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.ll_sex://性别
                CommonDialog dialog1 = CommonDialog.newInstance(genderList);
                dialog1.show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.ll_introduction://简介
                // The key "introduction" comes back as the title argument of
                // ConfirmOrCancel(String, String), which uses it to decide which view gets the
                // typed text. The current text is passed in to prefill the dialog.
                EditTextDialog dialog2 = EditTextDialog.newInstance("introduction", new CommonHintBean(getString(R.string.hint_input_description),
                        tvIntroduction.getText().toString(), "取消", "确定"));

                dialog2.show(getSupportFragmentManager(), "commonDialog");
                break;
            case R.id.ll_hobby://爱好
                // The ids are wrapped in commas, so mHobby "3,7" is sent as ",3,7,". The result
                // comes back with result code 10045.
                Intent intent = new Intent(MineDetailsActivity.this, HobbyActivity.class)
                        .putExtra("hobbyId", "," + mHobby + ",");
                startActivityForResult(intent, 10035);
                break;
            case R.id.ll_supply_address://供应地
                Intent intent1 = new Intent(MineDetailsActivity.this, SupplyAddressActivity.class);
                // The saved address comes back with result code 10044 and is shown.
                startActivityForResult(intent1, 10022);
                break;
            case R.id.ll_main_business://主营业务
                // Same comma wrapping as for hobbies. The result comes back with result code
                // 10046.
                startActivityForResult(new Intent(MineDetailsActivity.this, MajorBusinessesActivity.class)
                        .putExtra("majorId", "," + primaryService + ","), 10036);
                break;
            case R.id.yinkeLayout:
                // Launches the app if it is installed, else opens the fallback package if that is
                // installed, else does nothing. The same steps repeat below for the other four
                // rows, each with its own package.
                if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, yinke)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(yinke);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, yinyongbao)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(yinyongbao);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                }
                break;
            case R.id.huyaLayout:
                if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, huya)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(huya);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, yinyongbao)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(yinyongbao);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                }
                break;
            case R.id.yyLayout:
                if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, yy)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(yy);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, yinyongbao)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(yinyongbao);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                }
                break;
            case R.id.kuaishouLayout:
                if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, kuaishou)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(kuaishou);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, yinyongbao)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(yinyongbao);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                }
                break;
            case R.id.douyinLayout:
                if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, douyin)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(douyin);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    if (ComapreDateUtil.isHaveApp(MineDetailsActivity.this, yinyongbao)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(yinyongbao);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                }
                break;
            case R.id.ed_name:
                // The key "nickName" routes the edited text back to edName in
                // ConfirmOrCancel(String, String).
                EditTextDialog dialog3 =
                        EditTextDialog.newInstance("nickName", new CommonHintBean(getString(R.string.hint_input_nickname),
                        edName.getText().toString(), "取消", "确定"));
                dialog3.show(getSupportFragmentManager(), "commonDialog");
                break;
        }
    }

    // Sends the values as displayed. Sex maps "男" to "MALE" and any other text to "FEMALE". Age is
    // sent as raw text, even when it is empty.
    private void saveInfo() {
        mPresenter.updateMemberBasicInformation(headImgStr,
                edName.getText().toString(),
                tvSex.getText().toString().equals("男") ? "MALE" : "FEMALE",
                etAge.getText().toString(),
                tvIntroduction.getText().toString(),
                mHobby, primaryService,
                etDouyin.getText().toString(),
                etKuaishou.getText().toString(),
                etYy.getText().toString(),
                etHuya.getText().toString(),
                etYinke.getText().toString());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child screen is matched by both its request code and its own result code, so a
        // cancelled or mismatched return falls through to the last branch.
        if (requestCode == 10022 && resultCode == 10044) {
            tvAddressEt.setText(data.getStringExtra("supplyAddress"));
        } else if (requestCode == 10035 && resultCode == 10045) {
            mHobby = data.getStringExtra("hobbyId");
            String hobbyName = data.getStringExtra("hobbyName");
            // The name is assumed to end with one separator character, which is cut off; for
            // example "唱歌,跳舞," shows as "唱歌,跳舞". An empty name (every hobby removed) shows none.
            tvHobby.setText(TextUtils.isEmpty(hobbyName) ? "" : hobbyName.substring(0, hobbyName.length() - 1));
        } else if (requestCode == 10036 && resultCode == 10046) {
            // As with hobbies, one trailing character is cut from the name. Unlike hobbies, an
            // empty name leaves the previous text in place.
            primaryService = data.getStringExtra("majorId");
            String majorName = data.getStringExtra("majorName");
            if (!TextUtils.isEmpty(majorName))
                tvMainBusiness.setText(majorName.substring(0, majorName.length() - 1));
        } else {
            // Every other result is read as a picture-selector result. An upload starts only for
            // CHOOSE_REQUEST with at least one item. The compressed path is preferred, with the
            // original path used when no compressed file exists. The uploaded URL comes back
            // through uploadImage.
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            if (media != null && media.size() > 0) {
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择结果回调
                    if (media.get(0).getCompressPath() != null)
                        mPresenter.uploadImage(media.get(0).getCompressPath());
                    else
                        mPresenter.uploadImage(media.get(0).getPath());
                }
            }
        }
    }

    @Override
    public void select(String name, String code) {
        // Codes come from both choice lists. The picture options open with cropping enabled, and
        // the gender options only change the shown text, which saveInfo maps later.
        switch (code) {
            case "1"://拍照
                showCamera(true);
                break;
            case "2"://相册
                showChooseImage(true);
                break;
            case "3"://男
                tvSex.setText("男");
                break;
            case "4"://女
                tvSex.setText("女");
                break;
        }
    }

    /**
     * 打开相机
     */
    private void showCamera(boolean canCrop) {
        // Opens the camera for a single image with a 1:1 crop and compression. The result returns
        // to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true)
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(canCrop)// 是否裁剪
                .cropCompressQuality(50)// 裁剪压缩质量
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)
                .hideBottomControls(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    public void showChooseImage(boolean canCrop) {
        // Same settings as the camera, but picked from the gallery. minimumCompressSize(100) can
        // leave small images uncompressed, and for those onActivityResult falls back to getPath.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true)
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(canCrop)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void uploadImage(String url) {
        // Kept so the next save sends the new picture.
        headImgStr = url;
        GlideImageLoader.loadCircle(url, ivHeadImg);
    }

    @Override
    public void updateMemberBasicInformation(String resultMsg) {
        // The screen closes only on this success callback. A failed save leaves it open with the
        // edits still in place.
        toastInfo(resultMsg);
        finish();
    }

    @Override
    public void selectAppHobbyList(List<HobbyEntity> result) {

    }

    @Override
    public void selectMemberDetailsApp(DetailEntity result) {
        // Fills every view from the server copy. The id strings are kept too, so saving without
        // changes sends them back unchanged.
        GlideImageLoader.loadCircle(result.getMemberPicture(), ivHeadImg);
        edName.setText(result.getMemberName());
        tvPhone.setText(result.getMemberPhone());
        // Only the name "FEMALE" shows 女, and any other value shows 男.
        if ("FEMALE".equals(result.getSex().getName())) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
        etAge.setText(result.getAge());
        tvIntroduction.setText(result.getIntroduction());
        tvHobby.setText(result.getHobbyName());
        etDouyin.setText(result.getDouyinNumber());
        etHuya.setText(result.getHuyaNumber());
        etKuaishou.setText(result.getKuaishouNumber());
        etYy.setText(result.getYyNumber());
        etYinke.setText(result.getYingkeNumber());
        mHobby = result.getHobbyId();
        tvAddressEt.setText(result.getSupplyAddress());
        tvMainBusiness.setText(result.getPrimaryService());
        primaryService = result.getPrimaryServiceId();
    }

    @Override
    public void findAllByGoodsClassificationOneId(ClassificationTwoIdEntity result) {

    }

    @Override
    public void ConfirmOrCancel(Boolean isConfirm) {
        // Logging out writes an empty token and removes five stored profile keys. It then closes
        // this screen, posts LogoutEvent for other listeners, removes the push alias with sequence
        // 0, and opens MainActivity.
        if (isConfirm) {//退出登录
            //清空token
            DataManager.getInstance().saveSpToken("");
            //清空个人数据
            SPUtils.getInstance().remove("memberId");
            SPUtils.getInstance().remove("role");
            SPUtils.getInstance().remove("name");
            SPUtils.getInstance().remove("phone");
            SPUtils.getInstance().remove("isBusiness");
            finish();
            //发送通知
            EventBus.getDefault().post(new LogoutEvent());
            //清除别名
            JPushInterface.deleteAlias(BaseApp.getInstance(), 0);
            startActivity(MainActivity.class);
        }
    }

    @Override
    public void ConfirmOrCancel(String title,String name) {
        // The title is the key given to EditTextDialog.newInstance. Keys other than "nickName" and
        // "introduction" are ignored.
        if ("nickName".equals(title)) {
            edName.setText(name);
        }else if ("introduction".equals(title)) {
            tvIntroduction.setText(name);
        }
    }

}
