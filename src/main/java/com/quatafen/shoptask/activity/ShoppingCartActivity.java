/*
 * Shows the cart as valid rows (the entity's key list) and a collapsible list of invalid rows (its
 * value list), and lets the user select, change, delete and check out rows. Server work goes
 * through the presenter: initData, pull-to-refresh, a matching RefreshEvent and each delete reply
 * reload the cart, and the findShopCarAll callback replaces the stored entity and rewires the row
 * listeners. isSubmit switches between settlement mode, where only valid rows count toward a
 * total, and edit mode, where rows of both lists are ticked for deletion. checkAllSelect pushes a
 * select-all box onto the rows, and checkSelectAll derives the box and the total back from them.
 */
package com.quatafen.shoptask.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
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
 * mPresenter carries the requests, and the public findShopCarAll, deleteShoppingCart and
 * updateShoppingCart methods are the screen's side of those requests, each taking a result and
 * updating the view.
 */
@CreatePresenter(presenter = {ShopCarPresenter.class})
public class ShoppingCartActivity
        extends BaseActivity<ShopCarPresenter>
        implements ShopCarContract.View, ModifyGoodsSpecificationDialog.ModifyListener, SwipeRefreshLayout.OnRefreshListener
{
    // In edit mode this box stands for every row of both lists, and checkAllSelect copies its
    // state onto them.
    @BindView(R.id.allSelectDeleteCb)
    CheckBox allSelectDeleteCb;
    // In settlement mode this box stands for the selectable valid rows, and checkSelectAll
    // re-derives it from their ticks.
    @BindView(R.id.allSelectSubmitCb)
    CheckBox allSelectSubmitCb;
    // Title action that toggles between settlement mode, labelled "编辑", and edit mode, labelled
    // "完成".
    @BindView(R.id.click_title_right)
    TextView clickTitleRight;
    // deleteLayout and submitLayout are shown one at a time, following isSubmit.
    @BindView(R.id.deleteLayout)
    LinearLayout deleteLayout;
    @BindView(R.id.deleteTv)
    TextView deleteTv;
    // Invalid-goods section, hidden when the loaded value list is empty and when clearGoods
    // empties it.
    @BindView(R.id.ll_invalid_goods)
    LinearLayout llInvalidGoods;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_invalid_goods)
    RecyclerView rvInvalidGoods;
    @BindView(R.id.rv_valid_goods)
    RecyclerView rvValidGoods;
    @BindView(R.id.submitLayout)
    LinearLayout submitLayout;
    @BindView(R.id.sumbitTv)
    TextView sumbitTv;
    // Shows allMoney as "¥" plus the double's string form, so 24.3 appears as "¥24.3" and zero as
    // "¥0.0".
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_invalid_goods_num)
    TextView tvInvalidGoodsNum;
    @BindView(R.id.tv_valid_goods_num)
    TextView tvValidGoodsNum;
    // Adapter for the valid rows; its listeners are replaced on every load.
    ShopCarValidAdapter mShopCarValidAdapter;
    // Running total of selected rows, rounded to two places after each recomputation.
    private double allMoney = 0;
    // Last cart returned by the server; null until the first load returns.
    private ShopCarEntity mShopCarEntity;
    private ShopCarInValidAdapter mShopCarInValidAdapter;
    // Mirrors of the two select-all boxes, read from them in checkAllSelect and written back in
    // checkSelectAll.
    private boolean isAllSelectSubmit = false;
    private boolean isAllSelectDelete = false;
    // True in settlement mode, false in edit mode; it decides which box and which rows are handled
    // and whether a total is kept.
    private boolean isSubmit = true;
    /** Set from a spec change until the cart is reloaded with that spec's price; the rows keep their ticks. */
    private boolean isSpecModified = false;

    protected int getLayoutId()
    {
        return R.layout.activity_shopping_cart;
    }

    // Both lists get a vertical layout, an empty adapter and a swipe touch listener; data arrives
    // later through setNewData in findShopCarAll.
    protected void initView()
    {
        this.rvInvalidGoods.setLayoutManager(new LinearLayoutManager(this));
        this.mShopCarInValidAdapter = new ShopCarInValidAdapter(null);
        this.rvInvalidGoods.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        this.rvInvalidGoods.setAdapter(this.mShopCarInValidAdapter);

        this.rvValidGoods.setLayoutManager(new LinearLayoutManager(this));
        this.mShopCarValidAdapter = new ShopCarValidAdapter(null);
        this.rvValidGoods.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        this.rvValidGoods.setAdapter(this.mShopCarValidAdapter);
    }

    // Wires pull-to-refresh and the mode toggle, and joins the default EventBus so that Refresh
    // can receive events.
    protected void initEvent()
    {
        this.refreshLayout.setOnRefreshListener(this);
        this.clickTitleRight.setOnClickListener(v -> {
            // The mode flips before checkAllSelect, so the box of the mode being entered is the
            // one applied to the rows; for example, entering edit mode with an unticked delete box
            // clears every tick in both lists.
            if (this.isSubmit)
            {
                this.isSubmit = false;
                checkAllSelect();

                this.clickTitleRight.setText("完成");
                this.deleteLayout.setVisibility(View.VISIBLE);
                this.submitLayout.setVisibility(View.GONE);
                this.mShopCarInValidAdapter.setDelete(1);
            }
            else
            {
                this.isSubmit = true;
                checkAllSelect();

                this.clickTitleRight.setText("编辑");
                this.deleteLayout.setVisibility(View.GONE);
                this.submitLayout.setVisibility(View.VISIBLE);
                this.mShopCarInValidAdapter.setDelete(0);
            }
        });
        // EventBus refuses to register the same subscriber twice, hence the check; onDestroy does
        // the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // Both select-all boxes start unticked before the first load, whose reply lands in
    // findShopCarAll(ShopCarEntity).
    protected void initData()
    {
        this.allSelectSubmitCb.setChecked(false);
        this.allSelectDeleteCb.setChecked(false);
        this.mPresenter.findShopCarAll();
    }

    // For the two box ids the click has already toggled the box, so checkAllSelect spreads its new
    // state to the rows and checkSelectAll then recomputes the total and re-derives the box.
    @OnClick({R.id.allSelectDeleteCb, R.id.deleteTv, R.id.iv_back, R.id.sumbitTv, R.id.tv_invalid_goods_clear, R.id.allSelectSubmitCb})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.allSelectDeleteCb:
                checkAllSelect();
                checkSelectAll();
                break;
            case R.id.allSelectSubmitCb:
                checkAllSelect();
                checkSelectAll();
                break;
            case R.id.deleteTv:
                deleteAllGoods();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.sumbitTv:
                submitOrder();
                break;
            case R.id.tv_invalid_goods_clear:
                clearGoods();
                break;
        }
    }

    // Collects the ticked valid rows and opens SubmitOrderActivity only when they all share the
    // first row's merchant id; a single row passes without the comparison.
    private void submitOrder()
    {
        List<ShopCarEntity.KeyBean> keyBeans = new ArrayList<>();
        // Before the first load, or after it failed, there is nothing to select.
        if (mShopCarEntity == null)
        {
            toastInfo("请选择商品");
            return;
        }
        for (ShopCarEntity.KeyBean bean : mShopCarEntity.getKey())
        {
            if (bean.getIsSelect())
            {
                keyBeans.add(bean);
            }
        }
        if (keyBeans.size() == 0)
        {
            toastInfo("请选择商品");
        }
        else
        {
            if (1 == keyBeans.size())
            {
                Intent intent = new Intent(this, SubmitOrderActivity.class);
                // The list goes as a Serializable extra, with isShoppingCart marking that the
                // order comes from the cart.
                intent.putExtra("orderList", (Serializable)keyBeans);
                intent.putExtra("isShoppingCart", true);
                startActivity(intent);
            }
            else
            {
                // Every row is compared with the first; for example, merchant ids A, A, B clear
                // isSame at the third row, and checkout is refused with a toast.
                boolean isSame = true;
                String merchantsId = keyBeans.get(0).getMerchantsId();//第一个商家ID
                for (ShopCarEntity.KeyBean bean : keyBeans)
                {
                    if (!merchantsId.equals(bean.getMerchantsId()))
                    {
                        isSame = false;
                    }
                }
                if (isSame)
                {
                    Intent intent = new Intent(this, SubmitOrderActivity.class);
                    intent.putExtra("orderList", (Serializable)keyBeans);
                    intent.putExtra("isShoppingCart", true);
                    startActivity(intent);
                }
                else
                {
                    ToastUtils.showShort("请选择同一家商品进行结算");
                }
            }
        }
    }

    // Builds a one-row delete request for the given row, flagged "Y", with its cart id turned into
    // a string; the reply reloads the cart through deleteShoppingCart.
    final void deleteTargetGoods(ShopCarEntity.KeyBean keyBean)
    {
        DeleteShopCarNumBean bean = new DeleteShopCarNumBean();
        List<DeleteShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        listBeans.add(new DeleteShopCarNumBean.ListBean(keyBean.getShoppingCartId() + "", "Y"));
        bean.setList(listBeans);
        this.mPresenter.deleteShoppingCart(bean);
    }

    // Sends every row of both lists, with "Y" if ticked and "N" otherwise, so the flags rather
    // than the list membership carry the selection; the request goes out from the dialog callback.
    private void deleteAllGoods()
    {
        DeleteShopCarNumBean bean = new DeleteShopCarNumBean();
        List<DeleteShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        try
        {
            String isSelect = "Y";
            for (ShopCarEntity.KeyBean bean1 : this.mShopCarEntity.getKey())
            {
                // isSelect is set again for each row, so its initial value never reaches the list.
                if (!bean1.getIsSelect()) {
                    isSelect = "N";
                } else {
                    isSelect = "Y";
                }
                listBeans.add(new DeleteShopCarNumBean.ListBean(bean1.getShoppingCartId() + "", isSelect));
            }
            for (ShopCarEntity.KeyBean bean1 : this.mShopCarEntity.getValue())
            {
                if (bean1.getIsSelect()) {
                    isSelect = "Y";
                } else {
                    isSelect = "N";
                }
                listBeans.add(new DeleteShopCarNumBean.ListBean(bean1.getShoppingCartId() + "", isSelect));
            }
            // The size counts every row, ticked or not, so the toast shows only for a cart with no
            // rows at all.
            if (listBeans.size() < 1)
            {
                toastInfo("请选择商品");
                return;
            }
            // listBeans is filled before the dialog opens, and the callback attaches it to the
            // request only when it runs.
            DeleteHintDialog.newInstance(new CommonHintBean("", "您确认要删除这些宝贝吗？", "我再想想", "删除")).setConfirmOrCancelListener(new DeleteHintDialog.ConfirmOrCancelListener()
            {
                public void ConfirmOrCancel(Boolean isConfirm)
                {
                    bean.setList(listBeans);
                    ShoppingCartActivity.this.mPresenter.deleteShoppingCart(bean);
                }
            }).show(getSupportFragmentManager(), "commonDialog");
        }
        catch (Exception e)
        {
            // A null entity before the first load throws inside the try and ends here with only a
            // stack trace.
            e.printStackTrace();
        }
    }

    // Load callback: installs the new cart, counts, section visibility, a zero total and the row
    // listeners, then ends the refresh spinner and, after a spec change, re-derives the total.
    public void findShopCarAll(final ShopCarEntity shopCarEntity)
    {
        // keepSelection must read the previous entity before the field is overwritten, and it runs
        // only for the reload that onModifyListener asked for.
        if (this.isSpecModified && this.mShopCarEntity != null) {
            shopCarEntity.keepSelection(this.mShopCarEntity);
        }
        this.mShopCarEntity = shopCarEntity;
        // The valid count comes from the key list, so 3 rows show "共3件宝贝"; the invalid count fills
        // "失效宝贝  (n)".
        this.tvValidGoodsNum.setText("共" + shopCarEntity.getKey().size() + "件宝贝");
        this.tvInvalidGoodsNum.setText("失效宝贝  (" + shopCarEntity.getValue().size() + ")");
        if (shopCarEntity.getValue().size() == 0)
        {
            this.llInvalidGoods.setVisibility(View.GONE);
        }
        else
        {
            this.llInvalidGoods.setVisibility(View.VISIBLE);
        }
        this.mShopCarInValidAdapter.setNewData(shopCarEntity.getValue());
        this.mShopCarValidAdapter.setNewData(shopCarEntity.getKey());
        // Loaded rows come unselected, so the select-all boxes and the total start over.
        this.allSelectSubmitCb.setChecked(false);
        this.allSelectDeleteCb.setChecked(false);
        this.allMoney = 0.0D;
        this.tvAllMoney.setText("¥" + this.allMoney);
        // Listeners are set again on every load, so each lambda sees the shopCarEntity of that
        // load.
        this.mShopCarValidAdapter.setOnItemDataUpdateListener(new ShopCarValidAdapter.OnItemDataUpdateListener()
        {
            public void update(int position, ShopCarEntity.KeyBean bean)
            {
                ShoppingCartActivity.this.updateShoppingCarNum(position);
            }
        });
        this.mShopCarValidAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopCarEntity.KeyBean bean = (ShopCarEntity.KeyBean)adapter.getItem(position);
            switch (view.getId())
            {
                case R.id.checkbox:
                    // In settlement mode NOTICE rows stay unticked and show a pre-sale toast,
                    // while all other types toggle, though only SWEEP rows feed the total in
                    // checkSelectAll; in edit mode any row toggles.
                    if (this.isSubmit)
                    {
                        if (bean.getGoodsType().getName().equals("SWEEP"))
                        {
                            bean.setIsSelect(!bean.getIsSelect());
                        }
                        else if (bean.getGoodsType().getName().equals("NOTICE"))
                        {
                            toastInfo("还在预售中，请耐心等待");
                        }
                        else
                        {
                            bean.setIsSelect(!bean.getIsSelect());
                        }
                    }
                    else
                    {
                        bean.setIsSelect(!bean.getIsSelect());
                    }
                    checkSelectAll();
                    this.mShopCarValidAdapter.notifyDataSetChanged();
                    break;
                case R.id.goodsLayout:
                    // Opens the goods page built from GOODS_DETAIL with the goods id, the stored
                    // memberId and an empty third value, and hides the web title.
                    startActivity(new Intent(this.mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, String.format(Constants.GOODS_DETAIL, new Object[] {bean.getGoodsId(), SPUtils.getInstance().getString("memberId"), ""})).putExtra("hideTitle", true));

                    this.mShopCarValidAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_delete_goods:
                    DeleteHintDialog.newInstance(new CommonHintBean("", "您确认要删除这个宝贝吗？", "我再想想", "删除")).setConfirmOrCancelListener(new DeleteHintDialog.ConfirmOrCancelListener()
                    {
                        public void ConfirmOrCancel(Boolean isConfirm)
                        {
                            // The server delete goes out first, then the row is dropped from the
                            // adapter at the clicked position, and checkAllSelect re-applies the
                            // current box to the remaining rows.
                            ShoppingCartActivity.this.deleteTargetGoods(bean);
                            ShoppingCartActivity.this.mShopCarValidAdapter.getData().remove(bean);
                            ShoppingCartActivity.this.mShopCarValidAdapter.notifyItemRemoved(position);
                            ShoppingCartActivity.this.checkAllSelect();
                        }
                    }).show(getSupportFragmentManager(), "commonDialog");
                    break;
                case R.id.tv_goods_specification:
                    // The dialog gets the row's position, which comes back in onModifyListener to
                    // index the key list.
                    ModifyGoodsSpecificationDialog.newInstance(bean.getGoodsId(), bean
                            .getGoodsCover(), bean.getPrice() + "", bean
                            .getGoodsName(), bean.getGoodsNumber(), position).show(getSupportFragmentManager(), "modifyGoodsSpecification");

                    this.mShopCarValidAdapter.notifyDataSetChanged();
                    break;
            }
        });
        this.mShopCarInValidAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopCarEntity.KeyBean bean = (ShopCarEntity.KeyBean)adapter.getItem(position);
            switch (view.getId())
            {
                case R.id.checkbox:
                    // Toggled through the captured entity's value list at the same position the
                    // adapter reports.
                    shopCarEntity.getValue().get(position).setIsSelect(!shopCarEntity.getValue().get(position).getIsSelect());

                    checkSelectAll();
                    break;
                case R.id.goodsLayout:
                    startActivity(new Intent(this.mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, String.format(Constants.GOODS_DETAIL, new Object[] {bean.getGoodsId(), SPUtils.getInstance().getString("memberId"), ""})).putExtra("hideTitle", true));
                    break;
                case R.id.tv_delete_goods:
                    DeleteHintDialog.newInstance(new CommonHintBean("", "您确认要删除这个宝贝吗？", "我再想想", "删除")).setConfirmOrCancelListener(new DeleteHintDialog.ConfirmOrCancelListener()
                    {
                        public void ConfirmOrCancel(Boolean isConfirm)
                        {
                            ShoppingCartActivity.this.deleteTargetGoods(bean);
                            ShoppingCartActivity.this.mShopCarInValidAdapter.getData().remove(bean);
                            ShoppingCartActivity.this.mShopCarInValidAdapter.notifyItemRemoved(position);
                        }
                    }).show(getSupportFragmentManager(), "commonDialog");
                    break;
            }
            // Runs after every branch of the invalid-row switch, including clicks on ids that
            // change nothing.
            this.mShopCarValidAdapter.notifyDataSetChanged();
        });
        // Stops the pull-to-refresh spinner, whichever path started the load.
        this.refreshLayout.setRefreshing(false);
        // The flag is cleared so that later loads reset ticks again, and checkSelectAll then
        // rebuilds the box and the total from the kept ticks, replacing the zero total set above.
        if (this.isSpecModified) {
            this.isSpecModified = false;
            checkSelectAll();
        }
    }

    // Pushes the current mode's select-all box onto the rows and, in settlement mode, also
    // rebuilds the total; it reads mShopCarEntity, so it needs a loaded cart.
    final void checkAllSelect()
    {
        this.isAllSelectSubmit = this.allSelectSubmitCb.isChecked();
        this.isAllSelectDelete = this.allSelectDeleteCb.isChecked();
        if (this.isSubmit)
        {
            this.allMoney = 0.0D;
            // Select-all in settlement mode ticks only SWEEP rows and unticks the rest; for
            // example, SWEEP rows of 2 × 10.5 and 1 × 3.333 beside one other row give 24.333,
            // shown as ¥24.33.
            if (this.isAllSelectSubmit)
            {
                for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getKey()) {
                    if (bean.getGoodsType().getName().equals("SWEEP"))
                    {
                        bean.setIsSelect(true);
                        this.allMoney += bean.getGoodsNumber() * bean.getPrice();
                    }
                    else
                    {
                        bean.setIsSelect(false);
                    }
                }
            }
            else
            {
                for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getKey()) {
                    bean.setIsSelect(false);
                }
            }
            // setScale(2, 4) rounds to cents with BigDecimal.ROUND_HALF_UP, whose value is 4.
            this.allMoney = new BigDecimal(this.allMoney).setScale(2, 4).doubleValue();
            this.tvAllMoney.setText("¥" + this.allMoney);
        }
        else if (this.isAllSelectDelete)
        {
            // In edit mode the delete box is applied to both lists, invalid rows included.
            for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getKey()) {
                bean.setIsSelect(true);
            }
            for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getValue()) {
                bean.setIsSelect(true);
            }
        }
        else
        {
            for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getKey()) {
                bean.setIsSelect(false);
            }
            for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getValue()) {
                bean.setIsSelect(false);
            }
        }
        refresh();
    }

    // Redraws both lists after tick changes.
    private void refresh()
    {
        this.mShopCarValidAdapter.notifyDataSetChanged();
        this.mShopCarInValidAdapter.notifyDataSetChanged();
    }

    // Reverse of checkAllSelect: derives the mode's box from the rows and, in settlement mode,
    // also the total.
    private void checkSelectAll()
    {
        if (this.isSubmit)
        {
            int isAllSelect = 0;
            this.allMoney = 0.0D;
            for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getKey()) {
                // Only SWEEP rows are counted, so other types neither block the box nor add to the
                // total; with no SWEEP rows the count stays 0 and the box ends ticked.
                if (bean.getGoodsType().getName().equals("SWEEP")) {
                    if (!bean.getIsSelect())
                    {
                        isAllSelect++;
                        this.allSelectSubmitCb.setChecked(false);
                    }
                    else
                    {
                        this.allMoney += bean.getGoodsNumber() * bean.getPrice();
                    }
                }
            }
            // Any unticked SWEEP row leaves the box unticked; for example, 3 SWEEP rows with 2
            // ticked give a count of 1.
            if (isAllSelect > 0) {
                this.isAllSelectSubmit = false;
            } else {
                this.isAllSelectSubmit = true;
            }
            this.allMoney = new BigDecimal(this.allMoney).setScale(2, 4).doubleValue();
            this.tvAllMoney.setText("¥" + this.allMoney);

            this.allSelectSubmitCb.setChecked(this.isAllSelectSubmit);
        }
        else
        {
            // In edit mode every row of both lists must be ticked for the delete box to end
            // ticked.
            int isAllSelect = 0;
            for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getKey()) {
                if (!bean.getIsSelect())
                {
                    isAllSelect++;
                    this.allSelectDeleteCb.setChecked(false);
                }
            }
            for (ShopCarEntity.KeyBean bean : this.mShopCarEntity.getValue()) {
                if (!bean.getIsSelect())
                {
                    isAllSelect++;
                    this.allSelectDeleteCb.setChecked(false);
                }
            }
            if (isAllSelect > 0) {
                this.isAllSelectDelete = false;
            } else {
                this.isAllSelectDelete = true;
            }
            this.allSelectDeleteCb.setChecked(this.isAllSelectDelete);
        }
        refresh();
    }

    // Handles the spec dialog's result: updates the row at position locally, builds a one-row
    // update with its cart id, new number and spec, and marks the pending reload.
    public void onModifyListener(int goodsNumber, String goosSpecification, int position)
    {
        ModifyShopCarNumBean bean = new ModifyShopCarNumBean();
        List<ModifyShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        listBeans.add(new ModifyShopCarNumBean.ListBean(this.mShopCarEntity.getKey().get(position).getShoppingCartId(), goodsNumber, goosSpecification));

        bean.setList(listBeans);
        // The loop only touches the row whose index equals position.
        for (int i = 0; i < this.mShopCarEntity.getKey().size(); i++) {
            if (i == position)
            {
                this.mShopCarEntity.getKey().get(i).setGoodsNumber(goodsNumber);
                this.mShopCarEntity.getKey().get(i).setGoosSpecification(goosSpecification);
            }
        }
        // the chosen spec has its own price and price id, which the cart is reloaded for
        this.isSpecModified = true;
        // The flag is set before the request so that updateShoppingCart, on success, reloads
        // instead of recomputing locally.
        this.mPresenter.updateShoppingCart(bean);
    }

    // Asks to delete every invalid row and empties that section at once, before the reply arrives;
    // the reply then reloads the whole cart.
    private void clearGoods()
    {
        DeleteShopCarNumBean bean = new DeleteShopCarNumBean();
        List<DeleteShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        for (ShopCarEntity.KeyBean bean1 : this.mShopCarEntity.getValue()) {
            listBeans.add(new DeleteShopCarNumBean.ListBean(bean1.getShoppingCartId() + "", "Y"));
        }
        // Toasts and stops when there are no invalid rows.
        if (listBeans.size() < 1)
        {
            toastInfo("请选择商品");
            return;
        }
        bean.setList(listBeans);
        this.mPresenter.deleteShoppingCart(bean);
        this.llInvalidGoods.setVisibility(View.GONE);
        this.mShopCarInValidAdapter.getData().clear();
        this.mShopCarInValidAdapter.notifyDataSetChanged();
    }

    // Delete reply: shows the server message and reloads, which also resets the ticks and the
    // total.
    public void deleteShoppingCart(String msg)
    {
        toastInfo(msg);
        this.mPresenter.findShopCarAll();
    }

    // Sends the row's current number and spec and at once recomputes the total from ticked rows of
    // any type, so 2 × 5.25 plus 1 × 3.1 gives ¥13.6; the success reply then runs checkSelectAll,
    // which counts SWEEP rows only.
    private void updateShoppingCarNum(int position)
    {
        ModifyShopCarNumBean bean = new ModifyShopCarNumBean();
        List<ModifyShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        listBeans.add(new ModifyShopCarNumBean.ListBean(this.mShopCarEntity.getKey().get(position).getShoppingCartId(), this.mShopCarEntity.getKey().get(position).getGoodsNumber(), this.mShopCarEntity.getKey().get(position).getGoosSpecification()));

        bean.setList(listBeans);
        this.mPresenter.updateShoppingCart(bean);
        this.allMoney = 0.0D;
        for (ShopCarEntity.KeyBean keyBean : this.mShopCarEntity.getKey()) {
            if (keyBean.isSelect()) {
                this.allMoney += keyBean.getGoodsNumber() * keyBean.getPrice();
            }
        }
        this.allMoney = new BigDecimal(this.allMoney).setScale(2, 4).doubleValue();
        this.tvAllMoney.setText("¥" + this.allMoney);
    }

    public void updateShoppingCart(String msg)
    {
        // After a quantity update succeeds, the select-all state and the total are recomputed from
        // the local items; a specification update refetches the cart for the spec's price.
        if (this.isSpecModified) {
            this.mPresenter.findShopCarAll();
            return;
        }
        checkSelectAll();
    }

    // Unregisters from EventBus and calls stopAllTimer on the valid adapter before the base
    // teardown; the null check covers an adapter that was never created.
    protected void onDestroy()
    {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != this.mShopCarValidAdapter) {
            this.mShopCarValidAdapter.stopAllTimer();
        }
        super.onDestroy();
    }

    // Delivered on the main thread, it reloads only when the event's target class name equals this
    // activity's fully qualified class name, so events meant for other screens are ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Refresh(RefreshEvent refreshEvent)
    {
        if (refreshEvent.getTargetClass().equals(getClass().getName())) {
            this.mPresenter.findShopCarAll();
        }
    }

    // Pull-to-refresh reloads the cart, and findShopCarAll ends the spinner.
    public void onRefresh()
    {
        this.mPresenter.findShopCarAll();
    }
}
