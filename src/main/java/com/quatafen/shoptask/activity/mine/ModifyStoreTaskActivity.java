/*
 * Lets the user edit an existing store task. initData reads the task id from the intent and asks
 * the presenter for two things: the task detail, which comes back through storeTaskDetail to
 * prefill the goods, city, count, commissions and anchors, and the region list, which comes back
 * through getfindAllCity to build a province/city/county picker. Goods and anchors are chosen on
 * other screens and return through onActivityResult, while the city comes from the picker. These
 * paths overwrite the same fields (mGoodsId, cityName, mMeiTuanBean, mAnchorList), and submitTask
 * reads those fields into a ReleaseStoreTaskBean for the presenter; the modifyStoreTask callback
 * then shows the reply and closes the screen.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.home.AnchorAllActivity;
import com.quatafen.shoptask.activity.home.SelectGoodsActivity;
import com.quatafen.shoptask.bean.AdOrderBean;
import com.quatafen.shoptask.bean.MeiTuanBean;
import com.quatafen.shoptask.bean.ModifyAdTaskBean;
import com.quatafen.shoptask.bean.ModifyStoreBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.ReleaseStoreTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.TaskContract;
import com.quatafen.shoptask.presenter.TaskPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 修改商城任务
 */
@CreatePresenter(presenter = TaskPresenter.class)
public class ModifyStoreTaskActivity extends BaseActivity<TaskPresenter> implements TaskContract.View {

    private View mStatusBarView;

    @BindView(R.id.platformBrokerageTv)
    TextView platformBrokerageTv;

    @BindView(R.id.anchorBrokerageTv)
    TextView anchorBrokerageTv;

    @BindView(R.id.et_task_num)
    EditText etTaskNum;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    @BindView(R.id.tv_select_anchor)
    TextView tvSelectAnchor;//已选主播

    @BindView(R.id.titleTv)
    TextView titleTv;

    private String mGoodsId = "";//商品ID
    private String cityName = "";//城市名称
    private String anchorBrokerage;//主播佣金
    private String platformBrokerage;//平台佣金
    private String mAnchorList = "";//主播ID列表，分号分隔
    private String mAnchorNameList = "";//主播名称列表
    @BindView(R.id.tv_city)
    TextView tvCity;//投放城市
    @BindView(R.id.tv_submit_release)
    TextView tv_submit_release;
    private MeiTuanBean mMeiTuanBean = null;
    private List<RegionEntity> regionEntities;

    private String storeTaskId;

    @Override
    protected void onStart() {
        // Sizes the status bar placeholder to the real bar height once; the null check skips
        // layouts that lack the view.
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
        return R.layout.activity_release_store_task;
    }

    @Override
    protected void initView() {
        // The layout is the one used for releasing a task, so the button and title texts are
        // replaced for editing.
        tv_submit_release.setText("保存");
        titleTv.setText("编辑商城任务");

    }


    @OnClick({R.id.ll_anchor, R.id.ll_task_goods, R.id.ll_location, R.id.tv_submit_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_anchor://选择主播
                // Request code 10033 is matched in onActivityResult together with result code
                // 10033.
                startActivityForResult(new Intent(ModifyStoreTaskActivity.this, AnchorAllActivity.class), 10033);
                break;
            case R.id.ll_task_goods://选择商品
                startActivityForResult(new Intent(ModifyStoreTaskActivity.this, SelectGoodsActivity.class), 10021);
                break;
            case R.id.ll_location://选择城市
                // optionsPickerView stays null until getfindAllCity has delivered the region list,
                // so a tap before then only shows a toast.
                if (optionsPickerView == null) {
                    ToastUtils.showShort("位置信息获取中，请稍后");
                    return;
                }
                // Preselects the picker wheels from the text currently shown in tvCity before the
                // picker opens.
                mappingIndex(tvCity.getText().toString());
                optionsPickerView.show();
                break;
            case R.id.tv_submit_release:
                submitTask();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request and result codes to match; any other pair, such as a
        // cancelled screen, leaves the fields as they were.
        if (requestCode == 10021 && resultCode == 10044) {//选择商品
            mGoodsId = data.getStringExtra("GoodsId");
            tvGoodsName.setText("已选择商品");
        } else if (requestCode == 10022 && resultCode == 10021) {
            mMeiTuanBean = (MeiTuanBean) data.getSerializableExtra("city");
            tvCity.setText(mMeiTuanBean.getCity());
            cityName = mMeiTuanBean.getCityName();
        } else if (requestCode == 10033 && resultCode == 10033) {
            // Replaces the whole semicolon-separated id list built from the loaded detail.
            mAnchorList = data.getStringExtra("mAnchorList");

            if (!mAnchorList.isEmpty()) {
                tvSelectAnchor.setText("已选择主播");
            }

        }
    }

    @Override
    public void paltformRule(PaltformRuleBean rule) {

    }

    //提交任务信息
    private void submitTask() {
        // Goods and city are the only inputs checked; the task count is sent as typed, even if
        // empty.
        if (mGoodsId.isEmpty()) {
            toastInfo("请选择商品");
            return;
        }
        if (TextUtils.isEmpty(cityName)) {
            toastInfo("请选择城市");
            return;
        }
        ReleaseStoreTaskBean mBean = new ReleaseStoreTaskBean();
        mBean.setMemberId(SPUtils.getInstance().getString("memberId"));
        mBean.setGoodsId(mGoodsId);
        // mMeiTuanBean is set only by a picker choice (or a 10022 result), so saving with the
        // loaded city sends no region codes. The province code is the first two digits of the city
        // code plus "0000", e.g. "440300" becomes "440000".
        if (mMeiTuanBean != null) {
            mBean.setPrivinceCode(mMeiTuanBean.getCityCode().substring(0, 2) + "0000");
            mBean.setCityCode(mMeiTuanBean.getCityCode());
            mBean.setCountyCode(mMeiTuanBean.getCountyCode());
        }
        mBean.setStoreTaskId(storeTaskId);
        mBean.setAmapAreaName(cityName);
        mBean.setTaskNumber(etTaskNum.getText().toString());
        // The commissions are sent back unchanged from the loaded detail; nothing on this screen
        // edits them.
        mBean.setAnchorBrokerage(anchorBrokerage);
        mBean.setPlatformBrokerage(platformBrokerage);
        // Splitting "12;34" gives [12, 34]; an empty mAnchorList gives a one-element list holding
        // an empty string.
        mBean.setList(new ArrayList<>(Arrays.asList(mAnchorList.split(";"))));
        mPresenter.modifyStoreTask(mBean);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The same task id is used for the detail request and later for the save.
        storeTaskId = getIntent().getStringExtra(Constants.INTENT_KEY_STR);
        mPresenter.storeTaskDetail(storeTaskId);
        mPresenter.getfindAllCity("");
    }

    @Override
    public void uploadImage(String imgUrl) {

    }

    @Override
    public void addADTask(AdOrderBean bean) {

    }

    @Override
    public void modifyStoreTask(String s) {
        toastInfo(s);
        finish();
    }

    @Override
    public void storeTaskDetail(ModifyStoreBean bean) {
        // Prefills the fields submitTask reads, so saving without changes resends the loaded
        // values.
        mGoodsId = bean.getGoodsId();
        cityName = bean.getAmapAreaName();
        anchorBrokerage = bean.getAnchorBrokerage();
        platformBrokerage = bean.getPlatformBrokerage();

        tvGoodsName.setText(bean.getGoodsName());
        tvCity.setText(bean.getAmapAreaName());
        etTaskNum.setText(bean.getTaskNumber());
        anchorBrokerageTv.setText(bean.getAnchorBrokerage() + "%");
        platformBrokerageTv.setText(bean.getPlatformBrokerage() + "%");

        // Joins anchor ids with ";" (the form submitTask splits) and names with ","; e.g. anchors
        // (12, A) and (34, B) give "12;34" and "A,B". A task with no anchors leaves the label
        // untouched.
        for (ModifyStoreBean.AnchorBean anchorBean : bean.getAnchorList()) {
            if (TextUtils.isEmpty(mAnchorList)) {
                mAnchorList = anchorBean.getMemberId();
                mAnchorNameList = anchorBean.getMemberName();
            } else {
                mAnchorList += ";" + anchorBean.getMemberId();
                mAnchorNameList += "," + anchorBean.getMemberName();
            }
            tvSelectAnchor.setText(mAnchorNameList);
        }


    }

    @Override
    public void addStoreTask(String s) {

    }

    @Override
    public void adTaskDetail(ModifyAdTaskBean bean) {

    }

    @Override
    public void modifyAdTask(String s) {

    }

    /**
     * The three lists are parallel: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the counties of city j.
     */
    private OptionsPickerView optionsPickerView;

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * The last wheel positions chosen in the picker; all are 0 until a choice is made.
     */
    private int choose1Index = 0;
    private int choose2Index = 0;
    private int choose3Index = 0;

    /**
     * If any saved index is nonzero, that earlier choice is restored. Otherwise the method
     * searches the text for a province name, then a city of that province, then a county of that
     * city. A county counts only if its position comes after the city's, and the city's after the
     * province's. If no county matches, the scan continues, and the picker falls back to the last
     * matched province and city with county 0.
     */
    private void mappingIndex(String addressString) {
        if (TextUtils.isEmpty(addressString)) {
            return;
        }
        if (choose1Index > 0 || choose2Index > 0 || choose3Index > 0) {
            optionsPickerView.setSelectOptions(choose1Index, choose2Index, choose3Index);
            return;
        }

        choose3Index = choose2Index = choose1Index = 0;
        //省级索引
        for (int i = 0; i < options1Items.size(); i++) {
            String provence = options1Items.get(i);
            int item1Index = addressString.indexOf(provence);
            if (item1Index > -1) {
                choose1Index = i;
                //市级索引
                List<String> tempList = options2Items.get(i);
                for (int j = 0; j < tempList.size(); j++) {
                    String city = tempList.get(j);
                    int item2Index = addressString.indexOf(city);
                    if (item2Index > -1) {
                        choose2Index = j;
                        //区级索引
                        List<String> areaList = options3Items.get(i).get(j);
                        for (int k = 0; k < areaList.size(); k++) {
                            String area = areaList.get(k);
                            int item3Index = addressString.indexOf(area);
                            // The required order stops a name found elsewhere in the text from
                            // being taken as the county; a missing county gives -1 and fails the
                            // check.
                            if (item1Index < item2Index && item2Index < item3Index) {
                                choose3Index = k;
                                optionsPickerView.setSelectOptions(choose1Index, choose2Index, choose3Index);
                                return;
                            }
                        }
                    }
                }
            }
        }
        optionsPickerView.setSelectOptions(choose1Index, choose2Index, choose3Index);
    }


    /**
     * Runs only after the region list has arrived, because the callback reads regionEntities.
     */
    private void initAddressPicker() {
        if (regionEntities == null) {
            return;
        }
        // Stores the chosen indices for mappingIndex and shows the three names joined. It then
        // builds mMeiTuanBean from the chosen county entry: its name, code, pcode and merged name
        // become city, county code, city code and cityName, and submitTask sends cityName as the
        // area name.
        optionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            choose1Index = options1;
            choose2Index = options2;
            choose3Index = options3;

            String tx = options1Items.get(options1)
                    + options2Items.get(options1).get(options2)
                    + options3Items.get(options1).get(options2).get(options3);
            tvCity.setText(tx);
            mMeiTuanBean = new MeiTuanBean();
            mMeiTuanBean.setCity(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getName());
            mMeiTuanBean.setCountyCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getCode());
            mMeiTuanBean.setCityCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getPcode());
            mMeiTuanBean.setCityName(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getMergeName());
            cityName = mMeiTuanBean.getCityName();
        })
                .setContentTextSize(16)
                .setLineSpacingMultiplier(1.6f)
                .build();
        // The callback's indices point into both these lists and regionEntities, because
        // getfindAllCity fills the lists in the same order as the entities.
        optionsPickerView.setPicker(options1Items, options2Items, options3Items);
    }

    //获取地址列表
    @Override
    public void getfindAllCity(List<RegionEntity> list) {
        // Flattens the region tree into the three parallel name lists level by level, then builds
        // the picker on top of them.
        regionEntities = list;

        for (RegionEntity regionEntity : list) {
            options1Items.add(regionEntity.getName());

            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            for (RegionEntity.ChildrenBeanX childrenBeanX : regionEntity.getChildren()) {
                cityList.add(childrenBeanX.getName());

                ArrayList<String> areaList2 = new ArrayList<>();
                for (RegionEntity.ChildrenBeanX.ChildrenBean childrenBean : childrenBeanX.getChildren()) {
                    areaList2.add(childrenBean.getName());
                }
                areaList.add(areaList2);
            }
            options2Items.add(cityList);
            options3Items.add(areaList);
        }

        initAddressPicker();
    }


}
