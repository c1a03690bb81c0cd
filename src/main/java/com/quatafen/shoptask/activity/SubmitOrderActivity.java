/*
 * Order confirmation screen. It lists the goods passed in the launching intent, shows their total
 * and a delivery address, submits the order through OrderPresenter, and then starts payment
 * through WeChat or Alipay. initView picks one of three modes from the intent: shared goods, cart,
 * or a detail page that arrives with a ready-made AddOrderBean. The address comes either from the
 * presenter's selectShoppingAddress callback or from AddressActivity's result in onActivityResult.
 * After the presenter reports the new order in addOrder, a payment dialog opens. The Alipay result
 * comes back through mHandler, and the WeChat result arrives as an EventBus event, so the activity
 * stays registered on the bus between initData and onDestroy.
 */
package com.quatafen.shoptask.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.activity.mine.AddressActivity;
import com.quatafen.shoptask.adapter.NotShopCartSubmitAdapter;
import com.quatafen.shoptask.adapter.ShopCarSubmitAdapter;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.DeleteShopCarNumBean;
import com.quatafen.shoptask.bean.OrderBean;
import com.quatafen.shoptask.bean.OrderEntity;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.bean.pay.PayResult;
import com.quatafen.shoptask.bean.pay.WechatPayBean;
import com.quatafen.shoptask.bean.pay.WechatSuccessBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.OrderContract;
import com.quatafen.shoptask.dialog.ChoosePaymentChannelDialog;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.event.RefreshEvent;
import com.quatafen.shoptask.fragment.ShoppingCartFragment;
import com.quatafen.shoptask.presenter.OrderPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = {OrderPresenter.class})
public class SubmitOrderActivity extends BaseActivity<OrderPresenter> implements OrderContract.View {
    // Tag for the message that payOrder's worker thread sends; mHandler acts only on messages
    // carrying this value in msg.what.
    private static final int SDK_PAY_FLAG = 1001;
    @BindView(R.id.tv_all_goods_money)
    TextView tvAllGoodsMoney;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_default)
    TextView tvAddressDefault;
    @BindView(R.id.rv_valid_goods)
    RecyclerView rvValidGoods;
    @BindView(R.id.tv_freight_money)
    TextView tvFreightMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.show_total)
    TextView showTotal;
    // Stays null until selectShoppingAddress finds exactly one address or the user picks one in
    // AddressActivity. submitOrder refuses a cart order while it is null.
    private AddressEntity.ListBean receiveAddressBean = null;
    // Items for the shared-goods and cart modes. The same list is given to ShopCarSubmitAdapter,
    // and each onChanged callback re-sums the total from it.
    private List<ShopCarEntity.KeyBean> orderList;
    // Items for the detail-page mode; they are shown by NotShopCartSubmitAdapter and summed with
    // getGoodsPrice.
    private List<AddOrderBean.OrderDetailsFormListBean> noShopingOrderList;
    // Order total in yuan, kept as a double and rounded to two places with HALF_UP before it is
    // shown. For example, a summed double of 59.699999999999996 becomes 59.70 and appears as
    // ¥59.7, because double-to-string drops the trailing zero.
    private double AllMoney = 0;
    private boolean isShoppingCart = false;
    private boolean shareGoods = false;
    private ShopCarSubmitAdapter mShopCarSubmitAdapter;
    private NotShopCartSubmitAdapter notShopCartSubmitAdapter;
    // Set only in detail-page mode. submitOrder sends it to the presenter unchanged, and it also
    // supplies the address labels.
    private AddOrderBean mAddOrderBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData from crashing. Registering is what lets wechatSuccess receive the WeChat
        // payment result.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering releases the bus's reference to this finished activity, so later events no
        // longer reach it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    protected void initView() {
        // Which extras are present depends on how the screen was opened. shareGoods is checked
        // first, so it takes priority over isShoppingCart.
        shareGoods = getIntent().getBooleanExtra("sharegoods", false);
        orderList = (List<ShopCarEntity.KeyBean>) getIntent().getSerializableExtra("orderList");
        noShopingOrderList = (List<AddOrderBean.OrderDetailsFormListBean>) getIntent().getSerializableExtra("noShopingOrderList");
        isShoppingCart = getIntent().getBooleanExtra("isShoppingCart", false);
        //分享商品下单
        if (shareGoods) {
            // Requests the member's saved addresses; the reply lands in selectShoppingAddress,
            // which fills the address only when exactly one comes back.
            mPresenter.selectShoppingAddress("1", "1");
            mShopCarSubmitAdapter = new ShopCarSubmitAdapter(orderList);

            rvValidGoods.setLayoutManager(new LinearLayoutManager(this));
            rvValidGoods.setAdapter(mShopCarSubmitAdapter);
            for (ShopCarEntity.KeyBean bean : orderList) {
                // This first sum is not rounded here; the shared code at the end of initView
                // rounds it and fills the three price labels.
                AllMoney += bean.getGoodsNumber() * bean.getPrice();
            }
            mShopCarSubmitAdapter.setOnShoppingCarChanged(new ShopCarSubmitAdapter.OnShoppingCarChanged() {
                @Override
                public void onChanged(int position) {
                    // The total is reset before re-summing; otherwise each quantity change would
                    // be added on top of the previous total.
                    AllMoney = 0;
                    for (ShopCarEntity.KeyBean bean : orderList) {
                        AllMoney += bean.getGoodsNumber() * bean.getPrice();
                    }
                    BigDecimal bigDecimal = new BigDecimal(AllMoney);
                    AllMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvMoney.setText("¥" + AllMoney);
                    tvAllGoodsMoney.setText("¥" + AllMoney);
                    showTotal.setText("¥" + AllMoney);
                }
            });
        }
        //详情下单
        else if (isShoppingCart == false) {
            // In detail mode the address comes from the prebuilt bean and no address lookup runs,
            // so receiveAddressBean stays null unless the user picks another address.
            mAddOrderBean = (AddOrderBean) getIntent().getSerializableExtra("addOrderBean");
            notShopCartSubmitAdapter = new NotShopCartSubmitAdapter(noShopingOrderList);
            rvValidGoods.setLayoutManager(new LinearLayoutManager(this));
            rvValidGoods.setAdapter(notShopCartSubmitAdapter);

            for (AddOrderBean.OrderDetailsFormListBean bean : noShopingOrderList) {
                AllMoney += bean.getGoodsNumber() * bean.getGoodsPrice();
            }
            tvAddressDetail.setText(mAddOrderBean.getAddressName() + "\n" + mAddOrderBean.getExpArea());
            tvAddressName.setText(mAddOrderBean.getConsigneeName());
            tvAddressPhone.setText(mAddOrderBean.getConsigneePhone());
            tvAddressDefault.setVisibility(View.GONE);
            tvAddressPhone.setVisibility(View.VISIBLE);
            tvAddressName.setVisibility(View.VISIBLE);
            tvAddressDetail.setVisibility(View.VISIBLE);
            // This reuses ShopCarSubmitAdapter's listener interface; the body matches the cart
            // version except that it reads getGoodsPrice from the detail-mode list.
            notShopCartSubmitAdapter.setOnShoppingCarChanged(new ShopCarSubmitAdapter.OnShoppingCarChanged() {
                @Override
                public void onChanged(int position) {
                    AllMoney = 0;
                    for (AddOrderBean.OrderDetailsFormListBean bean : noShopingOrderList) {
                        AllMoney += bean.getGoodsNumber() * bean.getGoodsPrice();
                    }
                    BigDecimal bigDecimal = new BigDecimal(AllMoney);
                    AllMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvMoney.setText("¥" + AllMoney);
                    tvAllGoodsMoney.setText("¥" + AllMoney);
                    showTotal.setText("¥" + AllMoney);
                }
            });
        }
        //购物车下单
        else {
            // Cart mode does the same as shared-goods mode: it looks up the address through the
            // presenter and sums quantity × price from orderList.
            mPresenter.selectShoppingAddress("1", "1");
            mShopCarSubmitAdapter = new ShopCarSubmitAdapter(orderList);
            rvValidGoods.setLayoutManager(new LinearLayoutManager(this));
            rvValidGoods.setAdapter(mShopCarSubmitAdapter);

            for (ShopCarEntity.KeyBean bean : orderList) {
                AllMoney += bean.getGoodsNumber() * bean.getPrice();
            }
            mShopCarSubmitAdapter.setOnShoppingCarChanged(new ShopCarSubmitAdapter.OnShoppingCarChanged() {
                @Override
                public void onChanged(int position) {
                    AllMoney = 0;
                    for (ShopCarEntity.KeyBean bean : orderList) {
                        AllMoney += bean.getGoodsNumber() * bean.getPrice();
                    }
                    BigDecimal bigDecimal = new BigDecimal(AllMoney);
                    AllMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvMoney.setText("¥" + AllMoney);
                    tvAllGoodsMoney.setText("¥" + AllMoney);
                    showTotal.setText("¥" + AllMoney);
                }
            });
        }

        // Rounding and display shared by all three modes. The same rounded value goes to the
        // goods-total, payable and summary labels.
        BigDecimal bigDecimal = new BigDecimal(AllMoney);
        AllMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvMoney.setText("¥" + AllMoney);
        tvAllGoodsMoney.setText("¥" + AllMoney);
        showTotal.setText("¥" + AllMoney);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.cl_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitOrder();
                break;
            case R.id.cl_location:
                // The request code is matched in onActivityResult. The SELECT_CITY extra puts the
                // address page into pick mode.
                startActivityForResult(new Intent(this, AddressActivity.class).putExtra(Constants.SELECT_CITY, Constants.SELECT_CITY), Constants.CODE_SELECT_ADDRESS);
                break;
        }
    }

    DeleteShopCarNumBean mDeleteShopCarNumBean;

    private void submitOrder() {
        // A new bean is built on each submit. In cart mode it receives each cart id flagged "Y";
        // it is kept in a field and not passed on here.
        mDeleteShopCarNumBean = new DeleteShopCarNumBean();
        List<DeleteShopCarNumBean.ListBean> listBeans = new ArrayList<>();
        mDeleteShopCarNumBean.setList(listBeans);
        //购物车下单
        if (isShoppingCart) {
            if (receiveAddressBean == null) {
                toastInfo("暂无收货地址");
                return;
            }
            int goodsNum = 0;
            List<AddOrderBean.OrderDetailsFormListBean> mList = new ArrayList<>();
            for (ShopCarEntity.KeyBean bean : orderList) {
                listBeans.add(new DeleteShopCarNumBean.ListBean(bean.getShoppingCartId() + "", "Y"));
                AddOrderBean.OrderDetailsFormListBean orderDetailsFormListBean = new AddOrderBean.OrderDetailsFormListBean();
                orderDetailsFormListBean.setGoodsId(bean.getGoodsId() + "");
                orderDetailsFormListBean.setSpecificationTwoPriceId(bean.getSpecificationTwoPriceId());
                orderDetailsFormListBean.setGoodsNumber(bean.getGoodsNumber());
                // goodsNum is the sum of the item quantities, so items with quantities 2 and 3
                // give a goods number of 5.
                goodsNum += bean.getGoodsNumber();
                orderDetailsFormListBean.setGoodsName(bean.getGoodsName());
                orderDetailsFormListBean.setGoodsPrice(bean.getPrice());
                orderDetailsFormListBean.setMerchantsId(bean.getMerchantsId());
                orderDetailsFormListBean.setOrderSpecification(bean.getGoosSpecification());
                orderDetailsFormListBean.setGoodsCove(bean.getGoodsCover());
                // The line total is price × quantity turned into a string without rounding; for
                // example, 9.5 × 2 gives "19.0".
                orderDetailsFormListBean.setAllGoodsPrice(bean.getPrice() * bean.getGoodsNumber() + "");
                orderDetailsFormListBean.setShoppingCartId(bean.getShoppingCartId() + "");
                mList.add(orderDetailsFormListBean);
            }
            AddOrderBean addOrderBean = new AddOrderBean();
            addOrderBean.setProvinceName(receiveAddressBean.getPrivince());
            addOrderBean.setProvinceCode(receiveAddressBean.getPrivinceCode());
            addOrderBean.setCityName(receiveAddressBean.getCity());
            addOrderBean.setCityCode(receiveAddressBean.getCityCode());
            addOrderBean.setExpAreaName(receiveAddressBean.getCounty());
            addOrderBean.setExpAreaCode(receiveAddressBean.getCountyCode());
            addOrderBean.setAddress(receiveAddressBean.getFullAddress());
            // The full address is the region text and the detail text joined with no separator.
            // The on-screen labels instead put a line break between them.
            addOrderBean.setFullAddress(receiveAddressBean.getFullAddress() +
                    receiveAddressBean.getDetailAddress());
            addOrderBean.setGoodsNumber(goodsNum);
            // The member id and the share codes are read from SharedPreferences through SPUtils;
            // the share codes are removed again in addOrder once the order exists.
            addOrderBean.setMemberId(SPUtils.getInstance().getString("memberId"));
            addOrderBean.setAddressName(receiveAddressBean.getFullAddress());
            addOrderBean.setConsigneeName(receiveAddressBean.getMemberName());
            addOrderBean.setConsigneePhone(receiveAddressBean.getMemberPhone());
            addOrderBean.setProvince(receiveAddressBean.getPrivince());
            addOrderBean.setCity(receiveAddressBean.getCity());
            addOrderBean.setExpArea(receiveAddressBean.getDetailAddress());
            addOrderBean.setOrderDetailsFormList(mList);
            // Invitation code and task id are attached only when the shared-goods flag is also
            // set, and this happens inside the cart branch.
            if (shareGoods) {
                addOrderBean.setInvitationCode(SPUtils.getInstance().getString("invitationCode"));
                addOrderBean.setTaskId(SPUtils.getInstance().getString("taskId"));
            }
            //提交购物车下单
            mPresenter.addOrder(addOrderBean);
        } else {
            //详情下单
            if (mAddOrderBean != null) {
                // The detail-page bean already holds its address and items, so nothing from this
                // screen's address picker is merged into it.
                mPresenter.addOrder(mAddOrderBean);
            } else {
                ToastUtils.showShort("数据异常");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address-picker request is handled, and only result code 10022 replaces the
        // address. Any other result code leaves the current address and labels as they are.
        if (requestCode == Constants.CODE_SELECT_ADDRESS) {
            if (resultCode == 10022) {
                // The picked address comes back under the same SELECT_CITY key that started pick
                // mode; the labels are updated only when it is non-null.
                receiveAddressBean = (AddressEntity.ListBean) data.getSerializableExtra(Constants.SELECT_CITY);
                if (receiveAddressBean != null) {
                    tvAddressDetail.setText(receiveAddressBean.getFullAddress() + "\n" + receiveAddressBean.getDetailAddress());
                    tvAddressName.setText(receiveAddressBean.getMemberName());
                    tvAddressPhone.setText(receiveAddressBean.getMemberPhone());
                    tvAddressDefault.setVisibility(View.GONE);
                    tvAddressPhone.setVisibility(View.VISIBLE);
                    tvAddressName.setVisibility(View.VISIBLE);
                    tvAddressDetail.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void addOrder(OrderBean bean) {
        // The share codes are cleared once the order exists, so a later order read in submitOrder
        // does not carry them.
        if (shareGoods) {
            SPUtils.getInstance().remove("invitationCode");
            SPUtils.getInstance().remove("taskId");
        }
        // This tells the shopping cart screen and the cart tab to reload, because the items just
        // ordered were taken from the cart.
        EventBus.getDefault().post(new RefreshEvent(ShoppingCartActivity.class.getName()));
        EventBus.getDefault().post(new RefreshEvent(ShoppingCartFragment.class.getName()));
        // Dialog positions: -1 cancels and closes the screen, 0 pays with WeChat, 1 pays with
        // Alipay. Payment uses the total and order number the server returned, not the local
        // AllMoney.
        ChoosePaymentChannelDialog.newInstance().setOnChooseListener(new ChoosePaymentChannelDialog.OnChooseListener() {
            @Override
            public void onChosen(int position) {
                switch (position) {
                    case -1:
                        ToastUtils.showShort("已取消支付");
                        finish();
                        break;
                    case 0: //微信
                        // The presenter reply for WeChat arrives in wechatpayOrder(WechatPayBean),
                        // which opens the WeChat app.
                        mPresenter.wechatpayOrder("GOODS","WE_CHAT",SPUtils.getInstance().getString("memberId"),bean.getTotalPrice(),bean.getOrderNo());
                        break;
                    case 1: //支付宝
                        // The presenter reply for Alipay arrives in payOrder(String) as the signed
                        // order string.
                        mPresenter.payOrder("GOODS", "ALI_PAY", SPUtils.getInstance().getString("memberId"),
                                bean.getTotalPrice(), bean.getOrderNo());
                        break;
                }
                LogUtils.e("position:" + position);
            }
        }).show(getSupportFragmentManager(), "ChoosePaymentChannelDialog");
    }

    @Override
    public void deleteShoppingCart(String bean) {

    }

    @Override
    public void selectShoppingAddress(AddressEntity addressEntity) {
        // Exactly one saved address is applied automatically. With zero or several,
        // receiveAddressBean stays null and the user must choose one through the location row
        // before submitting.
        if (addressEntity.getList() != null && addressEntity.getList().size() == 1) {
            receiveAddressBean = addressEntity.getList().get(0);
            tvAddressDetail.setText(receiveAddressBean.getFullAddress() + "\n" + receiveAddressBean.getDetailAddress());
            tvAddressName.setText(receiveAddressBean.getMemberName());
            tvAddressPhone.setText(receiveAddressBean.getMemberPhone());
            tvAddressDefault.setVisibility(View.GONE);
            tvAddressPhone.setVisibility(View.VISIBLE);
            tvAddressName.setVisibility(View.VISIBLE);
            tvAddressDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteOrder(String bean) {

    }

    @Override
    public void cancleOrder(String bean) {

    }

    @Override
    public void ensureReceipt(String bean) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("pay",resultStatus);
                    String tips = "";
                    // Status 9000 means success and 6001 means the user cancelled; any other
                    // status is treated as a failure. Every branch closes the screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        tips = "支付成功";

                            if("BOND".equals("GOODS")){
                                startActivity(LoginActivity.class);
                                finish();
                            }else{
                                // On success the PayEvent lets other screens react to the paid
                                // order before this screen closes.
                                EventBus.getDefault().post(new PayEvent());
                                finish();
                            }

                    } else if ("6001".equals(resultStatus)) {
                        tips = "您取消了支付";
                        finish();

                    } else {
                        tips = "支付失败";
                        finish();
                    }
                    // The tip toast is shown after finish() has been called in each branch.
                    toastInfo(tips);
                    break;
                }
                default:
                    break;
            }
        }
    };
    private Runnable payRunnable;

    @Override
    public void payOrder(String payCoe) {
        // payCoe is the signed order string from the presenter. payV2 blocks until the user leaves
        // the Alipay screen, so it runs on a new thread and hands its result back through
        // mHandler.
        payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                //true 表示的是，支付的过程中会有一个弹窗，false为不显示支付过程弹窗
                Map<String, String> result = alipay.payV2(payCoe, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending through mHandler moves the result onto the main thread, where it is safe
                // to show toasts and finish the activity.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void wechatpayOrder(WechatPayBean payBean) {
        // Builds a PayReq from the fields the server signed and hands it to the WeChat app.
        // sendReq only starts payment; the outcome is handled later in wechatSuccess.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext,Constants.WXAPPID);
        //调起微信支付
        PayReq req = new PayReq();
        req.appId = Constants.WXAPPID;
        // No extra data is attached to the request.
        req.extData = "";
        req.packageValue = payBean.getPackageValue();
        req.sign = payBean.getSign();
        req.partnerId = payBean.getPartnerId();
        req.prepayId = payBean.getPrepayId();
        req.nonceStr = payBean.getNonceStr();
        req.timeStamp = payBean.getTimeStamp();
        api.sendReq(req);
    }

    @Override
    public void selectAll(OrderEntity bean) {

    }

    // Runs on the main thread. Code 0 is treated as success and posts PayEvent, -2 as
    // cancellation, and anything else as failure; each case closes the screen.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatSuccess(WechatSuccessBean event){
        if(event!=null){
            if(event.getCode()==0){
                ToastUtils.showShort("支付成功");
                finish();
                // PayEvent is posted after finish(); finish() only schedules closing, so the post
                // still runs.
                EventBus.getDefault().post(new PayEvent());
            }else if(event.getCode()==-2){
                ToastUtils.showShort("已取消支付");
                finish();
            }else{
                ToastUtils.showShort("支付失败");
                finish();
            }
        }
    }
}
