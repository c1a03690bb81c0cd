/*
 * Hosts a web page named by an intent extra and exposes this activity to the page's JavaScript as
 * "android", so the page can open the cart, order submission, payment, evaluation and address
 * screens, store share data, or close the screen. Every bridge method returns early unless
 * bridgeAllowed is true, and that flag is recomputed at each page start by comparing the page's
 * scheme, host and port with bridgeOrigin, which is fixed in initView. Address data goes back to
 * the page through h5_address, either when the order detail page finishes loading or when
 * AddressActivity returns. The chrome client updates the progress bar and title, opens window.open
 * targets in a new instance of this activity carrying the same bridgeOrigin, and moves fullscreen
 * video into a black holder on the decor view until it is hidden.
 */
package com.quatafen.shoptask.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.activity.mine.AddressActivity;
import com.quatafen.shoptask.activity.mine.EvaluateNowActivity;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.EvaluateBean;
import com.quatafen.shoptask.bean.EvaluateNowBean;
import com.quatafen.shoptask.bean.H5OrderBean;
import com.quatafen.shoptask.bean.OrderDetailsDTOSBean;
import com.quatafen.shoptask.bean.ShareBean;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.bean.pay.PayNowBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.dialog.CallDialog;
import com.quatafen.shoptask.dialog.ShareDialog;
import com.quatafen.shoptask.dialog.ShareSixDialog;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.util.CopyUtil;
import com.quatafen.shoptask.widget.h5.MyWebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements ShareDialog.OnShareSelectListener, ShareSixDialog.OnShareSixSelectListener {


    /**
     * Shared match-parent params; both the video view inside the holder and the holder on the
     * decor view use them to fill their parent.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null exactly while fullscreen video is showing; showCustomView, hideCustomView and
     * onKeyUp all branch on it.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    /**
     * Callback from the WebView for the current fullscreen video; hideCustomView must call
     * onCustomViewHidden on it so the page leaves fullscreen.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    @BindView(R.id.titleLayout)
    FrameLayout titleLayout;
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Created lazily by getWebChromeClient, so every caller gets the same instance.
     */
    private WebChromeClient webChromeClient;
    /**
     * Created lazily by getWebViewClient; its onPageStarted keeps bridgeAllowed current.
     */
    private MyWebViewClient mMyWebViewClient;
    /**
     * Read from the intent in initView and given an http scheme there if it lacks one.
     */
    private String url;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    /**
     * Filled from page JSON by transmit or shareGoods; the share icon, the share dialog callbacks
     * and shareAction all read it.
     */
    private ShareBean shareBean;
    /**
     * The contact and address fields are filled from intent extras when the order detail page
     * finishes, or from the AddressActivity result; city is also passed to AddressActivity.
     */
    private String name;
    private String phone;
    private String city;
    private String province;
    private String expArea;
    private String address;
    /**
     * The flags below come from intent extras in initView and default to false.
     */
    private boolean hideTitle = false;
    private boolean showRight = false;
    private boolean sharegoods = false;
    /**
     * Read from the intent only when the url contains CLIENT_ORDER_DETAIL; toOrderSubmit needs
     * both, and an address result updates addOrderBean.
     */
    private List<AddOrderBean.OrderDetailsFormListBean> noShopingOrderList;
    private AddOrderBean addOrderBean;
    private String bridgeOrigin;
    private volatile boolean bridgeAllowed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        // Settings and clients are installed before anything loads, so the first page already gets
        // the chrome client, the web client and JavaScript.
        initWebSetting();
        // Exposes every public @JavascriptInterface method of this activity to page scripts as
        // window.android.
        webView.addJavascriptInterface(this, "android");
        url = getIntent().getStringExtra(Constants.INTENT_WEB);
        hideTitle = getIntent().getBooleanExtra("hideTitle", false);
        showRight = getIntent().getBooleanExtra("showRight", false);

        sharegoods = getIntent().getBooleanExtra("sharegoods", false);
        if (hideTitle) {
            titleLayout.setVisibility(View.GONE);
        }
        if (url.contains(Constants.CLIENT_ORDER_DETAIL)) {
            noShopingOrderList = (List<AddOrderBean.OrderDetailsFormListBean>) getIntent().getSerializableExtra("noShopingOrderList");
            addOrderBean = (AddOrderBean) getIntent().getSerializableExtra("addOrderBean");
        }
        if (!(url.contains("http://") || url.contains("https://"))) {
            url = "http://" + url;
        }
        // A child window started from onCreateWindow passes its parent's origin here; otherwise
        // the origin comes from the starting url, so the first page always matches unless originOf
        // returns null.
        bridgeOrigin = getIntent().getStringExtra("bridgeOrigin");
        if (bridgeOrigin == null) {
            bridgeOrigin = originOf(url);
        }
        // Sets the gate before the first load; onPageStarted recomputes it for every later
        // navigation.
        bridgeAllowed = isBridgeOrigin(url);
        if (sharegoods) {
            // Appends the parameter with "&", which assumes the url already has a query string.
            webView.loadUrl(url + "&pasteType=1");
        } else {
            webView.loadUrl(url);

        }
        Log.e("WebViewActivity", url);
    }

    /**
     * 转为 JS 字符串字面量，避免引号等字符破坏脚本
     */
    private static String toJsString(String value) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
        // control characters, so He said "hi" becomes "He said \"hi\"". String.valueOf turns null
        // into the text null first.
        return JSONObject.quote(String.valueOf(value));
    }

    /** Whether the page stands on the origin that may use the bridge. */
    private boolean isBridgeOrigin(String pageUrl) {
        // False whenever bridgeOrigin is null, so a start url that has no scheme or host leaves
        // the bridge closed for every page.
        return bridgeOrigin != null && bridgeOrigin.equals(originOf(pageUrl));
    }

    private static String originOf(String pageUrl) {
        Uri uri = Uri.parse(pageUrl);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase() + ":" + uri.getPort();
    }

    @JavascriptInterface
    public void shoppingCart() {
        // Like every bridge method below, this does nothing unless the current page passed the
        // origin check.
        if (!bridgeAllowed) return;
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        startActivity(intent);
    }

    /**
     * 立即购买
     *
     * @param msg
     */
    @JavascriptInterface
    public void buyGoods(String msg) {
        // Builds a one-item cart entry from the page's JSON and opens order submission with
        // isShoppingCart set to true.
        if (!bridgeAllowed) return;
        Log.e("buyGoods", "buyGoods: " + msg);
        Gson gson = new Gson();
        H5OrderBean h5OrderBean = gson.fromJson(msg, H5OrderBean.class);
        ShopCarEntity.KeyBean keyBean = new ShopCarEntity.KeyBean();
        keyBean.setGoodsName(h5OrderBean.getName());
        keyBean.setPrice(h5OrderBean.getPrice());
        keyBean.setSpecificationTwoPriceId(h5OrderBean.getPriceid());
        keyBean.setGoodsNumber(h5OrderBean.getCount());
        keyBean.setGoodsCover(h5OrderBean.getImagecover());
        keyBean.setGoodsId(h5OrderBean.getGoodsId());
        keyBean.setGoosSpecification(h5OrderBean.getSpecificationsname());
        keyBean.setMerchantsId(h5OrderBean.getBusinessid());
        Intent intent = new Intent(this, SubmitOrderActivity.class);
        List<ShopCarEntity.KeyBean> keyBeans = new ArrayList<>();
        keyBeans.add(keyBean);
        intent.putExtra("orderList", (Serializable) keyBeans);
        intent.putExtra("isShoppingCart", true);
        intent.putExtra("sharegoods", sharegoods);
        startActivity(intent);
    }

    /**
     * 再来一单
     *
     * @param msg
     */
    @JavascriptInterface
    public void repeatBuy(String msg) {
        if (!bridgeAllowed) return;
        Log.e("repeatBuy", "repeatBuy: " + msg);
        // The msg argument is only logged; the order comes from the lists read from the intent for
        // the order detail page.
        toOrderSubmit();
    }

    private void toOrderSubmit() {
        // Both objects exist only when this screen was opened on an order detail url with those
        // extras; otherwise a short error toast is shown.
        if (noShopingOrderList != null && addOrderBean != null) {
            Intent intent = new Intent(mContext, SubmitOrderActivity.class);
            intent.putExtra("noShopingOrderList", (Serializable) noShopingOrderList);
            intent.putExtra("addOrderBean", addOrderBean);
            intent.putExtra("isShoppingCart", false);
            startActivity(intent);
        } else {
            ToastUtils.showShort("数据异常");
        }
    }

    /**
     * @param msg 再次购买
     */
    @JavascriptInterface
    public void againBuy(String msg) {
        if (!bridgeAllowed) return;
        Log.e("againBuy", "againBuy: " + msg);
        toOrderSubmit();
    }


    @JavascriptInterface
    public void refresh() {
        if (!bridgeAllowed) return;
        // Finishes first, then posts PayEvent on the default EventBus so subscribers elsewhere can
        // refresh.
        finish();
        EventBus.getDefault().post(new PayEvent());
    }

    @JavascriptInterface
    public void closePage() {
        if (!bridgeAllowed) return;
        finish();
    }

    /**
     * @param msg 通用详情分享
     */
    @JavascriptInterface
    public void transmit(String msg) {
        if (!bridgeAllowed) return;
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Gson gson = new Gson();
        Log.e("transmit", "通用广告详情" + msg);
        // Only stores the data; sharing starts later, when the user taps the share icon.
        shareBean = gson.fromJson(msg, ShareBean.class);
    }

    /**
     * @param msg 立即评价
     */
    @JavascriptInterface
    public void nowEvaluate(String msg) {
        if (!bridgeAllowed) return;
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e("nowEvaluate", "nowEvaluate" + msg);
        EvaluateNowBean evaluateNowBean = new Gson().fromJson(msg, EvaluateNowBean.class);
        Intent intent = new Intent(mContext, EvaluateNowActivity.class);
        intent.putExtra("goodsId", evaluateNowBean.getGoodsId());
        intent.putExtra("orderDetailsId", evaluateNowBean.getOrderDetailsId());
        if (!TextUtils.isEmpty(evaluateNowBean.getGoodsName())) {
            intent.putExtra("goodsName", evaluateNowBean.getGoodsName());
        }
        if (!TextUtils.isEmpty(evaluateNowBean.getGoodsCove())) {
            intent.putExtra("goodsCove", evaluateNowBean.getGoodsCove());
        }
        startActivity(intent);
    }

    @JavascriptInterface
    public void shareGoods(String msg) {
        if (!bridgeAllowed) return;
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Gson gson = new Gson();
        shareBean = gson.fromJson(msg, ShareBean.class);
        // Stores the share data before showing the dialog, because the dialog's shareSixSelect
        // callback reads shareBean.
        ShareSixDialog.newInstance().show(getSupportFragmentManager(), "sharegoods");
    }

    @JavascriptInterface
    public void changeAddress(String msg) {
        if (!bridgeAllowed) return;
        Intent intent = new Intent(mContext, AddressActivity.class);
        // Passes the current city, which stays null until the order detail page has finished
        // loading, and expects the result in onActivityResult.
        startActivityForResult(intent.putExtra(Constants.SELECT_CITY, city), Constants.CODE_SELECT_ADDRESS);
    }

    @JavascriptInterface
    public void paymentNow(String msg) {
        if (!bridgeAllowed) return;
        if (TextUtils.isEmpty(msg))
            return;
        Gson gson = new Gson();
        Log.e("paymentNow", msg);
        PayNowBean payNowBean = gson.fromJson(msg, PayNowBean.class);
        Intent intent = new Intent(mContext, PayOrderActivity.class);
        intent.putExtra("money", payNowBean.getMoney());
        intent.putExtra("orderNo", payNowBean.getOrderNO());
        // The fixed type "GOODS" goes to PayOrderActivity together with the amount and order
        // number from the page.
        intent.putExtra("type", "GOODS");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the address request code together with result code 10022; any other result
        // is ignored.
        if (requestCode == Constants.CODE_SELECT_ADDRESS && resultCode == 10022) {
            AddressEntity.ListBean addressBean = (AddressEntity.ListBean) data.getSerializableExtra(Constants.SELECT_CITY);
            address = addressBean.getFullAddress();
            name = addressBean.getMemberName();
            phone = addressBean.getMemberPhone();
            // Updates the stored order so that a later repeatBuy or againBuy submits with the
            // newly chosen consignee and address.
            if (addOrderBean != null) {
                addOrderBean.setConsigneeName(name);
                addOrderBean.setConsigneePhone(phone);
                addOrderBean.setAddressName(addressBean.getFullAddress());
                addOrderBean.setProvince(addressBean.getPrivince());
                addOrderBean.setCity(addressBean.getCity());
                addOrderBean.setExpArea(addressBean.getDetailAddress());
            }
            if (addressBean != null) {
                // Sends the name, the full address joined with the detail address, and the phone
                // to the page's h5_address function as quoted string literals.
                String javaCode = "javascript:h5_address(" + toJsString(addressBean.getMemberName()) + "," + toJsString(addressBean.getFullAddress() + addressBean.getDetailAddress()) + "," + toJsString(addressBean.getMemberPhone()) + ")";
                webView.evaluateJavascript(javaCode, result -> {
                });
            }
        }
    }

    @JavascriptInterface
    public void evaluateNow(String msg) {
        if (!bridgeAllowed) return;
        // Builds the evaluation screen's extras from the page's JSON and always starts the screen,
        // even when parsing fails.
        Intent intent = new Intent(mContext, EvaluateNowActivity.class);
        try {
            EvaluateBean.ListBean listBean = new Gson().fromJson(msg, EvaluateBean.ListBean.class);
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the goods ids with commas, so ids 3 and 7 give "3,7"; the first id is added
            // without a comma because the builder is still empty.
            for (OrderDetailsDTOSBean bean : listBean.getOrderDetailsDTOS()) {
                if (TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(bean.getGoodsId());
                } else {
                    stringBuilder.append("," + bean.getGoodsId());
                }
            }
            intent.putExtra("goodsId", stringBuilder.toString());
            intent.putExtra("orderDetailsId", listBean.getOrderDetailsId());
            intent.putExtra("goodsName", listBean.getGoodsName());
            intent.putExtra("goodsCove", listBean.getGoodsCove());
        } catch (Exception e) {

            // Any parse failure, such as a null goods list, falls back to empty id extras.
            intent.putExtra("goodsId", "");
            intent.putExtra("orderDetailsId", "");
        }
        startActivity(intent);
    }

    @Override
    protected void initEvent() {


        // The text button is made visible only on the about-us page; tapping it opens the call
        // dialog.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallDialog.newInstance().show(getSupportFragmentManager(), "call");
            }
        });

        // The share icon shows the share dialog only after the page has supplied share data;
        // otherwise it shows a short error toast.
        rightIv.setOnClickListener(v -> {
            if (shareBean != null) {
                ShareSixDialog.newInstance().show(getSupportFragmentManager(), "sharegoods");
            } else {
                ToastUtils.showShort("数据异常");
            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initImmersionBar() {

        super.initImmersionBar();
        // Sets a white status bar and fitsSystemWindows so the content does not sit under the
        // status bar.
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    private void initWebSetting() {
        WebSettings webSetting = webView.getSettings();
        // 设置客户端
        webView.setWebChromeClient(getWebChromeClient());
        webView.setWebViewClient(getWebViewClient());

        // 支持Javascript
        webSetting.setJavaScriptEnabled(true);
        // 内置缩放控件
        webSetting.setBuiltInZoomControls(true);
        // 支持js 的window.open打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启DOM storage 的API功能(影响到WebStorage对象)
        webSetting.setDomStorageEnabled(true);
        // 支持访问本地文件
        webSetting.setAllowFileAccess(true);
        // 排版方式
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 不支持缩放
        webSetting.setSupportZoom(false);
        // 设置是否启用宽视图
        webSetting.setUseWideViewPort(true);
        // 支持多窗口
        webSetting.setSupportMultipleWindows(true);

        // 关闭缓存
        webSetting.setAppCacheEnabled(false);
        // 开启定位
        webSetting.setGeolocationEnabled(true);
        // Has no effect on the cache here, since the app cache was just disabled and the cache
        // mode below is set to LOAD_NO_CACHE.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // 插件按需启用
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 资源优先渲染(html渲染优先级)
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE fetches every resource from the network and ignores any cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLoadWithOverviewMode(true);

        // 设置WebView是否应加载图像资源
        webSetting.setBlockNetworkImage(false);
        // 设置是否需要用户手势播放媒体
        webSetting.setMediaPlaybackRequiresUserGesture(true);

        // 允许https加载http图片等被动内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded because setMixedContentMode exists only from API 21.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    protected WebChromeClient getWebChromeClient() {
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden; nothing in this class shows it again for later
                    // pages.
                    if (newProgress == 100) {
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        progress_bar.setProgress(newProgress);
                    }
                }

                @Override
                public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                    // The child WebView is never attached to the screen; it only receives the new
                    // window's first navigation and hands that url to a new WebViewActivity
                    // carrying this screen's bridgeOrigin, so the new page is checked against the
                    // same origin.
                    WebView childView = new WebView(view.getContext());
                    childView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Log.d("onCreateWindow", "shouldOverrideUrlLoading: ");
                            startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, url).putExtra("bridgeOrigin", bridgeOrigin));

                            return true;
                        }
                    });
                    // WebView needs the child placed in the transport and the message sent before
                    // the new window counts as created.
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(childView);
                    resultMsg.sendToTarget();
                    return true;
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // One specific page title hides the whole title bar; an empty title falls back
                    // to a default text.
                    if ("商品详情".equals(title)) {
                        titleLayout.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(title)) {
                        titleTv.setText("详情");
                    } else {
                        titleTv.setText(title);
                        if ("帮助".equals(title)) {
                        }
                    }
                }

                @Override
                public View getVideoLoadingProgressView() {
                    // Returns an empty full-size frame as the loading view for video.
                    FrameLayout frameLayout = new FrameLayout(WebViewActivity.this);
                    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                // 进入全屏播放
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                // 退出全屏播放
                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }


            };
        }
        return webChromeClient;
    }

    protected MyWebViewClient getWebViewClient() {
        if (mMyWebViewClient == null) {
            mMyWebViewClient = new MyWebViewClient() {


                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);

                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Recomputes the gate at the start of every navigation, so a page on another
                    // origin loses bridge access until the browser comes back to the allowed
                    // origin.
                    bridgeAllowed = isBridgeOrigin(url);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);


                    // ABOUT_US must match the finished url exactly to show the customer-service
                    // text; on other pages showRight shows the share icon instead.
                    if (Constants.ABOUT_US.equals(url)) {
                        rightTv.setVisibility(View.VISIBLE);
                        rightTv.setText("客服");
                    } else if (showRight) {
                        rightIv.setVisibility(View.VISIBLE);
                        rightIv.setImageResource(R.mipmap.ic_share);
                    }

                    // On the order detail page, reads contact and region extras, falls back to a
                    // fixed default city when the city is empty, and pushes name, address and
                    // phone into the page.
                    if (webView != null && url.contains(Constants.CLIENT_ORDER_DETAIL)) {
                        name = getIntent().getStringExtra("name");
                        phone = getIntent().getStringExtra("phone");
                        city = getIntent().getStringExtra("city");
                        if (TextUtils.isEmpty(city)) {
                            city = "安徽省合肥市";
                        }
                        province = getIntent().getStringExtra("province");
                        expArea = getIntent().getStringExtra("expArea");
                        // Plain string concatenation, so a missing province or area shows up as
                        // the text null inside the address.
                        address = province + city + expArea;


                        String javaCode = "javascript:h5_address(" + toJsString(name) + "," + toJsString(address) + "," + toJsString(phone) + ")";
                        webView.evaluateJavascript(javaCode, result -> {
                        });
                    }

                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("webview", "shouldOverrideUrlLoading: ");
                    return super.shouldOverrideUrlLoading(view, url);
                }
            };
        }
        return mMyWebViewClient;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked because destroyWebView sets the field to null.
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears the WebView down before the activity's own destroy.
        destroyWebView();
        super.onDestroy();
    }

    /**
     * Stops loading, detaches the view from its parent, turns off JavaScript and clears history
     * and child views before destroy; any error from destroy is swallowed, and the field is nulled
     * so the lifecycle callbacks above skip it.
     */
    private void destroyWebView() {
        if (null != webView) {
            webView.stopLoading();
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ignored) {
            }
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first and leaves the activity only when there is
        // none.
        goback();
    }


    /**
     * 返回
     */
    public void goback() {


        if (null != webView && webView.canGoBack()) {
            webView.goBack();

        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void shareSixSelect(SHARE_MEDIA type, int position) {
        // Position 5 in the six-item dialog copies the share link and shows a toast for success or
        // failure; every other position shares to the chosen platform.
        if (position == 5) {
            if (CopyUtil.copyLink(shareBean.getLink())) {
                ToastUtils.showShort("复制成功");
            } else {
                ToastUtils.showShort("复制失败");
            }
            return;
        }
        shareAction(type);
    }

    @Override
    public void shareSelect(SHARE_MEDIA type) {
        shareAction(type);
    }

    /**
     * Builds web media from shareBean, whose thumbnail url is Constants.HTTP_URL followed by the
     * image path, and shares it to the chosen platform; all four result callbacks are empty.
     */
    private void shareAction(SHARE_MEDIA type) {
        Log.e("shareAction", "url: " + shareBean.getLink());
        UMImage image = new UMImage(this, Constants.HTTP_URL + shareBean.getImage());
        UMWeb web = new UMWeb(shareBean.getLink());
        web.setTitle(shareBean.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareBean.getContent());//描述
        new ShareAction(this).setPlatform(type)
                .withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        }).share();
    }

    /**
     * 隐藏可见状态栏
     *
     * @param show
     */
    @SuppressWarnings("deprecation")
    private void setStatusBarVisibility(boolean show) {
        // The mask limits the change to FLAG_FULLSCREEN, so flag 0 clears only that bit and
        // FLAG_FULLSCREEN sets it.
        int flag = show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second fullscreen request is dismissed at once, so only one video can be
            // fullscreen at a time.
            callback.onCustomViewHidden();
            return;
        }


        // The holder goes on the decor view so it covers the whole window, title bar included; the
        // screen then turns landscape.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(WebViewActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private void hideCustomView() {
        // Does nothing when no video is fullscreen, so the callback is called only once per
        // fullscreen session.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Tells the WebView the fullscreen view is gone, then shows the page again.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        // Always returns to portrait, whatever the orientation was before fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key order: leave fullscreen video first, then go back in page history, then finish;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                hideCustomView();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Black fullscreen container that consumes every touch, so touches do not reach the page or
     * title bar beneath it.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

}
