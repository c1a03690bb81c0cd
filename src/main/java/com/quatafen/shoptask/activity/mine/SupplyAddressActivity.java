/*
 * Lets the user view and save a single supply address. initData asks the presenter for the saved
 * address and for the full region tree. querySupplyAddress fills the form and the region codes,
 * while getfindAllCity turns the tree into three parallel name lists and builds the picker dialog.
 * Picking in the dialog sets the shown text and the province, city and county codes. submit sends
 * those codes and the detail text either as a new address, when none was loaded, or as a change to
 * the loaded one. On success the address text is posted as an event and returned as the activity
 * result, and the screen closes.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.bean.MeiTuanBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.SupplyAddressBean;
import com.quatafen.shoptask.contract.SupplyAddressContract;
import com.quatafen.shoptask.dialog.AddressDialog;
import com.quatafen.shoptask.event.UpdateSupplyAddressEvent;
import com.quatafen.shoptask.presenter.SupplyAddressPresenter;
import com.quatafen.shoptask.widget.MainToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:供货地址
 */
@CreatePresenter(presenter = SupplyAddressPresenter.class)
public class SupplyAddressActivity extends BaseActivity<SupplyAddressPresenter> implements SupplyAddressContract.View {

    @BindView(R.id.addressDetailEt)
    EditText addressDetailEt;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.mainBar)
    MainToolbar mainBar;
    /**
     * addressId and address are set only by querySupplyAddress; a non-empty address is what
     * switches submit from add to modify.
     */
    private String addressId;
    private String address;
    private List<RegionEntity> regionEntities;
    /**
     * Parallel to regionEntities: options1Items[i] is province i's name, options2Items[i][j] is
     * city j of that province, and options3Items[i][j][k] is area k of that city, so one index
     * triple addresses all four structures the same way.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Passed to the presenter as they are by submit; they stay null if no saved address was loaded
     * and nothing was picked.
     */
    private String provinceCode;
    private String cityCode;
    private String countryCode;
    /**
     * Hold the last picker selection or what mappingIndex derived from the text; 0,0,0 is treated
     * as nothing chosen yet.
     */
    private int choose1Index = 0;
    private int choose2Index = 0;
    private int choose3Index = 0;
    /**
     * Null until the region tree arrives, which is why a tap on the address field shows a wait
     * message instead of opening it.
     */
    private AddressDialog addressDialog;
    private MeiTuanBean meiTuanBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_address;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The saved address and the region tree are requested together; the picker is only built
        // once the tree arrives in getfindAllCity.
        mPresenter.querySupplyAddress();
        mPresenter.getfindAllCity("");
    }

    @OnClick({R.id.addressTv, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.addressTv:
                if(addressDialog==null){
                    ToastUtils.showShort("位置信息获取中，请稍后");
                    return;
                }
                // Preselects the dialog from the current address text before it is shown.
                mappingIndex(addressTv.getText().toString());
                addressDialog.show(getSupportFragmentManager(),"AddressDialog");
                break;
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(addressDetailEt.getText().toString()))
            ToastUtils.showShort("请填写详细地址");
        else {
            // Empty when no saved address was loaded, so a first save goes through add, which also
            // sends the stored name and phone; once an address exists, the save modifies the
            // record with addressId.
            if (TextUtils.isEmpty(address)) {
                mPresenter.addSupplyAddress(SPUtils.getInstance().getString("memberId"),
                        SPUtils.getInstance().getString("name"),
                        SPUtils.getInstance().getString("phone"),
                        provinceCode, cityCode, countryCode,
                        addressDetailEt.getText().toString());
            } else {
                mPresenter.modifySupplyAddress(addressId,
                        SPUtils.getInstance().getString("memberId"),
                        provinceCode, cityCode, countryCode,
                        addressDetailEt.getText().toString());
            }
        }
    }

    @Override
    public void querySupplyAddress(SupplyAddressBean bean) {
        // A null bean leaves the form empty and the codes unset.
        if (bean != null) {
            addressId = bean.getAddressId();
            address = bean.getFullAddress();
            addressTv.setText(bean.getFullAddress());
            addressDetailEt.setText(bean.getDetailAddress());
            provinceCode = bean.getPrivinceCode();
            cityCode = bean.getCityCode();
            countryCode = bean.getCountyCode();
        }
    }

    @Override
    public void modifySupplyAddress(Object bean) {
        // Same steps as addSupplyAddress: the shown address text goes to EventBus subscribers and
        // back to the caller under the "supplyAddress" extra.
        UpdateSupplyAddressEvent event = new UpdateSupplyAddressEvent();
        event.setValue(addressTv.getText().toString());
        EventBus.getDefault().post(event);
        setResult(10044, new Intent().putExtra("supplyAddress", event.getValue()));
        finish();
    }

    @Override
    public void addSupplyAddress(Object bean) {
        UpdateSupplyAddressEvent event = new UpdateSupplyAddressEvent();
        event.setValue(addressTv.getText().toString());
        EventBus.getDefault().post(event);
        setResult(10044, new Intent().putExtra("supplyAddress", event.getValue()));
        finish();
    }


    /**
     * Works out picker indexes to use as the dialog's default. If any index is already above 0,
     * that selection is reused. Otherwise it looks in the text for a province name, then for one
     * of that province's cities, then for an area whose position comes after the city, which must
     * come after the province. For example, a province at 0, a city at 3 and an area at 6 pass the
     * 0<3<6 test. An area that is not found gives -1 and fails. A partial match leaves
     * choose1Index and choose2Index set without setting a default.
     */
    private void mappingIndex(String addressString){
        if(TextUtils.isEmpty(addressString)){
            return;
        }
        if(choose1Index>0||choose2Index>0||choose3Index>0){
            addressDialog.setDefaultOption(choose1Index,choose2Index,choose3Index);
            return;
        }
        choose1Index=0;
        choose2Index=0;
        choose3Index=0;
        for (int i=0;i<options1Items.size();i++){
            String provence=options1Items.get(i);
            int item1Index=addressString.indexOf(provence);
            if(item1Index>-1){
                choose1Index=i;

                List<String> tempList=options2Items.get(i);
                for (int j=0;j<tempList.size();j++){
                    String city=tempList.get(j);
                    int item2Index=addressString.indexOf(city);
                    if(item2Index>-1){
                        choose2Index=j;

                        List<String> areaList=options3Items.get(i).get(j);
                        for(int k=0;k<areaList.size();k++){
                            String area=areaList.get(k);
                            int item3Index=addressString.indexOf(area);
                            if(item1Index<item2Index&&item2Index<item3Index){
                                choose3Index=k;
                                addressDialog.setDefaultOption(choose1Index,choose2Index,choose3Index);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the tree has not been stored yet.
     */
    private void initAddressPicker() {
        if(regionEntities==null){
            return;
        }
        //适用于 省-市,区
        addressDialog= AddressDialog
                .newInstance(regionEntities)
                .setOnActionListener(new AddressDialog.OnActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDone(int option1, int option2, int option3) {
                        choose1Index=option1;
                        choose2Index=option2;
                        choose3Index=option3;
                        // The text built from the three name lists is replaced two lines later by
                        // the area's merged name.
                        String tx = options1Items.get(choose1Index)
                                + options2Items.get(choose1Index).get(choose2Index)
                                + options3Items.get(choose1Index).get(choose2Index).get(choose3Index);
                        addressTv.setText(tx);
                        meiTuanBean = new MeiTuanBean();
                        // The same indexes walk regionEntities down to the chosen area entity; its
                        // name, code, parent code and merged name fill the bean.
                        meiTuanBean.setCity(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getName());
                        meiTuanBean.setCountyCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getCode());
                        meiTuanBean.setCityCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getPcode());
                        meiTuanBean.setCityName(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getMergeName());
                        addressTv.setText(meiTuanBean.getCityName());
                        // The province code is the first two characters of the area's parent code
                        // plus "0000". For example, parent "440300" gives province "440000" and
                        // city "440300", and the county is the area's own code.
                        provinceCode = meiTuanBean.getCityCode().substring(0, 2) + "0000";
                        cityCode = meiTuanBean.getCityCode();
                        countryCode = meiTuanBean.getCountyCode();

                    }
                });

    }

    @Override
    public void getfindAllCity(List<RegionEntity> bean) {
        // Kept for the picker callback, which reads codes from the tree by index.
        regionEntities = bean;
        // The lists are appended to, so they line up with regionEntities only when they start
        // empty.
        for (RegionEntity regionEntity : bean) {
            options1Items.add(regionEntity.getName());
            ArrayList<String> cityArrayList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaArrayList = new ArrayList<>();
            for (RegionEntity.ChildrenBeanX childrenBeanX : regionEntity.getChildren()) {
                cityArrayList.add(childrenBeanX.getName());
                ArrayList<String> arrayList = new ArrayList<>();
                for (RegionEntity.ChildrenBeanX.ChildrenBean childrenBean : childrenBeanX.getChildren()) {
                    arrayList.add(childrenBean.getName());
                }
                areaArrayList.add(arrayList);
            }
            options2Items.add(cityArrayList);
            options3Items.add(areaArrayList);
        }
        // Built only after the lists are filled, since onDone reads from them.
        initAddressPicker();
    }
}
