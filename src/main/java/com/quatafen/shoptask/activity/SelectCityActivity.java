/*
 * Shows a selectable city list with a pinned "current city" header that is filled in by AMap
 * location, and returns the chosen city to the caller. onCreate builds the header row and wires
 * the RecyclerView, IndexBar and SuspensionDecoration to one shared list, mSourceDatas. initData
 * loads the region tree from cached JSON or the presenter, and initDatas flattens it into the body
 * list. Any tap returns a MeiTuanBean under the extra "city" with result code 10021 and then
 * finishes.
 */
package com.quatafen.shoptask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.CommonAdapter;
import com.quatafen.shoptask.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.quatafen.shoptask.adapter.MeituanAdapter;
import com.quatafen.shoptask.bean.MeiTuanBean;
import com.quatafen.shoptask.bean.MeituanHeaderBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.contract.CityContract;
import com.quatafen.shoptask.holder.ViewHolder;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.listener.OnItemClickListener;
import com.quatafen.shoptask.presenter.CityPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = CityPresenter.class)
@SuppressWarnings("unchecked")
public class SelectCityActivity extends BaseActivity<CityPresenter> implements CityContract.View {
    /**
     * cityCode, countryCode, address and city are set only by a successful location callback and
     * read when the header city is tapped; before that they are still null.
     */
    private String cityCode;
    private String countryCode;
    private String address;
    private String city;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    private LinearLayoutManager mManager;
    private MeituanAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;

    /**
     * Holds a single header bean, read back as index 0 whenever the located city changes.
     */
    private List<MeituanHeaderBean> mHeaderDatas;
    private List<MeiTuanBean> mBodyDatas;

    /**
     * Header beans first, then body beans after initDatas; IndexBar and SuspensionDecoration both
     * read this one list, so its order must match the adapter's row order.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private SuspensionDecoration mDecoration;
    public AMapLocationClient mLocationClient = null;

    /**
     * City plus district from the last successful fix, shown in the header once setCurrentCity
     * runs.
     */
    public String mCurrentCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        // The header starts with a placeholder entry that stays until a location fix replaces it.
        List<String> locationCity = new ArrayList<>();
        locationCity.add("定位中");
        mHeaderDatas.add(new MeituanHeaderBean(locationCity, "当前城市", "定"));
        // Header beans go into the source list before any body data, so the index letter "定" comes
        // first in the index bar.
        mSourceDatas.addAll(mHeaderDatas);

        mAdapter = new MeituanAdapter(this, R.layout.meituan_item_select_city, mBodyDatas);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.meituan_item_header_present_header:
                        final MeituanHeaderBean meituanHeaderBean = (MeituanHeaderBean) o;
                        RecyclerView rvCity = holder.getView(R.id.rvCity);
                        CommonAdapter<String> cityListAdapter = new CommonAdapter<String>(SelectCityActivity.this.mContext, R.layout.meituan_item_header_present, meituanHeaderBean.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, final String cityName) {
                                holder.setText(R.id.tvName, cityName);
                                holder.setOnClickListener(R.id.tv_reposition, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        MeituanHeaderBean meituanHeaderBeann = mHeaderDatas.get(0);
                                        meituanHeaderBeann.getCityList().clear();
                                        meituanHeaderBeann.getCityList().add("定位中");
                                        mHeaderAdapter.notifyItemRangeChanged(0,1);
                                        mLocationClient.startLocation();
                                    }
                                });

                                holder.setOnClickListener(R.id.tvName, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        MeiTuanBean cityBean = new MeiTuanBean();
                                        cityBean.setCityName(address);
                                        cityBean.setCityCode(cityCode);
                                        cityBean.setCountyCode(countryCode);
                                        cityBean.setCity(city);
                                        Intent intent = new Intent();
                                        intent.putExtra("city", cityBean);
                                        setResult(10021, intent);
                                        finish();

                                    }
                                });
                            }
                        };
                        rvCity.setAdapter(cityListAdapter);
                        rvCity.setLayoutManager(new GridLayoutManager(SelectCityActivity.this.mContext, 1));
                        break;
                }
            }
        };
        // Registers the header under key 1 with the bean it binds, so onBindHeaderHolder receives
        // mHeaderDatas.get(0) as o.
        mHeaderAdapter.setHeaderView(1, R.layout.meituan_item_header_present_header, mHeaderDatas.get(0));

        recyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        recyclerView.setAdapter(mHeaderAdapter);
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xfff5f5f5)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.gray_999999))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));

        mIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引   也就是 当你需要智能排序 但是只需要显示传入的index时 设置此属性为true  默认false
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meituan;
    }

    @Override
    protected void initData() {
        if(DataManager.getInstance().getSpCityJson().isEmpty()){
            mPresenter.getfindAllCity("");
        }else {
            Gson itemGson = new Gson();
            List<RegionEntity> regionEntities = null;
            try {
                Type listType = new TypeToken<ArrayList<RegionEntity>>() {
                }.getType();

                // Gson returns null for JSON that is the literal null, and the size call then
                // throws, so the catch below also covers that case by fetching again.
                regionEntities = itemGson.fromJson(DataManager.getInstance().getSpCityJson(), listType);
                if(regionEntities.size() > 0){
                    initDatas(regionEntities);
                }else {
                    mPresenter.getfindAllCity("");
                }
            } catch (Exception e) {
                mPresenter.getfindAllCity("");
                e.printStackTrace();
            }

        }


    }

    @Override
    protected void initView() {


        ///初始化定位
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Sets the location purpose to SignIn on the option before it is applied to the client.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if(null != mLocationClient){
            mLocationClient.setLocationOption(option);
            mLocationClient.startLocation();//启动定位
        }
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Runs one second later on the decor view, so the UI thread replaces the header list with
     * mCurrentCity and redraws only position 0.
     */
    private void setCurrentCity(){
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                MeituanHeaderBean meituanHeaderBean = mHeaderDatas.get(0);
                meituanHeaderBean.getCityList().clear();
                meituanHeaderBean.getCityList().add(mCurrentCity);
                mHeaderAdapter.notifyItemRangeChanged(0,1);
            }
        },1000);
    }

    @Override
    public void getfindAllCity(List<RegionEntity> regionEntities) {
        Gson regionEntitiesgson = new Gson();
        //把数据转换成json保存
        DataManager.getInstance().saveSpCityJson(regionEntitiesgson.toJson(regionEntities));
        initDatas(regionEntities);
    }

    /**
     * Flattens a three-level tree into one row per third-level entry; for example, 2 top entries
     * with 3 children each and 4 grandchildren each give 2×3×4 = 24 rows.
     */
    private void initDatas(List<RegionEntity> data) {
        // The work is posted 500 ms later on the UI thread; data is captured by the Runnable and
        // is read only when it runs.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBodyDatas = new ArrayList<>();
                for (int i = 0;i < data.size(); i++){
                    for (int j = 0;j < data.get(i).getChildren().size(); j++){
                        for (int k = 0;k < data.get(i).getChildren().get(j).getChildren().size(); k++){
                            MeiTuanBean cityBean = new MeiTuanBean();
                            // The displayed name comes from the entry's name, its code becomes the
                            // county code, its pcode becomes the city code, and its mergeName
                            // becomes cityName.
                            cityBean.setCity(data.get(i).getChildren().get(j).getChildren().get(k).getName());
                            cityBean.setCountyCode(data.get(i).getChildren().get(j).getChildren().get(k).getCode());
                            cityBean.setCityCode(data.get(i).getChildren().get(j).getChildren().get(k).getPcode());
                            cityBean.setCityName(data.get(i).getChildren().get(j).getChildren().get(k).getMergeName());
                            mBodyDatas.add(cityBean);
                        }
                    }
                }
                // Sorting happens before the list reaches the adapter and mSourceDatas, so rows,
                // index letters and floating titles all follow the sorted order.
                mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                mAdapter.setDatas(mBodyDatas);
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                        Intent intent = new Intent();
                        // position is looked up directly in mBodyDatas, which is the same list
                        // passed to mAdapter.
                        intent.putExtra("city", mBodyDatas.get(position));
                        setResult(10021, intent);
                        finish();
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                        return false;
                    }
                });
                mHeaderAdapter.notifyDataSetChanged();

                // Appended after the header beans already there, keeping the header-then-body
                // order that the index offset relies on.
                mSourceDatas.addAll(mBodyDatas);
                mIndexBar.setmSourceDatas(mSourceDatas).invalidate();

                mDecoration.setmDatas(mSourceDatas);

                // Refreshes two rows starting at position 1, after the header at position 0.
                mHeaderAdapter.notifyItemRangeChanged(1, 2);
            }
        }, 500);

    }

    /**
     * Runs on each location result; a null result is ignored and a non-zero error code is only
     * logged, so the header keeps its placeholder.
     */
    public AMapLocationListener mLocationListener = aMapLocation -> {
        if (null != aMapLocation) {
            if(aMapLocation.getErrorCode() == 0){
                //解析定位结果
                cityCode = aMapLocation.getAdCode();
                mCurrentCity = aMapLocation.getCity() + aMapLocation.getDistrict();
                // address joins province, city and district and becomes cityName when the header
                // is tapped, while city alone is kept separately.
                address =aMapLocation.getProvince()+aMapLocation.getCity()+aMapLocation.getDistrict();
                countryCode = aMapLocation.getAdCode();
                city = aMapLocation.getCity();
                setCurrentCity();
            }else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    };



}
