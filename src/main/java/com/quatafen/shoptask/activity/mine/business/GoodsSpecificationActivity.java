/*
 * Lets a seller pick values in each product specification group, builds every combination of the
 * picked values as a row with a price box, and returns the combinations and prices to its caller.
 * initData asks SpecPresenter for the groups of the class named in the intent, and
 * findByGoodsclassificationtwo shows them through GoodsSpecOneAdapter. Each tap on a value toggles
 * it and calls updateSpecList, which refills mSpecValueBeanList and addSpecficationBeanList side
 * by side. The price boxes, the batch dialog and the confirm button all write to both lists by
 * position, and confirm sends the joined names and the item list back through setResult.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.mine.GoodsSpecChildAdapter;
import com.quatafen.shoptask.bean.GoodsSpecEntity;
import com.quatafen.shoptask.bean.SpecValueBean;
import com.quatafen.shoptask.bean.SpecificationItemBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.SpecContract;
import com.quatafen.shoptask.dialog.BatchPriceSettingDialog;
import com.quatafen.shoptask.presenter.SpecPresenter;
import com.quatafen.shoptask.widget.recyclerDivider.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @function：商品规格
 */
@CreatePresenter(presenter = SpecPresenter.class)
public class GoodsSpecificationActivity extends BaseActivity<SpecPresenter> implements SpecContract.View, BatchPriceSettingDialog.BatchPriceSettingListener {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.batchSettingTv)
    TextView batchSettingTv;
    @BindView(R.id.enSureTv)
    TextView enSureTv;
    @BindView(R.id.specRecyclerView)
    RecyclerView specRecyclerView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GoodsSpecOneAdapter specOneAdapter;
    private GoodsValueAdapter goodsValueAdapter;

    /**
     * Display rows for the value combinations. Index i here matches index i in
     * addSpecficationBeanList, and updateSpecList clears and refills both together.
     */
    private List<SpecValueBean> mSpecValueBeanList = new ArrayList<>();
    /**
     * Items handed back to the caller. They start empty, get prices as they are typed or
     * batch-set, and get ids only on confirm.
     */
    private List<SpecificationItemBean> addSpecficationBeanList = new ArrayList<>();
    /**
     * The groups as last read from specOneAdapter by updateSpecList; their values carry the
     * selection flags.
     */
    private List<GoodsSpecEntity> listOne;
    private View mStatusBarView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setImmersionBarEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Sizes the placeholder status bar view to the real status bar height. The null check on
        // mStatusBarView makes this run only until the view is found, and a layout without that
        // view is left as is.
        if (mStatusBarView == null) {
            mStatusBarView = findViewById(R.id.statusbarView);
            if (mStatusBarView != null) {
                ViewGroup.LayoutParams lp = mStatusBarView.getLayoutParams();

                lp.height = BarUtils.getStatusBarHeight();

                mStatusBarView.setLayoutParams(lp);
            }
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_specification_;
    }

    @Override
    protected void initView() {
        titleTv.setText("商品规格");
        // Both adapters start with no data: the groups arrive from the presenter, and the rows
        // come from updateSpecList.
        specOneAdapter = new GoodsSpecOneAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(specOneAdapter);

        specRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsValueAdapter = new GoodsValueAdapter(null);
        specRecyclerView.setAdapter(goodsValueAdapter);
    }

    //点击事件回调该方法
    private void updateSpecList() {
        // Both lists are rebuilt from scratch on every toggle, and each new row starts with an
        // empty price, so prices already typed are dropped.
        mSpecValueBeanList.clear();
        addSpecficationBeanList.clear();
        ArrayList<List<GoodsSpecEntity.SpecificationBean>> goodsSpecList = new ArrayList<>();
        listOne = specOneAdapter.getData();
        // A group with no picked value turns isAllSelect false, and the rows are then emptied.
        // Rows appear only when every group has at least one pick.
        boolean isAllSelect = true;
        for (int i = 0; i < listOne.size(); i++) {
            boolean isSelect = false;
            List<GoodsSpecEntity.SpecificationBean> specificationList = new ArrayList<>();
            GoodsSpecEntity bean = listOne.get(i);
            for (int j = 0; j < bean.getListSpecificationTwo().size(); j++) {
                if (bean.getListSpecificationTwo().get(j).isSelect()) {
                    isSelect = true;
                    specificationList.add(bean.getListSpecificationTwo().get(j));
                }
            }
            if (isSelect) {
                // Only the picked values of each group are kept, in the order the groups are
                // listed.
                goodsSpecList.add(specificationList);
            } else {
                isAllSelect = false;
            }
        }
        //当所有规格一都被选中
        if (isAllSelect) {
            //如果总共就一种规格
            if (goodsSpecList.size() == 1) {
                //循环该种规格的所有子项
                for (GoodsSpecEntity.SpecificationBean bean : goodsSpecList.get(0)) {
                    // With a single group, each picked value becomes its own row, using its name
                    // and id unchanged. For example, picking red and blue gives the two rows red
                    // and blue.
                    name_str = bean.getName();
                    id_str = bean.getSpecificationTwoId();
                    SpecValueBean specValueBean = new SpecValueBean(name_str, id_str, "");
                    // The shared strings are reset because getData treats non-empty name_str and
                    // id_str as the combination in progress.
                    name_str = "";
                    id_str = "";
                    mSpecValueBeanList.add(specValueBean);
                }
                for (SpecValueBean bean : mSpecValueBeanList) {
                    // One empty item per row keeps the two lists the same length, which the price
                    // watcher and the confirm handler rely on when they index by position.
                    addSpecficationBeanList.add(new SpecificationItemBean());
                }
                goodsValueAdapter.setNewData(mSpecValueBeanList);
            } else {
                // With several groups, each value of the first group seeds a recursive walk over
                // the remaining groups. Removing that group first means getData starts at index 0
                // on the rest.
                List<GoodsSpecEntity.SpecificationBean> list = goodsSpecList.get(0);
                goodsSpecList.remove(0);
                for (GoodsSpecEntity.SpecificationBean model : list) {
                    getData(goodsSpecList, 0, model.getName(), model.getSpecificationTwoId());
                }
                goodsValueAdapter.setNewData(mSpecValueBeanList);
                for (SpecValueBean bean : mSpecValueBeanList) {
                    addSpecficationBeanList.add(new SpecificationItemBean());
                }
            }
        } else {
            mSpecValueBeanList.clear();
            goodsValueAdapter.setNewData(null);
        }
    }

    //递归组合各规格所选的子项
    public boolean getData(List<List<GoodsSpecEntity.SpecificationBean>> list, int index, String name, String id) {
        // Returns false once index is past the last group, which tells the caller that its current
        // combination is complete. Otherwise, for each value of group index, it appends the value
        // to the shared name_str and id_str, recurses, and stores a row when the recursion
        // returned false. With groups red/blue and S/M, the calls for red give “red”+“S” and
        // “red”+“M”, each with ids joined by ';', and blue then adds two more rows, four in all.
        if (index > list.size() || index == list.size()) {
            return false;
        } else {
            List<GoodsSpecEntity.SpecificationBean> specificationBeanList = list.get(index);
            for (GoodsSpecEntity.SpecificationBean model : specificationBeanList) {
                if (TextUtils.isEmpty(name_str)) {
                    // The name and id parameters are read only when the shared strings are empty,
                    // that is, when a new combination starts.
                    name_str = "“" + name + "”" + "+" + "“" + model.getName() + "”";
                } else {
                    name_str = "“" + name_str + "”" + "+" + "“" + model.getName() + "”";
                }
                if (TextUtils.isEmpty(id_str)) {
                    id_str = id + ";" + model.getSpecificationTwoId();
                } else {
                    id_str += ";" + model.getSpecificationTwoId();
                }
                boolean have_arr = getData(list, index + 1, name_str, id_str);
                //如果不是多规格回来的
                if (!have_arr) {
                    // The strings are reset after each stored row, so the next value of this group
                    // starts again from the name and id parameters.
                    SpecValueBean specValueBean = new SpecValueBean(name_str, id_str, "");
                    name_str = "";
                    id_str = "";
                    mSpecValueBeanList.add(specValueBean);
                }
            }
        }
        // True tells the caller that deeper groups already stored the rows, so the caller adds
        // none of its own.
        return true;
    }

    /**
     * Working strings for the combination being built. updateSpecList and getData both read and
     * reset them.
     */
    String id_str = "";
    String name_str = "";

    @Override
    protected void initData() {
        // A missing extra gives null here, and that null is passed to the presenter unchanged.
        String goodsClassificationTwo = getIntent().getStringExtra("goodsClassificationTwo");

        mPresenter.findByGoodsclassificationtwo(goodsClassificationTwo);

    }

    //商品规格一及其子项
    public class GoodsSpecOneAdapter extends BaseQuickAdapter<GoodsSpecEntity, BaseViewHolder> {

        /**
         * Each row is one specification group and holds its own four-column grid of values.
         */
        public GoodsSpecOneAdapter(@Nullable List<GoodsSpecEntity> data) {
            super(R.layout.item_spec_recycler, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsSpecEntity item) {
            helper.setText(R.id.tv_spec_title, item.getName());
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // The spacing decoration is added only once, so a recycled row keeps a single one.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(GoodsSpecificationActivity.this, 16), false));
            }
            // The child adapter works on the group's own value list, so a toggle changes the same
            // GoodsSpecEntity objects that updateSpecList reads.
            GoodsSpecChildAdapter mAdapter = new GoodsSpecChildAdapter(item.getListSpecificationTwo());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Flips the selection of the tapped value, then redraws the grid and rebuilds the
                // combination rows.
                item.getListSpecificationTwo().get(position).setSelect(!item.getListSpecificationTwo().get(position).isSelect());
                mAdapter.notifyDataSetChanged();
                updateSpecList();
            });
        }
    }

    //规格值
    public class GoodsValueAdapter extends BaseQuickAdapter<SpecValueBean, BaseViewHolder> {

        public GoodsValueAdapter(@Nullable List<SpecValueBean> data) {
            super(R.layout.item_goods_value, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, SpecValueBean item) {
            helper.setText(R.id.valueTv, item.getSpecValue());
            // The box shows the price stored in the SpecValueBean, so a rebound row shows whatever
            // the watcher or the batch setting saved.
            helper.setText(R.id.et_price, item.getSpecPrice());
            EditText et_price=helper.getView(R.id.et_price);
            et_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the typed price into both lists at the row's position, keeping the
                    // displayed row and the returned item in step.
                    addSpecficationBeanList.get(helper.getAdapterPosition()).setSpecificationTwoPrice(s.toString());
                    mSpecValueBeanList.get(helper.getAdapterPosition()).setSpecPrice(s.toString());
                }
            });


        }
    }

    @Override
    protected void initEvent() {
        //批量设置点击事件
        batchSettingTv.setOnClickListener(v -> {
            // Batch pricing needs at least one combination row.
            if (mSpecValueBeanList.size() > 0)
                BatchPriceSettingDialog.newInstance().show(getSupportFragmentManager(), "batchPriceSetting");
            else ToastUtils.showShort("请至少给出一种规格");
        });

        //确认点击事件
        enSureTv.setOnClickListener(v -> {
            if (mSpecValueBeanList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                //循环获取所选的规格值&&补全所有的子规格项
                for (int i = 0; i < mSpecValueBeanList.size(); i++) {
                    // Joins the row names with ';'. The emptiness check on the builder avoids a
                    // leading separator, so rows A and B give A;B.
                    stringBuilder.append(TextUtils.isEmpty(stringBuilder) ? mSpecValueBeanList.get(i).getSpecValue() : ";" + mSpecValueBeanList.get(i).getSpecValue());
                    // Stops at the first row with no price and returns without sending any result.
                    if (TextUtils.isEmpty(mSpecValueBeanList.get(i).getSpecPrice())) {
                        ToastUtils.showShort("请补全价格");
                        return;
                    }
                    // Ids are copied into the returned items only here, on confirm.
                    addSpecficationBeanList.get(i).setSpecificationTwoId(mSpecValueBeanList.get(i).getSpecId());
                }
                for (SpecificationItemBean bean:addSpecficationBeanList){
                    Log.e("商品规格", "bean.get: "+bean.toString() );
                }
                //返回结果给商品发布页
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("specfication", stringBuilder.toString());
                // The cast holds because the field always refers to the ArrayList created at its
                // declaration.
                bundle.putSerializable("specficationList", (Serializable) addSpecficationBeanList);
                intent.putExtras(bundle);
                // The caller must check for Constants.GOODS_SPECFICATION as the result code to
                // read these extras.
                setResult(Constants.GOODS_SPECFICATION, intent);
                finish();

            } else ToastUtils.showShort("请至少给出一种规格");

        });
    }

    /**
     * 批量设置事件响应
     *
     * @param price 价格
     */
    @Override
    public void onPriceSetting(String price) {
        // Sets the price on both lists so the displayed rows and the returned items agree, then
        // redraws the rows so every price box shows it.
        for (SpecValueBean bean : mSpecValueBeanList) {
            bean.setSpecPrice(price);
        }
        for (SpecificationItemBean bean : addSpecficationBeanList) {
            bean.setSpecificationTwoPrice(price);
        }
        goodsValueAdapter.notifyDataSetChanged();
    }

    @Override
    public void findByGoodsclassificationtwo(List<GoodsSpecEntity> list) {
        // Replaces the groups only. Rows built from earlier groups stay until the next toggle
        // calls updateSpecList.
        specOneAdapter.setNewData(list);
    }
}
