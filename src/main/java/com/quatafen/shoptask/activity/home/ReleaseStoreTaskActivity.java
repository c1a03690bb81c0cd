/*
 * Runs a form for releasing a store task. The user picks goods and anchors on other screens, picks
 * a district from a three-level region picker, and submits. initData asks the presenter for the
 * brokerage rates and the full region tree, and the answers come back through paltformRule and
 * getfindAllCity. getfindAllCity flattens the tree into three parallel name lists and then builds
 * the picker and AddressDialog, so the location row does nothing until that callback has run. The
 * choices are kept in mGoodsId, mAnchorList and mMeiTuanBean, which submitTask checks and packs
 * into a ReleaseStoreTaskBean for addStoreTask.
 */
package com.quatafen.shoptask.activity.home;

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
import com.quatafen.shoptask.bean.AdOrderBean;
import com.quatafen.shoptask.bean.MeiTuanBean;
import com.quatafen.shoptask.bean.ModifyAdTaskBean;
import com.quatafen.shoptask.bean.ModifyStoreBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.ReleaseStoreTaskBean;
import com.quatafen.shoptask.contract.TaskContract;
import com.quatafen.shoptask.dialog.AddressDialog;
import com.quatafen.shoptask.presenter.TaskPresenter;
import com.quatafen.shoptask.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@CreatePresenter(presenter = TaskPresenter.class)
public class ReleaseStoreTaskActivity extends BaseActivity<TaskPresenter> implements TaskContract.View{


    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.anchorBrokerageTv)
    TextView anchorBrokerageTv;
    @BindView(R.id.platformBrokerageTv)
    TextView platformBrokerageTv;
    @BindView(R.id.et_task_num)
    EditText etTaskNum;
    @BindView(R.id.tv_city)
    TextView tvCity;

    @BindView(R.id.tv_select_anchor)
    TextView tvSelectAnchor;

    /**
     * Spacer view that is resized to the status bar height. It is looked up lazily in onStart.
     */
    private View mStatusBarView;

    /**
     * An empty string here, or a null mMeiTuanBean, means nothing has been chosen yet, and
     * submitTask rejects both.
     */
    private String mGoodsId = "";
    /**
     * Semicolon-separated text that is handed to AnchorAllActivity, read back from its result, and
     * split on ';' by submitTask.
     */
    private String mAnchorList = "";
    private MeiTuanBean mMeiTuanBean = null;

    @Override
    protected void onStart() {
        // The view is resolved only on the first onStart, and later starts reuse the field. If the
        // layout has no such view, nothing is resized.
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
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        titleTv.setText("发布任务");
    }

    /**
     * Both requests are asynchronous. Their results arrive later in paltformRule and
     * getfindAllCity.
     */
    @Override
    protected void initData() {
        //获取佣金和平台比例
        mPresenter.paltformRule();
        //获取所有地址信息
        mPresenter.getfindAllCity("");
    }

    @OnClick({R.id.tv_submit_release, R.id.ll_task_goods, R.id.ll_anchor, R.id.ll_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_task_goods:
                Intent intent = new Intent(this, SelectGoodsActivity.class);
                startActivityForResult(intent, 10021);
                break;
            case R.id.tv_submit_release:
                submitTask();
                break;
            case R.id.ll_location:
                // optionsPickerView and addressDialog are created together, only after the region
                // data has arrived. A null picker therefore means the list is still loading, and
                // this check also guards addressDialog.
                if(optionsPickerView == null){
                    ToastUtils.showShort("位置信息获取中，请稍后");
                    return;
                }
                // Preselects the dialog's wheels from the text currently shown for the city.
                mappingIndex(tvCity.getText().toString());
                addressDialog.show(getSupportFragmentManager(),"AddressDialog");
                break;
            case R.id.ll_anchor:
                Intent intent1 = new Intent(this, AnchorAllActivity.class);
                intent1.putExtra("mAnchorList", mAnchorList);
                startActivityForResult(intent1, 10033);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the matching request code and a specific result code. Any other
        // result leaves the stored choices unchanged.
        if (requestCode == 10021 && resultCode == 10044) {
            mGoodsId = data.getStringExtra("GoodsId");
            tvGoodsName.setText("已选择商品");
        } else if (requestCode == 10022 && resultCode == 10021) {
            mMeiTuanBean = (MeiTuanBean) data.getSerializableExtra("city");
            tvCity.setText(mMeiTuanBean.getCity());
        } else if (requestCode == 10033 && resultCode == 10033) {
            mAnchorList = data.getStringExtra("mAnchorList");
            // If the anchor screen returns an empty string, the label keeps its previous text.
            if (!mAnchorList.isEmpty()) {
                tvSelectAnchor.setText("已选择主播");
            }
        }
    }

    /**
     * Only the goods and the region are checked. The task count is sent exactly as typed.
     */
    private void submitTask() {
        if (mGoodsId.isEmpty()) {
            toastInfo("请选择商品");
            return;
        }
        if (mMeiTuanBean == null) {
            toastInfo("请选择城市");
            return;
        }
        ReleaseStoreTaskBean bean = new ReleaseStoreTaskBean();
        bean.setMemberId(SPUtils.getInstance().getString("memberId"));
        bean.setGoodsId(mGoodsId);
        // The province code is the first two characters of the city code followed by four zeros,
        // so "440300" becomes "440000". The city code must have at least two characters.
        bean.setPrivinceCode((mMeiTuanBean.getCityCode()).substring(0, 2) + "0000");
        bean.setCityCode(mMeiTuanBean.getCityCode());
        bean.setCountyCode(mMeiTuanBean.getCountyCode());
        bean.setAmapAreaName(mMeiTuanBean.getCity());
        bean.setTaskNumber(etTaskNum.getText().toString());
        bean.setAnchorBrokerage(anchorBrokerage);
        bean.setPlatformBrokerage(platformBrokerage);
        // When no anchor was chosen, "".split(";") yields a one-element list holding an empty
        // string.
        bean.setList(new ArrayList<String>(Arrays.asList(mAnchorList.split(";"))));
        mPresenter.addStoreTask(bean);
    }

    /**
     * Raw rates from paltformRule, kept as strings and sent unchanged with the task.
     */
    private String anchorBrokerage;
    private String platformBrokerage;


    @Override
    public void paltformRule(PaltformRuleBean bean) {
        anchorBrokerage = bean.getCommissionRate() + "";
        platformBrokerage = bean.getPlatformManagementFeeProportion() + "";
        // The display value is the rate times 100 followed by "%". For example, 0.5 gives "50.0",
        // which is passed through NumberUtils.removeZeroAndDot before the sign is appended.
        anchorBrokerageTv.setText(NumberUtils.removeZeroAndDot((bean.getCommissionRate() * 100) + "")+ "%");
        platformBrokerageTv.setText(NumberUtils.removeZeroAndDot((bean.getPlatformManagementFeeProportion() * 100) + "")+ "%");

    }

    @Override
    public void addStoreTask(String message) {
        // Shows the presenter's message and closes the screen once the task has been added.
        toastInfo(message);
        finish();
    }

    /**
     * The remaining TaskContract.View callbacks are not used by this screen and are left empty.
     */
    @Override
    public void modifyStoreTask(String result) {

    }

    @Override
    public void storeTaskDetail(ModifyStoreBean bean) {

    }

    @Override
    public void uploadImage(String url) {
    }

    @Override
    public void addADTask(AdOrderBean bean) {
    }

    @Override
    public void adTaskDetail(ModifyAdTaskBean bean) {
    }

    @Override
    public void modifyAdTask(String result) {
    }


    private OptionsPickerView optionsPickerView;
    private AddressDialog addressDialog;
    private List<RegionEntity> regionEntities;
    /**
     * Parallel lists indexed as [province][city][district] in the same order as regionEntities, so
     * a picker index triple also indexes regionEntities and its children.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    /**
     * Indices of the last confirmed choice. They stay at 0 until one is made.
     */
    private int choose1Index = 0;
    private int choose2Index = 0;
    private int choose3Index = 0;

    /**
     * Once any stored index is non-zero, those indices are reused directly. Otherwise the
     * province, city and district names are searched as substrings of the shown address. The first
     * triple whose positions increase in that order sets the dialog default.
     */
    private void mappingIndex(String addressString){
        if(TextUtils.isEmpty(addressString)){
            return;
        }
        if(choose1Index > 0 || choose2Index > 0 || choose3Index > 0){
            addressDialog.setDefaultOption(choose1Index, choose2Index, choose3Index);
            return;
        }
        choose1Index = 0;
        choose2Index = 0;
        choose3Index = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            String provence = options1Items.get(i);
            int item1Index = addressString.indexOf(provence);
            if(item1Index > -1){
                choose1Index = i;
                List<String> tempList = options2Items.get(i);
                for (int j = 0; j < tempList.size(); j++) {
                    String city = tempList.get(j);
                    int item2Index = addressString.indexOf(city);
                    if(item2Index > -1){
                        choose2Index = j;
                        List<String> areaList = options3Items.get(i).get(j);
                        for (int k = 0; k < areaList.size(); k++) {
                            String area = areaList.get(k);
                            int item3Index = addressString.indexOf(area);
                            // A district missing from the text gives -1 and fails this test. For
                            // example, names found at positions 0, 3 and 6 pass, because the
                            // province comes before the city and the city before the district.
                            if(item1Index < item2Index && item2Index < item3Index){
                                choose3Index = k;
                                addressDialog.setDefaultOption(choose1Index, choose2Index, choose3Index);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // When no full triple matches, the wheel picker, not the dialog, gets whatever province
        // and city indices last matched.
        optionsPickerView.setSelectOptions(choose1Index, choose2Index, choose3Index);
    }

    /**
     *  三级地址选择器
     */
    private void initAddressPicker() {
        // Nothing is built without region data, which keeps optionsPickerView null and keeps the
        // location row blocked.
        if(regionEntities == null){
            return;
        }
        // The selection callback of the wheel picker does the same work as the dialog's onDone.
        optionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            choose1Index = options1;
            choose2Index = options2;
            choose3Index = options3;
            // The label is the province, city and district names joined with no separator.
            String tx = options1Items.get(options1)
                    + options2Items.get(options1).get(options2)
                    + options3Items.get(options1).get(options2).get(options3);
            tvCity.setText(tx);
            mMeiTuanBean = new MeiTuanBean();
            // The bean takes the chosen district's name as city, its code as countyCode, its pcode
            // as cityCode and its merged name as cityName. submitTask later reads these fields.
            mMeiTuanBean.setCity(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getName());
            mMeiTuanBean.setCountyCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getCode());
            mMeiTuanBean.setCityCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getPcode());
            mMeiTuanBean.setCityName(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getMergeName());
        })
                .setContentTextSize(16)
                .setLineSpacingMultiplier(1.6f)
                .build();
        optionsPickerView.setPicker(options1Items, options2Items, options3Items);
        // The dialog is what the location row actually shows. onDone stores the indices and
        // rebuilds the label and the bean in the same way as the picker callback.
        addressDialog = AddressDialog.newInstance(regionEntities)
                .setOnActionListener(new AddressDialog.OnActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDone(int option1, int option2, int option3) {
                        choose1Index = option1;
                        choose2Index = option2;
                        choose3Index = option3;
                        String tx = options1Items.get(choose1Index)
                                + options2Items.get(choose1Index).get(choose2Index)
                                + options3Items.get(choose1Index).get(choose2Index).get(choose3Index);
                        tvCity.setText(tx);
                        mMeiTuanBean = new MeiTuanBean();
                        mMeiTuanBean.setCity(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getName());
                        mMeiTuanBean.setCountyCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getCode());
                        mMeiTuanBean.setCityCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getPcode());
                        mMeiTuanBean.setCityName(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getMergeName());
                    }
                });

    }

    @Override
    public void getfindAllCity(List<RegionEntity> regionEntities) {
        this.regionEntities = regionEntities;
        // Names are appended to the existing lists without clearing them first.
        for (RegionEntity regionEntity : regionEntities) {
            // 添加省份数据
            options1Items.add(regionEntity.getName());
            // 添加城市数据
            ArrayList<String> cityList = new ArrayList<>();
            // 添加区域数据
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

        // Runs only after all three lists are filled, because setPicker and the index lookups read
        // them.
        initAddressPicker();
    }
}
