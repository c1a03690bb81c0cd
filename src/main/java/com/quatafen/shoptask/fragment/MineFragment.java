/*
 * Drives the profile ("mine") screen. It shows or hides entries according to the role string in
 * SharedPreferences, loads the member summary through MinePresenter whenever a memberId is stored,
 * and routes each click to an activity. Most entries send a user with no stored memberId to
 * LoginActivity first. initData is the single setup path: it runs on first load and again from the
 * login and logout hooks. The presenter callbacks store paltformRuleBean and memberBankCardDTO,
 * and the contact and wallet clicks read those fields later. The logout dialog's selection comes
 * back through select, which clears the stored session and restarts from MainActivity.
 */
package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.activity.mine.AddressActivity;
import com.quatafen.shoptask.activity.mine.AfterSaleActivity;
import com.quatafen.shoptask.activity.mine.AnchorMineReleaseTaskActivity;
import com.quatafen.shoptask.activity.mine.MineAttentionActivity;
import com.quatafen.shoptask.activity.mine.MineDetailsActivity;
import com.quatafen.shoptask.activity.mine.MineEvaluateActivity;
import com.quatafen.shoptask.activity.mine.MineHostPageActivity;
import com.quatafen.shoptask.activity.mine.MineOrderActivity;
import com.quatafen.shoptask.activity.mine.MineReleaseTaskActivity;
import com.quatafen.shoptask.activity.mine.MineStoreActivity;
import com.quatafen.shoptask.activity.mine.TaskActivity;
import com.quatafen.shoptask.activity.mine.TaskAnchorActivity;
import com.quatafen.shoptask.activity.mine.TaskFansActivity;
import com.quatafen.shoptask.activity.mine.WalletActivity;
import com.quatafen.shoptask.base.BaseApp;
import com.quatafen.shoptask.bean.CommonColorItemBean;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.MineHomeEntity;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.MineAdContract;
import com.quatafen.shoptask.dialog.CommonTextColorDialog;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.presenter.MinePresenter;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */
@CreatePresenter(presenter = MinePresenter.class)
public class MineFragment extends BaseFragment<MinePresenter> implements MineAdContract.View, SwipeRefreshLayout.OnRefreshListener, CommonTextColorDialog.SelectListener {

    @BindView(R.id.iv_head_img)
    RoundedImageView ivHeadImg;
    @BindView(R.id.tv_mine_name_tip)
    TextView tvMineNameTip;
    @BindView(R.id.tv_participation_task)
    TextView tvParticipationTask;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    @BindView(R.id.click_enter_own_page)
    TextView clickEnterOwnPage;
    @BindView(R.id.click_enter_my_shop)
    TextView clickEnterMyShop;

    @BindView(R.id.tvPrivacy)
    TextView mTvPrivacy;
    @BindView(R.id.tvService)
    TextView mTvService;
    @BindView(R.id.tv_release_task)
    TextView tvReleaseTask;
    @BindView(R.id.click_my_store)
    LinearLayout clickMyStore;
    @BindView(R.id.releaseTaskLayout)
    LinearLayout releaseTaskLayout;
    @BindView(R.id.waitPayTv)
    TextView waitPayTv;
    @BindView(R.id.waitReceiveTv)
    TextView waitReceiveTv;
    @BindView(R.id.waitEvaluateTv)
    TextView waitEvaluateTv;
    @BindView(R.id.click_logout)
    TextView clickLogout;
    @BindView(R.id.click_my_page)
    ImageView clickMyPage;
    /**
     * Holds the platform rule from the paltformRule callback and stays null until that callback
     * arrives. While it is null, the contact-us click does nothing.
     */
    private PaltformRuleBean paltformRuleBean;
    /**
     * Read from SharedPreferences in initData and compared against SELLER, FANS and ANCHOR. An
     * empty value drives the logged-out layout.
     */
    private String role;
    /**
     * Filled by each minePage callback and passed to WalletActivity as the "bankBean" extra.
     * Before the first callback the extra is null.
     */
    private MineHomeEntity.MemberBankCardDTO memberBankCardDTO = null;


    /**
     * 商家身份
     */
    private static final String
            SELLER = "business",
    /**
     * 粉丝身份
     */
    FANS = "fans",
    /**
     * 主播身份
     */
    ANCHOR = "anchor";
    /**
     * Choices for the logout confirmation dialog. The codes "1" and "2" are the values that select
     * receives back, and only "2" acts.
     */
    private List<CommonColorItemBean> dialogList;

    /**
     * Android needs a public no-argument constructor so it can recreate the fragment after a
     * configuration change or process death.
     */
    public MineFragment() {
    }

    /**
     * Attaches an empty arguments Bundle. Nothing in this class reads it back.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Lets the pull gesture call onRefresh. initData also calls onRefresh directly for a
        // logged-in role.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A reload happens only when a memberId is stored. Otherwise the spinner is switched off
        // at once so a pull gesture does not leave it spinning. The spinner set here is cleared by
        // minePage or toastError, not by selectMemberDetailsApp.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
            refreshLayout.setRefreshing(true);
            mPresenter.minePage();
            mPresenter.selectMemberDetailsApp();
        } else {
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected void initData() {
        // The list is rebuilt on every initData call, so rerunning initData after login or logout
        // does not add the two choices twice.
        dialogList = new ArrayList<>();
        dialogList.add(new CommonColorItemBean("1", "保持登录", "#1D1D1D"));
        dialogList.add(new CommonColorItemBean("2", "退出登录", "#EF3859"));
        // The platform rule is requested on every initData call, whether or not anyone is logged
        // in, so the contact phone is available in both states.
        mPresenter.paltformRule();
        role = SPUtils.getInstance().getString("role");
        // An empty role means logged out. The avatar gets a null picture, the role-specific
        // entries, order badges and logout row are hidden, and the counters show "--".
        if (TextUtils.isEmpty(role)) {
            GlideImageLoader.loadCircle(null, ivHeadImg);
            clickEnterOwnPage.setVisibility(View.GONE);
            clickMyPage.setVisibility(View.GONE);
            releaseTaskLayout.setVisibility(View.GONE);
            clickMyStore.setVisibility(View.GONE);
            tvMineNameTip.setText("登录后享受更多服务哦");
            tvMineName.setText("登录/注册");
            tvMoney.setText("--");
            tvReleaseTask.setText("--");
            tvParticipationTask.setText("--");
            waitPayTv.setVisibility(View.GONE);
            waitReceiveTv.setVisibility(View.GONE);
            waitEvaluateTv.setVisibility(View.GONE);
            clickLogout.setVisibility(View.GONE);
        } else {
            // Only sellers get the store entry and the own-page link; anchors and sellers get the
            // release-task row.
            if (role.equals(FANS)) {
                clickEnterOwnPage.setVisibility(View.GONE);
                clickMyPage.setVisibility(View.VISIBLE);
                clickMyStore.setVisibility(View.GONE);
                releaseTaskLayout.setVisibility(View.GONE);
                tvMineNameTip.setVisibility(View.VISIBLE);
            } else if (role.equals(ANCHOR)) {
                clickEnterOwnPage.setVisibility(View.GONE);
                clickMyPage.setVisibility(View.VISIBLE);
                clickMyStore.setVisibility(View.GONE);
                releaseTaskLayout.setVisibility(View.VISIBLE);
                tvMineNameTip.setVisibility(View.VISIBLE);
            } else if (role.equals(SELLER)) {
                clickEnterOwnPage.setVisibility(View.VISIBLE);
                clickMyPage.setVisibility(View.GONE);
                clickMyStore.setVisibility(View.VISIBLE);
                releaseTaskLayout.setVisibility(View.VISIBLE);
                tvMineNameTip.setVisibility(View.VISIBLE);
            }
            // Logout is shown for any non-empty role, including values that match none of the
            // three constants. For such a value the entry visibility keeps whatever state the
            // previous run left.
            clickLogout.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    /**
     * 我的页面各入口的点击事件，未登录时多数入口先跳转登录
     */
    @OnClick({R.id.tv_location,
            R.id.tv_my_attention,
            R.id.tv_after_sales_service,
            R.id.tv_look_order,
            R.id.tv_obligation,
            R.id.tv_wait_receiving,
            R.id.tv_wait_evaluated,
            R.id.inviateTv,
            R.id.helpTv,
            R.id.aboutUsTv,
            R.id.tvPrivacy,
            R.id.tvService,
            R.id.click_contact_us,
            R.id.click_my_page,
            R.id.releaseTaskLayout,
            R.id.ll_wallet,
            R.id.ll_participation_task,
            R.id.tv_mine_name_tip,
            R.id.click_my_store,
            R.id.iv_head_img,
            R.id.click_logout,
            R.id.click_enter_own_page,
            R.id.tv_mine_name,
    })
    public void onViewClicked(View view) {
        // Nearly every case starts with the same memberId check and returns right after launching
        // LoginActivity. Help, service, privacy, about, contact and logout skip that check.
        switch (view.getId()) {
            case R.id.tv_location:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(AddressActivity.class);
                break;
            case R.id.tv_my_attention:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MineAttentionActivity.class);
                break;
            case R.id.tv_look_order:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // The "flag" extra tells MineOrderActivity which order view to open: 0 from the
                // order list, 1 from the obligation entry and 3 from the wait-receiving entry. No
                // entry here sends 2.
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 0);
                startActivity(MineOrderActivity.class, bundle);
                break;
            case R.id.tv_obligation:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putInt("flag", 1);
                startActivity(MineOrderActivity.class, bundle2);
                break;
            case R.id.tv_wait_receiving:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putInt("flag", 3);
                startActivity(MineOrderActivity.class, bundle3);
                break;
            case R.id.tv_wait_evaluated:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MineEvaluateActivity.class);
                break;
            case R.id.tv_after_sales_service:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(AfterSaleActivity.class);
                break;
            case R.id.inviateTv:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // The invite page URL comes from String.format on Constants.INVIATE_FRIEND, filled
                // with the stored invite code and an empty string. The page opens with its title
                // bar hidden.
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB,
                                String.format(Constants.INVIATE_FRIEND, SPUtils.getInstance().getString("inviteCode"), ""))
                        .putExtra("hideTitle", true));
                break;
            // The help, service agreement, privacy and about-us pages open in WebViewActivity with
            // a fixed URL constant and need no login.
            case R.id.helpTv:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, Constants.HELP));
                break;
            case R.id.tvService:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, Constants.AGREEMENT_REGISTER));
                break;
            case R.id.tvPrivacy:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, Constants.AGREEMENT_PRIVACY));
                break;
            case R.id.aboutUsTv:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, Constants.ABOUT_US));
                break;
            case R.id.click_contact_us:
                // The dialer opens only after the platform rule has loaded and its phone is
                // non-empty. ACTION_DIAL only pre-fills the number, so no call-phone permission is
                // used.
                if (paltformRuleBean != null) {
                    if (!TextUtils.isEmpty(paltformRuleBean.getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + paltformRuleBean.getPhone()));
                        startActivity(intent);
                    }

                }
                break;

            // The seller's own-page link, the member page icon and the tip text all open the same
            // host page.
            case R.id.click_enter_own_page://自己商家的首页
            case R.id.click_my_page:
            case R.id.tv_mine_name_tip://进入主页
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MineHostPageActivity.class);
                break;
            case R.id.click_logout:
                // The dialog reports the chosen item back through select because this fragment is
                // registered as its SelectListener.
                CommonTextColorDialog.newInstance(dialogList).setSelectListener(this).show(getFragmentManager(), "commonDialog");
                break;
            case R.id.releaseTaskLayout:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Anchors and sellers open different release-task screens. A fans role opens
                // nothing here; initData hides this row for fans.
                if (role.equals(ANCHOR)) {
                    startActivity(AnchorMineReleaseTaskActivity.class);
                } else if (role.equals(SELLER)) {
                    startActivity(MineReleaseTaskActivity.class);
                }
                break;
                case R.id.click_my_store:///点击进入商家
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // A seller whose stored isBusiness flag is false or missing gets a "still under
                // review" toast instead of the store screen.
                boolean isBusiness = SPUtils.getInstance().getBoolean("isBusiness", false);
                if (isBusiness) {
                    startActivity(MineStoreActivity.class);
                } else {
                    ToastUtils.showShort("你的商家身份还在审核中");
                }
                break;
                case R.id.ll_participation_task: ///点击进入任务界面
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Any role other than seller or anchor, fans included, falls through to the fans
                // task screen.
                if (role.equals(SELLER)) {
                    startActivity(TaskActivity.class);
                } else if (role.equals(ANCHOR)) {
                    startActivity(TaskAnchorActivity.class);
                } else {
                    startActivity(TaskFansActivity.class);
                }
                break;

                case R.id.ll_wallet: ///点击进入钱包
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // The bank card extra is whatever the last minePage delivered, so it may be null
                // if the summary has not loaded yet.
                Intent bankIntent = new Intent(mContext, WalletActivity.class);
                bankIntent.putExtra("bankBean", memberBankCardDTO);
                startActivity(bankIntent);
                break;

            // The name text and the avatar share one path. Logged out, both go to login; the name
            // reads "登录/注册" in that state. Logged in, both open the member details.
            case R.id.tv_mine_name://点击登录/注册
            case R.id.iv_head_img://点击头像进入详情
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                    return;
                }
                startActivity(MineDetailsActivity.class);
                break;
            default:
                break;

        }

    }

    /**
     * After a login, initData reruns so the entries match the new stored role and the summary
     * reloads.
     */
    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {
        initData();
    }

    /**
     * After a logout, initData reruns, finds the role removed and switches to the logged-out
     * layout.
     */
    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {
        initData();
    }

    @Override
    public void paltformRule(PaltformRuleBean rule) {
        paltformRuleBean = rule;

    }

    @Override
    public void minePage(MineHomeEntity entity) {
        // Stops the spinner started by onRefresh before filling the views. The balance is shown
        // with a "¥ " prefix.
        refreshLayout.setRefreshing(false);
        memberBankCardDTO = entity.getMemberBankCardDTO();
        GlideImageLoader.loadCircle(entity.getMemberPicture(), ivHeadImg);
        tvMineName.setText(entity.getMemberName());
        tvMoney.setText("¥ " + entity.getBalanceMoney());
        tvReleaseTask.setText(entity.getPostTask());
        tvParticipationTask.setText(entity.getTakePartTask());

        // Each order badge is visible only for a non-zero count. For example, 3 obligation orders
        // shows "3" on waitPayTv, and 0 hides it.
        if (entity.getObligationOrders() != 0) {
            waitPayTv.setVisibility(View.VISIBLE);
            waitPayTv.setText(entity.getObligationOrders() + "");

        } else {
            waitPayTv.setVisibility(View.GONE);
        }

        if (entity.getWaitForReceivingOrders() != 0) {
            waitReceiveTv.setVisibility(View.VISIBLE);
            waitReceiveTv.setText(entity.getWaitForReceivingOrders() + "");

        } else {
            waitReceiveTv.setVisibility(View.GONE);
        }

        if (entity.getEvaluatedOrders() != 0) {
            waitEvaluateTv.setVisibility(View.VISIBLE);
            waitEvaluateTv.setText(entity.getEvaluatedOrders() + "");

        } else {
            waitEvaluateTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void selectMemberDetailsApp(DetailEntity detailEntity) {
        // The member introduction replaces the tip text. initData sets the logged-out tip only
        // when the role is empty.
        tvMineNameTip.setText(detailEntity.getIntroduction());

    }

    @Override
    public void toastError(String error) {
        // Any presenter error also stops the refresh spinner, so a failed minePage does not leave
        // it spinning.
        super.toastError(error);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void select(String name, String code) {
        // Only code "2" (logout) acts; "1" just lets the dialog close. The steps run in this
        // order: clear the token and the stored member keys, finish the host activity, post
        // LogoutEvent, delete the push alias with sequence 0, and start MainActivity with the
        // cleared state.
        if ("2".equals(code)) {
            DataManager.getInstance().saveSpToken("");
            SPUtils.getInstance().remove("memberId");
            SPUtils.getInstance().remove("role");
            SPUtils.getInstance().remove("name");
            SPUtils.getInstance().remove("phone");
            SPUtils.getInstance().remove("isBusiness");
            getActivity().finish();
            EventBus.getDefault().post(new LogoutEvent());
            //   清理缓存推送别名
            JPushInterface.deleteAlias(BaseApp.getInstance(), 0);
            startActivity(MainActivity.class);
        }
    }

}
