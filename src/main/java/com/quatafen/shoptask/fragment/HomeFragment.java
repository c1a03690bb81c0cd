/*
 * Home screen that shows a banner carousel, a notice bar and three paged ranking tabs, and routes
 * the header buttons to task, search, release and notice screens. A refresh, on first load or on a
 * pull gesture, reads the stored role and asks the presenter for banner and notice data; the
 * presenter answers through onBannerAndNoticeLoad or AD, which stop the spinner and fill the
 * carousel and notice bar. The role kept in SPUtils under "role" decides whether the release
 * button shows and which task screen opens, and a login event reads it again. The three pages come
 * from the presenter and are bound to the ViewPager, which drives the TabLayout.
 */
package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.bean.ListResp;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.home.GetTaskActivity;
import com.quatafen.shoptask.activity.home.GetTaskAnchorActivity;
import com.quatafen.shoptask.activity.home.GetTaskFansActivity;
import com.quatafen.shoptask.activity.home.NoticeActivity;
import com.quatafen.shoptask.activity.home.ReleaseADTaskActivity;
import com.quatafen.shoptask.activity.home.ReleaseStoreTaskActivity;
import com.quatafen.shoptask.activity.home.SearchActivity;
import com.quatafen.shoptask.activity.home.TodayDynamicActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.bean.ADEntity;
import com.quatafen.shoptask.bean.BannerAndNoticeBean;
import com.quatafen.shoptask.bean.HomeMemberEntity;
import com.quatafen.shoptask.bean.TodayRankEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HomeContract;
import com.quatafen.shoptask.presenter.HomePresenter;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.quatafen.shoptask.widget.BasePopupWindow;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
@CreatePresenter(presenter = HomePresenter.class)
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HomeContract.View {
    /**
     * Card around the carousel; it is hidden whenever the latest load gives no banner that is on
     * the shelf.
     */
    @BindView(R.id.cardVIew)
    CardView cardVIew;
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Notice bar; besides showing the notice, its current visibility decides in
     * onBannerAndNoticeLoad whether one more load is requested.
     */
    @BindView(R.id.click_notice)
    ConstraintLayout clickNotice;
    @BindView(R.id.show_notice_text)
    TextView showNoticeText;
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.vp_home)
    ViewPager mViewPager;
    @BindView(R.id.show_title_bg)
    View showTitleBg;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.show_home_title)
    TextView showHomeTitle;
    /**
     * Release-task button; hidden for the "fans" role and shown for any other value, including an
     * empty one.
     */
    @BindView(R.id.ll_release)
    LinearLayout ll_release;


    @PresenterVariable
    HomePresenter mPresenter;

    private CommonViewPagerAdapter mAdapter;
    /**
     * Pages supplied by the presenter; their order must match the three fixed tab titles given to
     * the adapter.
     */
    private ArrayList<Fragment> mFragments;

    /**
     * Last non-null banner and notice result; stays null until the first successful load, and the
     * notice click checks it before use.
     */
    private BannerAndNoticeBean bannerAndNoticeBean;

    /**
     * Attaches an empty argument bundle, so the fragment needs no input to be built.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        // The offset is 0 when the app bar is fully expanded and negative once it starts to
        // collapse, so pull-to-refresh only works at the very top; otherwise a downward swipe
        // expands the bar instead of starting a refresh.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // Only the exact string "fans" hides the button; a missing role gives an empty string and
        // leaves it visible.
        if ("fans".equals(SPUtils.getInstance().getString("role"))) {
            ll_release.setVisibility(View.GONE);
        } else {
            ll_release.setVisibility(View.VISIBLE);
        }
        // The adapter gets three fixed titles, so the presenter's list is expected to hold three
        // pages in the same order.
        mFragments = mPresenter.getFragments();
        mAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), mFragments, new String[]{"热门主播", "粉丝达人", "商家排行"});
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // These three empty tabs are a placeholder; setupWithViewPager below rebuilds the tabs
        // from the adapter's titles.
        showTabLayout.addTab(showTabLayout.newTab());
        showTabLayout.addTab(showTabLayout.newTab());
        showTabLayout.addTab(showTabLayout.newTab());


        // Restyles the text of each tab as it changes state: bold when selected and normal when
        // deselected. Tabs whose text is null are left alone.
        showTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String trim = tab.getText().toString().trim();
                    SpannableString spStr = new SpannableString(trim);
                    StyleSpan styleSpan_B = new StyleSpan(Typeface.BOLD);
                    // The span covers the whole trimmed title; for "热门主播" it runs from 0 to 4.
                    spStr.setSpan(styleSpan_B, 0, trim.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spStr);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String trim = tab.getText().toString().trim();
                    SpannableString spStr = new SpannableString(trim);
                    StyleSpan styleSpan_B = new StyleSpan(Typeface.NORMAL);
                    spStr.setSpan(styleSpan_B, 0, trim.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spStr);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Links tabs and pages both ways, so a tap switches the page and a swipe moves the tab.
        showTabLayout.setupWithViewPager(mViewPager);

        changeBgColor();

    }

    private void changeBgColor() {

    }

    /**
     * Builds the palette on the calling thread; initTitleBgDrawable calls it from inside Glide's
     * ready callback.
     */
    public Palette createPaletteSync(Bitmap bitmap) {
        Palette p = Palette.from(bitmap).generate();
        return p;
    }

    //异步获取调用
    public void createPaletteAsync(Bitmap bitmap) {
        LogUtils.e("createPaletteAsync");
        // The palette is built away from the calling thread and the callback only logs the dark
        // vibrant swatch; nothing is stored.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette p) {

                LogUtils.e("onGenerated" + p.getDarkVibrantSwatch());
            }
        });
    }

    /**
     * Image paths for the carousel, refilled by AD and onBannerAndNoticeLoad; after
     * onBannerAndNoticeLoad each index matches the same index in its putonBanners list.
     */
    List<String> bannerList = new ArrayList<>();

    /**
     * Gradient backgrounds and text colours keyed by banner index, built by initTitleBgDrawable
     * from each banner's vibrant colour.
     */
    private Map<Integer, GradientDrawable> titleDrawable = new HashMap<>();
    private Map<Integer, Integer> titleTextColor = new HashMap<>();

    /**
     * Starts one image load per banner path and fills both maps as bitmaps arrive. Loads finish
     * out of order, so the maps can be partly filled at any moment, and a failed load leaves its
     * index missing.
     */
    private void initTitleBgDrawable() {
        titleDrawable.clear();
        titleTextColor.clear();

        for (int i = 0; i < bannerList.size(); i++) {
            LogUtils.e("添加:" + bannerList.get(i));

            String pathString = bannerList.get(i);
            // A slash is added only when the path has none: "a.png" becomes HTTP_URL + "/a.png",
            // while "img/a.png" is appended as is.
            String pathUrl = Constants.HTTP_URL + (pathString.contains("/") ? pathString : "/" + pathString);

            // A copy of the loop index for the callback, so each finished load writes to its own
            // banner's slot.
            int finalI = i;
            Glide.with(this)
                    .asBitmap()
                    .load(pathUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            LogUtils.e("添加：失败");
                            // Returning false lets Glide go on with its own failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            Palette.Swatch swatch = createPaletteSync(resource).getVibrantSwatch();

                            // The gradient runs from the banner's vibrant colour at the top to
                            // opaque white at the bottom.
                            int[] colors = {swatch.getRgb(), 0xFFFFFFFF};//分别为开始颜色，结束颜色
                            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                            drawable.setCornerRadius(25);
                            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);//设置为线性梯度

                            // Stores the gradient and the swatch's body text colour under the same
                            // index, so both maps stay paired per banner.
                            titleDrawable.put(finalI, drawable);
                            titleTextColor.put(finalI, swatch.getBodyTextColor());

                            LogUtils.e("添加：");
                            return false;
                        }
                    })
                    .submit();
        }
    }


    @Override
    protected void initEvent() {
        // The image loader must be set before images are given to the banner in the load
        // callbacks.
        mBanner.setImageLoader(new GlideImageLoader());

    }

    @Override
    protected void initData() {
        // The first data load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * Role cached on each refresh and login, and read by the click handler; it stays null until
     * onRefresh has run.
     */
    private String role;

    @Override
    public void onRefresh() {
        // Shows the spinner by code as well, since initData also calls this without a gesture; AD
        // and onBannerAndNoticeLoad hide it again.
        refreshLayout.setRefreshing(true);
        role = SPUtils.getInstance().getString("role");
        // Only the banner and notice request is made here; the ranking pages are not reloaded by
        // this refresh.
        mPresenter.getBannerAndNotice();
    }

    @OnClick({R.id.iv_home_get_task, R.id.iv_home_today_sale,R.id.iv_search,R.id.ll_release,R.id.click_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_notice:

                // Opens the notice screen only after a load has stored a notice; the notice is
                // passed as JSON under "jsonData".
                if (bannerAndNoticeBean!=null&&bannerAndNoticeBean.getNoticeModel() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("jsonData", new Gson().toJson(bannerAndNoticeBean.getNoticeModel()));
                    startActivity(NoticeActivity.class, bundle);
                }

                break;
            case R.id.iv_home_get_task:
                // An empty memberId is treated as not logged in: the login screen opens and break
                // skips the role check.
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    break;
                }
                // Picks the task screen by the cached role; a role other than the three listed
                // opens nothing.
                switch (role) {
                    case "business":

                        startActivity(GetTaskActivity.class);
                        break;
                    case "anchor":
                        startActivity(GetTaskAnchorActivity.class);
                        break;
                    case "fans":
                        startActivity(GetTaskFansActivity.class);
                        break;
                }
                break;
            case R.id.iv_home_today_sale:
                startActivity(TodayDynamicActivity.class);
                break;
            case R.id.iv_search://搜索
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    break;
                }
                startActivity(SearchActivity.class);
                break;
            case R.id.ll_release://发布任务
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    break;
                }
                // Anchors go straight to the ad-task screen; businesses get a choice of store or
                // ad task; any other role gets no action.
                if ("anchor".equals(role)) {
                    startActivity(ReleaseADTaskActivity.class);
                } else if ("business".equals(role)) {
                    // The flag defaults to false when absent, so a business without it sees the
                    // review toast instead of the menu.
                    boolean isBusiness = SPUtils.getInstance().getBoolean("isBusiness", false);
                    if (isBusiness) {
                        BasePopupWindow popupWindow = new BasePopupWindow(mContext);
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        View layoutView = getLayoutInflater().inflate(R.layout.layout_release_task, null);
                        TextView storeTaskTv = layoutView.findViewById(R.id.storeTaskTv);
                        TextView adTaskTv = layoutView.findViewById(R.id.adTaskTv);

                        // Each menu choice opens its screen and then closes the popup.
                        storeTaskTv.setOnClickListener(v -> {
                            startActivity(ReleaseStoreTaskActivity.class);
                            popupWindow.dismiss();
                        });
                        adTaskTv.setOnClickListener(v -> {
                            startActivity(ReleaseADTaskActivity.class);
                            popupWindow.dismiss();
                        });

                        popupWindow.setContentView(layoutView);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setAnimationStyle(R.style.common_CenterDialogStyle);
                        // Opens the menu below the release button, moved 112 dp to the left and 61
                        // dp upward from that anchor.
                        popupWindow.showAsDropDown(ll_release, -SizeUtils.dp2px(112), -SizeUtils.dp2px(61), Gravity.LEFT);
                    } else {
                        ToastUtils.showShort("你的商家身份还在审核中");
                    }
                }
                break;
        }
    }

    @Override
    public void AD(List<ADEntity> adEntityList) {
        // The spinner stops before the size check, so an empty result still ends the refresh.
        refreshLayout.setRefreshing(false);
        // An empty list leaves the current carousel and bannerList as they are.
        if (adEntityList.size() > 0) {
            bannerList.clear();
            for (int i = 0; i < adEntityList.size(); i++) {
                bannerList.add(adEntityList.get(i).getImageUrl());
            }
            mBanner.setImages(bannerList);
            //设置是否自动轮播
            mBanner.isAutoPlay(true);
            //设置轮播间隔时间
            mBanner.setDelayTime(3000);
            //设置banner样式
            mBanner.setBannerStyle(5);
            //设置指示器的位置，小点点，左中右。
            mBanner.setIndicatorGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });
            //开始轮播
            mBanner.start();
        }
    }

    @Override
    public void todayRank(List<TodayRankEntity> rankList) {

    }

    @Override
    public void selectPageMemberRank(ListResp<HomeMemberEntity> homeMemberEntities) {

    }

    /**
     * Handles the banner and notice result: stops the spinner, stores the result, rebuilds the
     * carousel from on-shelf banners and shows or hides the notice bar.
     */
    @Override
    public void onBannerAndNoticeLoad(BannerAndNoticeBean bannerAndNoticeBean) {

        refreshLayout.setRefreshing(false);

        // On null the spinner still stops, but the stored result and all views keep their previous
        // state.
        if (bannerAndNoticeBean==null) return;
        this.bannerAndNoticeBean = bannerAndNoticeBean;

        // The carousel is considered only when the banner switch equals 1 and the list is
        // non-empty; otherwise the card is hidden.
        if (bannerAndNoticeBean.getIsOpenBanner() == 1 && bannerAndNoticeBean.getBannerModel() != null && bannerAndNoticeBean.getBannerModel().size() > 0) {

            bannerList.clear();
            // 与 bannerList 一一对应的已上架 banner
            List<BannerAndNoticeBean.BannerModelBean> putonBanners = new ArrayList<>();

            // Keeps only banners whose isPuton is 1, in both lists at once. With models [A off, B
            // on, C on], both lists become [B, C], so carousel position 1 is C.
            for (int i = 0; i < bannerAndNoticeBean.getBannerModel().size(); i++) {
                if (bannerAndNoticeBean.getBannerModel().get(i).getIsPuton()==1){
                    putonBanners.add(bannerAndNoticeBean.getBannerModel().get(i));
                    bannerList.add(bannerAndNoticeBean.getBannerModel().get(i).getBannerUrl());
                }
            }

            // The switch was open but every banner was off the shelf, so the card is hidden and
            // only the notice block below is updated on this pass.
            if (bannerList.size()==0){
                cardVIew.setVisibility(View.GONE);
            } else {

            cardVIew.setVisibility(View.VISIBLE);

            mBanner.setImages(bannerList);
            //设置是否自动轮播
            mBanner.isAutoPlay(true);
            //设置轮播间隔时间
            mBanner.setDelayTime(3000);
            //设置banner样式
            mBanner.setBannerStyle(1);
            //设置指示器的位置，小点点，左中右。
            mBanner.setIndicatorGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes putonBanners, not the raw model list, which is why the
                    // two lists are filled together.
                    BannerAndNoticeBean.BannerModelBean bannerBean = putonBanners.get(position);
                    // Type 0 opens jumpValue in the web screen, type 2 opens a goods-detail page
                    // built from jumpValue, the stored memberId and an empty string with the title
                    // hidden, and type 1 or any other value does nothing.
                    int jumpType = bannerBean.getJumpType();
                    switch (jumpType) {
                        case 0:
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.INTENT_WEB, bannerBean.getJumpValue());
                            startActivity(WebViewActivity.class,bundle);
                            break;
                        case 1:
                            break;
                        case 2:
                            //商品详情
                            startActivity(new Intent(getActivity(), WebViewActivity.class)
                                    .putExtra(Constants.INTENT_WEB,
                                            String.format(Constants.GOODS_DETAIL,bannerBean.getJumpValue(),SPUtils.getInstance().getString("memberId"), ""))
                                    .putExtra("hideTitle",true));
                            break;
                    }
                }
            });
            //开始轮播
            mBanner.start();
            }
        }else {
            cardVIew.setVisibility(View.GONE);
        }

        // The notice bar shows only when the notice switch equals 1 and a notice model is present.
        if (bannerAndNoticeBean.getIsOpenNotice() == 1  && bannerAndNoticeBean.getNoticeModel() != null) {
            // When the bar was hidden, another load is requested before it is shown; that later
            // response finds the bar visible, so only one extra request follows each
            // hidden-to-shown change.
            if (clickNotice.getVisibility() == View.GONE) mPresenter.getBannerAndNotice();
            clickNotice.setVisibility(View.VISIBLE);
            showNoticeText.setText(bannerAndNoticeBean.getNoticeModel().getTitle());
            // Selection is what starts a marquee-ellipsized TextView scrolling a long title.
            showNoticeText.setSelected(true);
        } else {
            clickNotice.setVisibility(View.GONE);
        }


    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {
        // Login re-reads the role and updates only the release button; the banner and notice are
        // not reloaded here.
        role = SPUtils.getInstance().getString("role");
        Log.e("loginIn", "homefragment: "+role);
        if ("fans".equals(role)) {
            ll_release.setVisibility(View.GONE);
        } else {
            ll_release.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logout changes nothing here; the cached role and the release button keep their values until
     * the next refresh or login.
     */
    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
