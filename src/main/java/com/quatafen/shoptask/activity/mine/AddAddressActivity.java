/*
 * Adds a new delivery address or edits an existing one. initView switches to edit mode when an
 * "addressId" extra is present and asks the presenter for that address, while initData asks for
 * the full region tree. getfindAllCity flattens that tree into three parallel name lists and only
 * then builds the options picker and AddressDialog. A region can come from the dialog, the picker
 * or the device location, and each route stores it in meiTuanBean and the three choose indexes,
 * which submit and mappingIndex read. submit checks the form and calls addAddress or updateAddress
 * on the presenter; the matching view callback shows the message, closes this screen and opens
 * AddressActivity.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.MeiTuanBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.contract.AddressContract;
import com.quatafen.shoptask.dialog.AddressDialog;
import com.quatafen.shoptask.presenter.AddressPresenter;
import com.quatafen.shoptask.util.LocationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = AddressPresenter.class)
public class AddAddressActivity extends BaseActivity<AddressPresenter> implements AddressContract.View {
    @BindView(R.id.et_address_name)
    EditText etAddressName;
    @BindView(R.id.et_address_phone)
    EditText etAddressPhone;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;
    @BindView(R.id.show_title)
    TextView showTitle;
    @BindView(R.id.cb_address)
    CheckBox cbAddress;
    @BindView(R.id.click_location)
    ImageView clickLocation;
    private AddressDialog addressDialog;
    private List<RegionEntity> regionEntities;

    /**
     * Non-empty only in edit mode. initView overwrites it from the intent, so it becomes null when
     * the extra is absent, which is why each check tests both null and empty.
     */
    private String addressId = "";
    /**
     * Address loaded in edit mode; submit falls back to its stored region codes when no new region
     * has been chosen.
     */
    private AddressEntity.ListBean addressBean;


    private OptionsPickerView optionsPickerView;
    /**
     * Province names. options2Items[i] holds the city names of province i and options3Items[i][j]
     * the area names of city j in that province, in the same order as regionEntities, so one index
     * triple addresses both the names and the region entities.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Positions of the last chosen province, city and area. A location fix resets all three to 0,
     * and mappingIndex treats all-zero as "no choice yet".
     */
    private int choose1Index = 0;
    private int choose2Index = 0;
    private int choose3Index = 0;
    /**
     * Region chosen in this session. Null means the user has neither picked nor located one, and
     * submit uses that to choose between the loaded address's codes and new ones.
     */
    private MeiTuanBean meiTuanBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        addressId = intent.getStringExtra("addressId");
        if(addressId!=null&&!addressId.isEmpty()){
            mPresenter.selectSingleAddress(addressId);
            showTitle.setText("修改收货地址");
        }
    }
    @OnClick({R.id.tv_submit,R.id.click_choose_address,R.id.iv_back,R.id.click_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_choose_address:
                // The picker and addressDialog are created together in initAddressPicker once the
                // region list has arrived, so a null picker means the dialog does not exist yet
                // either.
                if(optionsPickerView == null){
                    ToastUtils.showShort("位置信息获取中，请稍后");
                    return;
                }
                mappingIndex(tvAddressCity.getText().toString());
                addressDialog.show(getSupportFragmentManager(), "AddressDialog");
                break;
            case R.id.click_location:
                // Stays disabled until the location callback runs, so repeated taps cannot start
                // overlapping location requests.
                clickLocation.setEnabled(false);
                ToastUtils.showShort("定位中，请稍后");
                LocationUtils.getInstance().startLocation(new WeakReference<>(AddAddressActivity.this), new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        clickLocation.setEnabled(true);
                        if (aMapLocation.getErrorCode() == 0) {
                            // The adCode is stored as both city and county code; submit then
                            // builds the province code from its first two digits, e.g. "440305"
                            // gives "440000".
                            String addressString = aMapLocation.getProvince()+aMapLocation.getCity()+aMapLocation.getDistrict();
                            meiTuanBean = new MeiTuanBean();
                            meiTuanBean.setCity(aMapLocation.getCity());
                            meiTuanBean.setCityName(addressString);
                            meiTuanBean.setCityCode(aMapLocation.getAdCode());
                            meiTuanBean.setCountyCode(aMapLocation.getAdCode());
                            tvAddressCity.setText(addressString);
                            // Zeroing the indexes makes mappingIndex search the region lists by
                            // the new label text instead of reusing the previous choice.
                            choose1Index = 0;
                            choose2Index = 0;
                            choose3Index = 0;
                        }
                    }
                });
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void submit() {
        if (etAddressName.getText().toString().trim().isEmpty()) {
            toastInfo("请输入姓名");
            return;
        }
        if (etAddressDetail.getText().toString().trim().isEmpty()) {
            toastInfo("详细地址不能为空");
            return;
        }
        // the province code is the first two digits of the city code followed by "0000"
        if (addressId != null && !addressId.isEmpty()) {
            if (meiTuanBean == null && addressBean == null) {
                toastInfo("请选择地址");
                return;
            }
            // No new region was picked, so the codes already stored on the loaded address are sent
            // again, with a null or empty county code sent as "".
            if (meiTuanBean == null) {
                mPresenter.updateAddress(addressId,etAddressName.getText().toString().trim(),etAddressPhone.getText().toString().trim(),addressBean.getPrivinceCode(),addressBean.getCityCode(),TextUtils.isEmpty(addressBean.getCountyCode()) ?"":addressBean.getCountyCode(),etAddressDetail.getText().toString().trim(),cbAddress.isChecked() ? "Y" : "N");
            } else {
                // A newly picked or located region replaces the stored codes; the default flag is
                // sent as "Y" or "N" from the checkbox.
                mPresenter.updateAddress(addressId,etAddressName.getText().toString().trim(),etAddressPhone.getText().toString().trim(),meiTuanBean.getCityCode().substring(0,2)+"0000",meiTuanBean.getCityCode(),meiTuanBean.getCountyCode(),etAddressDetail.getText().toString().trim(),cbAddress.isChecked() ? "Y" : "N");
            }
        } else {
            // A new address has no stored codes to fall back on, so a region must have been picked
            // or located.
            if (meiTuanBean == null) {
                toastInfo("请选择地址");
                return;
            }
            mPresenter.addAddress(etAddressName.getText().toString().trim(),etAddressPhone.getText().toString().trim(),meiTuanBean.getCityCode().substring(0,2)+"0000",meiTuanBean.getCityCode(),meiTuanBean.getCountyCode(),etAddressDetail.getText().toString().trim(),"takeDelivery",cbAddress.isChecked() ? "Y" : "N");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The region list arrives in getfindAllCity, which then builds the picker and dialog.
        mPresenter.getfindAllCity("");
    }

    @Override
    public void addAddress(String s) {
        toastInfo(s);
        finish();
        startActivity(new Intent(mContext,AddressActivity.class));
    }

    @Override
    public void selectShoppingAddress(AddressEntity bean) {

    }

    @Override
    public void deleteAddress(String s) {

    }

    @Override
    public void updateAddress(String s) {
        toastInfo(s);
        finish();
        startActivity(new Intent(mContext,AddressActivity.class));
    }

    @Override
    public void selectSingleAddress(AddressEntity.ListBean bean) {
        addressBean = bean;
        etAddressName.setText(bean.getMemberName());
        etAddressPhone.setText(bean.getMemberPhone());
        etAddressDetail.setText(bean.getDetailAddress());
        tvAddressCity.setText(bean.getFullAddress());
        // The box is checked only when the default flag's name is "Y".
        cbAddress.setChecked(bean.getIsDefault().getName().equals("Y"));
    }

    // Finds the province/city/area indexes whose names appear in order in the address text
    private void mappingIndex(String addressString) {
        if(TextUtils.isEmpty(addressString)){
            return;
        }
        // A non-zero index means an earlier choice from the picker, the dialog or a previous
        // search, and it is reused. Choosing the very first province, city and area leaves all
        // indexes at zero, so that choice is searched for again.
        if(choose1Index>0||choose2Index>0||choose3Index>0){
            addressDialog.setDefaultOption(choose1Index,choose2Index,choose3Index);
            return;
        }
        choose1Index = 0;
        choose2Index = 0;
        choose3Index = 0;
        // For each province whose name occurs in the text, each of its cities whose name occurs is
        // tried, then each area. E.g. with "P" at 0, "C" at 1 and "A" at 2 in the text, the triple
        // is accepted and handed to the dialog.
        for (int i = 0; i < options1Items.size(); i++) {
            String provence = options1Items.get(i);
            int item1Index = addressString.indexOf(provence);
            if (item1Index>-1) {
                choose1Index = i;
                List<String> tempList = options2Items.get(i);
                for(int j=0; j < tempList.size();j++){
                    String city = tempList.get(j);
                    int item2Index = addressString.indexOf(city);
                    if(item2Index>-1){
                        choose2Index = j;
                        List<String> areaList = options3Items.get(i).get(j);
                        for(int k=0; k < areaList.size();k++){
                        String area = areaList.get(k);
                        int item3Index = addressString.indexOf(area);
                        // Order is checked only at area level: the three names must appear in
                        // province, city, area order. An area missing from the text gives -1 and
                        // fails this test.
                        if(item1Index < item2Index && item2Index < item3Index){
                            choose3Index = k;
                            addressDialog.setDefaultOption(choose1Index,choose2Index,choose3Index);
                            return;
                        }

                        }
                    }
                }
            }
        }
        // Reached when no full match exists. The last partly matched province and city indexes, or
        // zeros, go only to the options picker, not to addressDialog.
        optionsPickerView.setSelectOptions(choose1Index,choose2Index,choose3Index);
    }

    private void initAddressPicker() {
        // Nothing can be built until getfindAllCity has stored the region tree.
        if(regionEntities == null){
            return;
        }
        // The picker and dialog callbacks do the same work. They store the indexes and show the
        // province, city and area names joined together. They build meiTuanBean from the
        // area-level entity, using its code as the county code, its pcode as the city code and its
        // merge name as the city name.
        optionsPickerView = new OptionsPickerBuilder(AddAddressActivity.this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            choose1Index = options1;
            choose2Index = options2;
            choose3Index = options3;
            String tx = options1Items.get(options1) + options2Items.get(options1).get(options2)+options3Items.get(options1).get(options2).get(options3);
            tvAddressCity.setText(tx);
            meiTuanBean = new MeiTuanBean();
            meiTuanBean.setCity(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getName());
            meiTuanBean.setCountyCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getCode());
            meiTuanBean.setCityCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getPcode());
            meiTuanBean.setCityName(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getMergeName());

        })
                .setContentTextSize(16)
                .setLineSpacingMultiplier(1.6f)//设置两横线之间的间隔倍数
                .build();
        optionsPickerView.setPicker(options1Items, options2Items, options3Items);
        // The dialog is built from the same region tree, so its option positions index
        // options1Items to options3Items and regionEntities alike.
        addressDialog = AddressDialog.newInstance(regionEntities).setOnActionListener(new AddressDialog.OnActionListener() {
            @Override
            public void onCancel() {
                
            }

            @Override
            public void onDone(int option1, int option2, int option3) {
                choose1Index = option1;
                choose2Index = option2;
                choose3Index = option3;
                String tx = options1Items.get(choose1Index) + options2Items.get(choose1Index).get(choose2Index)+options3Items.get(choose1Index).get(choose2Index).get(choose3Index);
                tvAddressCity.setText(tx);
                meiTuanBean = new MeiTuanBean();
                meiTuanBean.setCity(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getName());
                meiTuanBean.setCountyCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getCode());
                meiTuanBean.setCityCode(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getPcode());
                meiTuanBean.setCityName(regionEntities.get(choose1Index).getChildren().get(choose2Index).getChildren().get(choose3Index).getMergeName());
            }
        });
    }

    @Override
    public void getfindAllCity(List<RegionEntity> bean) {
        // Flattens the tree in its own order. Each province appends one entry at the same index in
        // all three lists.
        regionEntities = bean;
        for (RegionEntity regionEntity : regionEntities) {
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
        // The picker and dialog need the filled lists, so they are built only after flattening.
        initAddressPicker();
    }
}
