/*
 * Runs the shopping-cart screen: it asks the presenter for the cart, then shows valid rows
 * (getKey) and invalid rows (getValue) in two RecyclerViews. The title button switches between
 * checkout mode and edit mode. In checkout mode the submit bar is shown, and only SWEEP rows are
 * ticked by select-all and summed into the total; in edit mode the delete bar covers both lists.
 * Selection lives in each KeyBean's isSelect flag, which the adapters and this fragment both read.
 * checkAllSelect pushes a select-all checkbox onto the rows, and checkSelectAll derives the
 * checkbox and the total back from the rows. Deletes and updates go to the presenter, whose
 * callbacks usually reload the cart, and most methods need a first findShopCarAll result.
 */
package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.SubmitOrderActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.adapter.ShopCarInValidAdapter;
import com.quatafen.shoptask.adapter.ShopCarValidAdapter;
import com.quatafen.shoptask.bean.CommonHintBean;
import com.quatafen.shoptask.bean.DeleteShopCarNumBean;
import com.quatafen.shoptask.bean.ModifyShopCarNumBean;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.ShopCarContract;
import com.quatafen.shoptask.dialog.DeleteHintDialog;
import com.quatafen.shoptask.dialog.ModifyGoodsSpecificationDialog;
import com.quatafen.shoptask.event.RefreshEvent;
import com.quatafen.shoptask.presenter.ShopCarPresenter;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.SwipeItemLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class serves three roles: it is the contract view that receives presenter results, the
 * listener for the specification dialog's choice, and the swipe-refresh listener.
 */
@CreatePresenter(presenter = ShopCarPresenter.class)
public class ShoppingCartFragment extends BaseFragment<ShopCarPresenter> implements ShopCarContract.View, ModifyGoodsSpecificationDialog.ModifyListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rv_valid_goods)
    RecyclerView rvValidGoods;
    @BindView(R.id.allSelectSubmitCb)
    CheckBox allSelectSubmitCb;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.sumbitTv)
    TextView sumbitTv;
    @BindView(R.id.allSelectDeleteCb)
    CheckBox allSelectDeleteCb;
    @BindView(R.id.deleteTv)
    TextView deleteTv;
    @BindView(R.id.submitLayout)
    LinearLayout submitLayout;
    @BindView(R.id.deleteLayout)
    LinearLayout deleteLayout;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    @BindView(R.id.click_title_right)
    TextView clickTitleRight;
    @BindView(R.id.rv_invalid_goods)
    RecyclerView rvInvalidGoods;
    @BindView(R.id.tv_invalid_goods_num)
    TextView tvInvalidGoodsNum;
    @BindView(R.id.ll_invalid_goods)
    LinearLayout llInvalidGoods;
    @BindView(R.id.tv_valid_goods_num)
    TextView tvValidGoodsNum;

    /**
     * Holds the sum of quantity times price over the ticked valid rows, rounded half-up to two
     * decimals before display; each cart load resets it to zero.
     */
    private double allMoney = 0.0;
    /**
     * Mirrors the two select-all checkboxes: checkAllSelect reads them from the boxes, and
     * checkSelectAll recomputes them from the rows.
     */
    private boolean isAllSelectSubmit = false;
    private boolean isAllSelectDelete = false;

    ShopCarValidAdapter mShopCarValidAdapter;
    private ShopCarInValidAdapter mShopCarInValidAdapter;

    /**
     * Holds the last cart delivered to findShopCarAll. The fragment changes the same KeyBean
     * objects that the adapters hand out through getItem, so a tick set on either side is seen by
     * the other.
     */
    private ShopCarEntity mShopCarEntity;

    /**
     * True selects checkout mode (submit bar, select-all limited to SWEEP rows, running total);
     * false selects edit mode (delete bar, select-all over both lists).
     */
    private boolean isSubmit = true;
    /** Set from a spec change until the cart is reloaded with that spec's price; the rows keep their ticks. */
    private boolean isSpecModified = false;

    public static ShoppingCartFragment newInstance() {
        Bundle args = new Bundle();
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    /**
     * Both lists get a vertical layout and a swipe touch listener so rows can be swiped open; the
     * adapters start with no data until the first load fills them.
     */
    @Override
    protected void initView() {
        //处理已失效数据适配器
        rvInvalidGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShopCarInValidAdapter = new ShopCarInValidAdapter(null);
        rvInvalidGoods.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        rvInvalidGoods.setAdapter(mShopCarInValidAdapter);

        //正常商品适配器
        rvValidGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShopCarValidAdapter = new ShopCarValidAdapter(null);
        rvValidGoods.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        rvValidGoods.setAdapter(mShopCarValidAdapter);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        // isSubmit is flipped before checkAllSelect, so the new mode's checkbox is applied to the
        // rows. For example, entering edit mode with the delete box unchecked clears every tick in
        // both lists. setDelete(1) or setDelete(0) tells the invalid adapter which mode is active.
        clickTitleRight.setOnClickListener(v -> {
            if (isSubmit) {
                //选择编辑类型，显示删除布局，
                isSubmit = false;
                checkAllSelect();
                clickTitleRight.setText("完成");
                deleteLayout.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.GONE);
                mShopCarInValidAdapter.setDelete(1);
            } else {
                //选择完成类型，显示提交布局，
                isSubmit = true;
                checkAllSelect();
                clickTitleRight.setText("编辑");
                deleteLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                mShopCarInValidAdapter.setDelete(0);
            }
        });

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroyView removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // Both boxes start unchecked; the fetched cart arrives later through findShopCarAll.
        allSelectSubmitCb.setChecked(false);
        allSelectDeleteCb.setChecked(false);
        mPresenter.findShopCarAll();
    }

    @OnClick({R.id.allSelectDeleteCb, R.id.allSelectSubmitCb, R.id.sumbitTv, R.id.deleteTv, R.id.tv_invalid_goods_clear})
    public void onViewClicked(View view) {
        // Both checkbox cases first apply the box to the rows, then derive the box and the total
        // back from them. Suppose checkout mode, the box is checked and no row is SWEEP: every row
        // is unticked, zero SWEEP rows are left unticked, so the box stays checked and the total
        // reads ¥0.0.
        switch (view.getId()) {
            case R.id.allSelectDeleteCb:
                checkAllSelect();
                checkSelectAll();
                break;
            case R.id.allSelectSubmitCb:
                checkAllSelect();
                checkSelectAll();
                break;
            case R.id.sumbitTv:
                submitOrder();
                break;
            case R.id.deleteTv:
                deleteAllGoods();
                break;
            case R.id.tv_invalid_goods_clear:
                clearGoods();
                break;
        }
    }

    private void submitOrder() {
        //获取选中的goodsBean，并将该List放进Intent，传送到提交订单页面；并标明是从购物车过来的
        List<ShopCarEntity.KeyBean> keyBeans = new ArrayList<>();
        // mShopCarEntity is null until the first findShopCarAll result arrives, so a tap before
        // then finds nothing selected.
        if (mShopCarEntity == null) {
            toastInfo("请选择商品");
            return;
        }
        // Only valid rows are scanned, so invalid rows never reach checkout.
        for (ShopCarEntity.KeyBean bean : mShopCarEntity.getKey()) {
            if (bean.getIsSelect()) {
                keyBeans.add(bean);
            }
        }
        if (keyBeans.size() == 0) {
            toastInfo("请选择商品");
        } else {
            // A single ticked row goes straight to the order screen. Several rows must share the
            // first row's merchantsId: ticked rows from merchants A, A, B show the same-shop toast
            // instead.
            if (1 == keyBeans.size()) {
                Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                // isShoppingCart tells the order screen that the list came from the cart.
                intent.putExtra("orderList", (Serializable) keyBeans);
                intent.putExtra("isShoppingCart", true);
                startActivity(intent);
            } else {
                boolean isSame = true;
                String merchantsId = keyBeans.get(0).getMerchantsId();
                for (ShopCarEntity.KeyBean bean : keyBeans) {
                    if (!merchantsId.equals(bean.getMerchantsId())) {
                        isSame = false;
                    }
                }
                if (isSame) {
                    Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                    intent.putExtra("orderList", (Serializable) keyBeans);
                    intent.putExtra("isShoppingCart", true);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请选择同一家商品进行结算");
                }
            }
        }
    }

    /**
     * Sends a one-entry delete request flagged "Y" for this row's cart id; the presenter's answer
     * reaches deleteShoppingCart, which reloads the cart.
     */
    final void deleteTargetGoods(ShopCarEntity.KeyBean keyBean) {
        DeleteShopCarNumBean bean = new DeleteShopCarNumBean();
        List<DeleteShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        listBeans.add(new DeleteShopCarNumBean.ListBean(keyBean.getShoppingCartId() + "", "Y"));
        bean.setList(listBeans);
        mPresenter.deleteShoppingCart(bean);
    }

    private void deleteAllGoods() {

        // Sends every row of both lists, each flagged "Y" if ticked and "N" otherwise. The size
        // check counts all rows, so the toast appears only when the cart is empty. If no cart has
        // loaded, the null entity throws inside the try, and the exception is only printed.
        DeleteShopCarNumBean bean = new DeleteShopCarNumBean();
        List<DeleteShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        try {
            for (ShopCarEntity.KeyBean bean1 : mShopCarEntity.getKey()) {
                listBeans.add(new DeleteShopCarNumBean.ListBean(bean1.getShoppingCartId() + "", bean1.getIsSelect() ? "Y" : "N"));
            }
            for (ShopCarEntity.KeyBean bean1 : mShopCarEntity.getValue()) {
                listBeans.add(new DeleteShopCarNumBean.ListBean(bean1.getShoppingCartId() + "", bean1.getIsSelect() ? "Y" : "N"));
            }
            if (listBeans.size() < 1) {
                toastInfo("请选择商品");
            } else {
                // The callback ignores its Boolean argument; reaching it sends the request.
                DeleteHintDialog.newInstance(new CommonHintBean("", "您确认要删除这些宝贝吗？", "我再想想", "删除")).setConfirmOrCancelListener(new DeleteHintDialog.ConfirmOrCancelListener() {
                    @Override
                    public void ConfirmOrCancel(Boolean aBoolean) {

                        bean.setList(listBeans);
                        mPresenter.deleteShoppingCart(bean);
                    }
                }).show(getFragmentManager(), "commonDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void findShopCarAll(ShopCarEntity shopCarEntity) {
        // After a specification change, the ticks from the previous cart are carried onto the
        // freshly loaded one before it replaces mShopCarEntity.
        if (isSpecModified && mShopCarEntity != null) {
            shopCarEntity.keepSelection(mShopCarEntity);
        }
        mShopCarEntity = shopCarEntity;
        tvValidGoodsNum.setText("共" + shopCarEntity.getKey().size() + "件宝贝");
        tvInvalidGoodsNum.setText("失效宝贝" + "  (" + shopCarEntity.getValue().size() + ")");
        // The invalid-goods section is hidden when that list is empty, and the header still shows
        // a count of 0.
        if (shopCarEntity.getValue().size() == 0) {
            llInvalidGoods.setVisibility(View.GONE);
        } else {
            llInvalidGoods.setVisibility(View.VISIBLE);
        }
        mShopCarInValidAdapter.setNewData(shopCarEntity.getValue());
        mShopCarValidAdapter.setNewData(shopCarEntity.getKey());
        // Loaded rows come unselected, so the select-all boxes and the total start over.
        allSelectSubmitCb.setChecked(false);
        allSelectDeleteCb.setChecked(false);
        allMoney = 0.0;
        tvAllMoney.setText("¥" + allMoney);
        // Listeners are set again on every load. The update callback resends the quantity of the
        // valid row at that position.
        mShopCarValidAdapter.setOnItemDataUpdateListener(new ShopCarValidAdapter.OnItemDataUpdateListener() {
            @Override
            public void update(int position, ShopCarEntity.KeyBean shopCarEntity) {
                updateShoppingCarNum(position);
            }
        });
        mShopCarValidAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopCarEntity.KeyBean bean = (ShopCarEntity.KeyBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.checkbox:
                    // In checkout mode only NOTICE (presale) rows refuse a tick and show a wait
                    // toast; SWEEP and every other type toggle. In edit mode any row toggles.
                    if (isSubmit) {
                        //扫货
                        //预售
                        if (bean.getGoodsType().getName().equals("SWEEP")) {
                            bean.setIsSelect(!bean.getIsSelect());
                        } else if (bean.getGoodsType().getName().equals("NOTICE")) {
                            toastInfo("还在预售中，请耐心等待");
                        } else {
                            bean.setIsSelect(!bean.getIsSelect());
                        }
                    } else {
                        bean.setIsSelect(!bean.getIsSelect());
                    }

                    checkSelectAll();
                    mShopCarValidAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_delete_goods:
                    DeleteHintDialog.newInstance(new CommonHintBean("", "您确认要删除这个宝贝吗？", "我再想想", "删除")).setConfirmOrCancelListener(new DeleteHintDialog.ConfirmOrCancelListener() {
                        @Override
                        public void ConfirmOrCancel(Boolean aBoolean) {
                            deleteTargetGoods(bean);
                            // The row is removed locally before the server answers; the reload in
                            // deleteShoppingCart later replaces it with server state.
                            // checkAllSelect then reapplies the current select-all box to the
                            // remaining rows.
                            mShopCarValidAdapter.getData().remove(bean);
                            mShopCarValidAdapter.notifyItemRemoved(position);
                            checkAllSelect();
                        }
                    }).show(getFragmentManager(), "commonDialog");
                    break;
                case R.id.goodsLayout:
                    // The goods detail opens in a WebView, with a URL formatted from the goods id
                    // and the memberId stored in SPUtils, and the web title hidden.
                    startActivity(new Intent(mContext, WebViewActivity.class)
                            .putExtra(Constants.INTENT_WEB,
                                    String.format(Constants.GOODS_DETAIL, ((ShopCarEntity.KeyBean) adapter.getItem(position)).getGoodsId(),
                                            SPUtils.getInstance().getString("memberId"), "")).putExtra("hideTitle", true));
                    mShopCarValidAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_goods_specification:

                    // The dialog is given the row position. The user's choice comes back through
                    // onModifyListener with that same position, which indexes getKey.
                    ModifyGoodsSpecificationDialog.newInstance(bean.getGoodsId(),
                            bean.getGoodsCover(),
                            bean.getPrice() + "",
                            bean.getGoodsName(),
                            bean.getGoodsNumber(),
                            position).show(getFragmentManager(), "modifyGoodsSpecification");
                    mShopCarValidAdapter.notifyDataSetChanged();
                    break;
            }
        });

        mShopCarInValidAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopCarEntity.KeyBean bean = (ShopCarEntity.KeyBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.checkbox:
                    // The tick is toggled through the entity captured at this load, indexed by
                    // adapter position, so it relies on the adapter's order matching getValue.
                    shopCarEntity.getValue().get(position).setIsSelect(!shopCarEntity.getValue().get(position).getIsSelect());
                    checkSelectAll();
                    break;
                case R.id.tv_delete_goods:
                    DeleteHintDialog.newInstance(new CommonHintBean("", "您确认要删除这个宝贝吗？", "我再想想", "删除")).setConfirmOrCancelListener(new DeleteHintDialog.ConfirmOrCancelListener() {
                        @Override
                        public void ConfirmOrCancel(Boolean aBoolean) {
                            deleteTargetGoods(bean);
                            mShopCarInValidAdapter.getData().remove(bean);
                            mShopCarInValidAdapter.notifyItemRemoved(position);
                        }
                    }).show(getFragmentManager(), "commonDialog");
                    break;
                case R.id.goodsLayout:
                    startActivity(new Intent(mContext, WebViewActivity.class)
                            .putExtra(Constants.INTENT_WEB,
                                    String.format(Constants.GOODS_DETAIL, ((ShopCarEntity.KeyBean) adapter.getItem(position)).getGoodsId(),
                                            SPUtils.getInstance().getString("memberId"), "")).putExtra("hideTitle", true));
                    break;
            }
            // Runs after any invalid-row click, including the dialog case before the user
            // confirms.
            mShopCarValidAdapter.notifyDataSetChanged();

        });

        // Stops the pull-to-refresh spinner. After a specification change, the ticks were restored
        // but the total and boxes were reset above, so checkSelectAll recomputes them with the new
        // prices.
        refreshLayout.setRefreshing(false);
        if (isSpecModified) {
            isSpecModified = false;
            checkSelectAll();
        }
    }

    //检查全选或全不选
    final void checkAllSelect() {
        // Reads the checkbox state and forces it onto the rows. In checkout mode SWEEP rows are
        // ticked and summed while other rows are unticked. Example: SWEEP rows 2×9.5 and 1×3.25
        // give 22.25, shown as ¥22.25.
        isAllSelectSubmit = allSelectSubmitCb.isChecked();
        isAllSelectDelete = allSelectDeleteCb.isChecked();

        if (isSubmit) {
            allMoney = 0.0;

            if (isAllSelectSubmit) {
                for (ShopCarEntity.KeyBean bean : mShopCarEntity.getKey()) {
                    if (bean.getGoodsType().getName().equals("SWEEP")) {
                        bean.setIsSelect(true);
                        allMoney = allMoney + bean.getGoodsNumber() * bean.getPrice();
                    } else {
                        bean.setIsSelect(false);
                    }
                }
            } else {
                for (ShopCarEntity.KeyBean bean : mShopCarEntity.getKey()) {
                    bean.setIsSelect(false);
                }
            }

            // new BigDecimal(double) takes the exact binary value, which is scaled to two places
            // half-up and turned back into a double. Example: 3×0.1 gives 0.30000000000000004,
            // which becomes 0.3 and is shown as ¥0.3, because a double drops the trailing zero.
            allMoney = new BigDecimal(allMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvAllMoney.setText("¥" + allMoney);

        } else {

            // Edit mode ticks or unticks both lists and leaves the total untouched.
            if (isAllSelectDelete) {
                //正常宝贝+失效宝贝
                for (ShopCarEntity.KeyBean bean : mShopCarEntity.getKey()) {
                    bean.setIsSelect(true);
                }
                for (ShopCarEntity.KeyBean bean : mShopCarEntity.getValue()) {
                    bean.setIsSelect(true);
                }

            } else {
                for (ShopCarEntity.KeyBean bean : mShopCarEntity.getKey()) {
                    bean.setIsSelect(false);
                }
                for (ShopCarEntity.KeyBean bean : mShopCarEntity.getValue()) {
                    bean.setIsSelect(false);
                }
            }

        }

        refresh();
    }

    //刷新adapter
    private void refresh() {
        mShopCarValidAdapter.notifyDataSetChanged();
        mShopCarInValidAdapter.notifyDataSetChanged();
    }

    //检查全选或全不选的当前状态和布局背景,修改价钱
    private void checkSelectAll() {
        // Derives the checkout box from the rows: any unticked SWEEP row clears it, and only
        // ticked SWEEP rows are summed. Example: SWEEP rows A (ticked, 1×5.0) and B (unticked)
        // plus a ticked NOTICE row give ¥5.0 and an unchecked box.
        if (isSubmit) {
            int isAllSelect = 0;
            allMoney = 0.0;
            for (ShopCarEntity.KeyBean bean : mShopCarEntity.getKey()) {
                if (bean.getGoodsType().getName().equals("SWEEP")) {
                    if (!bean.getIsSelect()) {
                        isAllSelect++;
                        allSelectSubmitCb.setChecked(false);
                    } else {
                        allMoney = allMoney + bean.getGoodsNumber() * bean.getPrice();
                    }
                }
            }

            if (isAllSelect > 0) {
                isAllSelectSubmit = false;
            } else {
                isAllSelectSubmit = true;
            }

            allMoney = new BigDecimal(allMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            tvAllMoney.setText("¥" + allMoney);
            allSelectSubmitCb.setChecked(isAllSelectSubmit);
        } else {
            // In edit mode one unticked row in either list leaves the delete box unchecked.
            int isAllSelect = 0;
            //正常宝贝+失效宝贝
            for (ShopCarEntity.KeyBean bean : mShopCarEntity.getKey()) {
                if (!bean.getIsSelect()) {
                    isAllSelect++;
                    allSelectDeleteCb.setChecked(false);
                }
            }
            for (ShopCarEntity.KeyBean bean : mShopCarEntity.getValue()) {
                if (!bean.getIsSelect()) {
                    isAllSelect++;
                    allSelectDeleteCb.setChecked(false);
                }
            }

            if (isAllSelect > 0) {
                isAllSelectDelete = false;
            } else {
                isAllSelectDelete = true;
            }
            allSelectDeleteCb.setChecked(isAllSelectDelete);
        }
        refresh();
    }

    /**
     * 修改商品购买规格 购买数量
     * @param number
     * @param goosSpecification
     * @param position
     */
    @Override
    public void onModifyListener(int number, String goosSpecification, int position) {

        // Builds the update for the valid row at position with the new quantity and specification,
        // then mirrors both values locally so the row shows them before the reload.
        ModifyShopCarNumBean bean = new ModifyShopCarNumBean();
        List<ModifyShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        listBeans.add(new ModifyShopCarNumBean.ListBean(mShopCarEntity.getKey().get(position).getShoppingCartId(), number, goosSpecification));
        bean.setList(listBeans);

        for (int i = 0; i < mShopCarEntity.getKey().size(); i++) {

            if (i == position) {
                mShopCarEntity.getKey().get(i).setGoodsNumber(number);
                mShopCarEntity.getKey().get(i).setGoosSpecification(goosSpecification);
            }
        }
        // the chosen spec has its own price and price id, which the cart is reloaded for
        isSpecModified = true;
        mPresenter.updateShoppingCart(bean);
    }

    //清空失效商品
    private void clearGoods() {
        // Sends every invalid row flagged "Y" whatever its tick, then hides and empties that
        // section at once without waiting for the answer. An empty invalid list shows the toast
        // instead.
        DeleteShopCarNumBean bean = new DeleteShopCarNumBean();
        List<DeleteShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        for (ShopCarEntity.KeyBean bean1 : mShopCarEntity.getValue()) {
            listBeans.add(new DeleteShopCarNumBean.ListBean(bean1.getShoppingCartId() + "", "Y"));
        }
        if (listBeans.size() < 1) {
            toastInfo("请选择商品");
        } else {
            bean.setList(listBeans);
            mPresenter.deleteShoppingCart(bean);
            llInvalidGoods.setVisibility(View.GONE);
            mShopCarInValidAdapter.getData().clear();
            mShopCarInValidAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void deleteShoppingCart(String msg) {
        // Shows the server's message and reloads the cart, so local removals are replaced by
        // server state.
        toastInfo(msg);
        mPresenter.findShopCarAll();
    }

    /**
     * Resends the row's current quantity and specification, read from the bean the adapter
     * changed. It then sums every ticked valid row, whatever its goods type, into the total; after
     * the server confirms, updateShoppingCart recomputes the total through checkSelectAll.
     */
    private void updateShoppingCarNum(int position) {
        ModifyShopCarNumBean bean = new ModifyShopCarNumBean();
        List<ModifyShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        listBeans.add(new ModifyShopCarNumBean.ListBean(mShopCarEntity.getKey().get(position).getShoppingCartId(), mShopCarEntity.getKey().get(position).getGoodsNumber(), mShopCarEntity.getKey().get(position).getGoosSpecification()));
        bean.setList(listBeans);
        mPresenter.updateShoppingCart(bean);
        allMoney = 0.0;
        for (ShopCarEntity.KeyBean keyBean : mShopCarEntity.getKey()) {
            if (keyBean.isSelect()) {
                allMoney = allMoney + keyBean.getGoodsNumber() * keyBean.getPrice();
            }
        }
        allMoney = new BigDecimal(allMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvAllMoney.setText("¥" + allMoney);
    }

    @Override
    public void updateShoppingCart(String msg) {
        // After a quantity update succeeds, the checkbox state and total are recomputed from the
        // local data; a specification update refetches the cart for the spec's price.
        if (isSpecModified) {
            mPresenter.findShopCarAll();
            return;
        }
        checkSelectAll();
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {
        // A login reloads the cart for the new member.
        mPresenter.findShopCarAll();
    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }

    @Override
    public void onDestroyView() {
        // The subscription is removed and the valid adapter's timers are stopped before the view
        // goes.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mShopCarValidAdapter != null) {
            mShopCarValidAdapter.stopAllTimer();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Refresh(RefreshEvent refreshEvent) {
        // Refresh events go to many screens, so only one whose target class name equals this
        // fragment's class name reloads the cart.
        if (refreshEvent.getTargetClass().equals(getClass().getName())) {
            mPresenter.findShopCarAll();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the cart, and findShopCarAll turns the spinner off when the data
        // arrives.
        mPresenter.findShopCarAll();
    }
}
