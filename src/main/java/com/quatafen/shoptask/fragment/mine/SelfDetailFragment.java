/*
 * Shows a member's profile details: the introduction, hobby tags and, for the "anchor" role only,
 * a two-column list of account entries. initView attaches both lists to adapters that start with
 * no data. initData reads the member id and role from the arguments and asks the presenter for
 * member info. The presenter's memberInfo callback then fills every view. Tapping an account entry
 * looks for a keyword in its text and opens the matching package's launch intent, trying the
 * yinyongbao package when the first is not accepted. The other contract callbacks and the login
 * and logout handlers do nothing here.
 */
package com.quatafen.shoptask.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.mine.AnchorAccountAdapter;
import com.quatafen.shoptask.adapter.mine.HobbyStringAdapter;
import com.quatafen.shoptask.bean.AttentionEntity;
import com.quatafen.shoptask.bean.HisHostPageBean;
import com.quatafen.shoptask.bean.PersonalInfoImgEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HomePageContract;
import com.quatafen.shoptask.presenter.HomePagePresenter;
import com.quatafen.shoptask.util.ComapreDateUtil;

import java.util.Arrays;

/**
 * The generic parameter makes mPresenter a HomePagePresenter, the same class the annotation names,
 * so initData can call memberInfo on it directly.
 */
@CreatePresenter(presenter = HomePagePresenter.class)
public class SelfDetailFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View {
    @BindView(R.id.rv_hobby)
    RecyclerView rvHobby;
    @BindView(R.id.rv_account_list)
    RecyclerView rvAccountList;
    @BindView(R.id.tv_account_list_title)
    TextView tvAccountListTitle;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_hobby_title)
    TextView tvHobbyTitle;
    /**
     * Placeholder text that is shown instead of rvHobby when the member has no hobbies.
     */
    @BindView(R.id.tv_hobby)
    TextView tv_hobby;
    /**
     * Empty-state text for anchors whose account list is null or empty, shown in place of
     * rvAccountList.
     */
    @BindView(R.id.tv_account_list)
    TextView tv_account_list;
    /**
     * Both adapters are created in initView with null data and get their items only in memberInfo.
     */
    private HobbyStringAdapter hobbyStringAdapter;
    private AnchorAccountAdapter anchorAccountAdapter;

    /**
     * Package names passed to the launch-intent lookup in the account click handler; yinyongbao is
     * the second choice tried in every branch.
     */
    private String douyin = "com.ss.android.ugc.aweme";
    private String kuaishou = "com.smile.gifmaker";
    private String yy = "com.duowan.mobile";
    private String huya = "com.duowan.kiwi";
    private String yinke = "com.meelive.ingkee";
    private String yinyongbao = "com.tencent.android.qqdownloader";

    /**
     * Read from the arguments in initData; role decides whether the account section is visible at
     * all.
     */
    private String memberId, role;

    /**
     * Stores memberId under Constants.INTENT_KEY_STR and role under the literal key "role".
     * initData reads both back with the same keys, so any other way of creating this fragment must
     * supply both arguments.
     */
    public static SelfDetailFragment newInstance(String memberId, String role) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, memberId);
        args.putString("role", role);
        SelfDetailFragment fragment = new SelfDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_detail;
    }

    @Override
    protected void initView() {
        hobbyStringAdapter = new HobbyStringAdapter(R.layout.item_hobby_string, null);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Adds 6dp of spacing between the hobby tags, converted to pixels for the decoration.
        rvHobby.addItemDecoration(new SpaceItemDecoration(SmartUtil.dp2px(6)));
        rvHobby.setLayoutManager(flowLayoutManager);
        rvHobby.setAdapter(hobbyStringAdapter);
        // Account entries are laid out two per row.
        rvAccountList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        anchorAccountAdapter = new AnchorAccountAdapter(null);
        rvAccountList.setAdapter(anchorAccountAdapter);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // getArguments() is dereferenced directly, so this needs the Bundle that newInstance sets.
        memberId = getArguments().getString(Constants.INTENT_KEY_STR);
        role = getArguments().getString("role");
        // The result does not come back here; it arrives in the memberInfo callback below.
        mPresenter.memberInfo(memberId);
    }

    @Override
    public void memberInfo(HisHostPageBean entity) {
        // Clears the loading indicator first, so it is hidden on every path through this callback.
        hideLoading();
        // Only the exact role "anchor" shows the account section. Any other value, including null,
        // hides both account views.
        if ("anchor".equals(role)) {
            // A null or empty list keeps the title and shows tv_account_list as the empty text,
            // and leaves the adapter untouched.
            if (entity.getList() == null || entity.getList().size() == 0) {
                tvAccountListTitle.setVisibility(View.VISIBLE);
                tv_account_list.setVisibility(View.VISIBLE);
            } else {
                tvAccountListTitle.setVisibility(View.VISIBLE);
                tv_account_list.setVisibility(View.GONE);
                anchorAccountAdapter.setNewData(entity.getList());
                // The listener is set again on each call that has a non-empty list, replacing the
                // previous one.
                anchorAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Items are cast to String and matched by substring. The first branch that
                        // matches wins, in the order written, and text that matches none of them
                        // does nothing.
                        String account = (String) adapter.getItem(position);
                        // Every branch has the same shape. It opens the matched package if
                        // isHaveApp accepts it, otherwise the yinyongbao package if that is
                        // accepted, and otherwise nothing happens.
                        if (account.contains("抖音")) {
                            if (ComapreDateUtil.isHaveApp(getActivity(), douyin)) {
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(douyin);
                                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task
                                // instead of on this activity's back stack.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            } else if (ComapreDateUtil.isHaveApp(getActivity(), yinyongbao)){
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(yinyongbao);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                        } else if (account.contains("快手")) {
                            if (ComapreDateUtil.isHaveApp(getActivity(), kuaishou)) {
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(kuaishou);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            } else if (ComapreDateUtil.isHaveApp(getActivity(), yinyongbao)){
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(yinyongbao);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }

                        } else if (account.contains("YY")) {
                            if (ComapreDateUtil.isHaveApp(getActivity(), yy)) {
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(yy);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            } else if (ComapreDateUtil.isHaveApp(getActivity(), yinyongbao)){
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(yinyongbao);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                        } else if (account.contains("虎牙")) {
                            if (ComapreDateUtil.isHaveApp(getActivity(), huya)) {
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(huya);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            } else if (ComapreDateUtil.isHaveApp(getActivity(), yinyongbao)){
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(yinyongbao);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                        } else if (account.contains("映客")) {
                            if (ComapreDateUtil.isHaveApp(getActivity(), yinke)) {
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(yinke);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            } else if (ComapreDateUtil.isHaveApp(getActivity(), yinyongbao)){
                                Intent intent1 = getActivity().getPackageManager().getLaunchIntentForPackage(yinyongbao);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                        }
                    }
                });
            }
        } else {
            // Non-anchor roles hide both the account title and the empty text; rvAccountList is
            // left as it is.
            tv_account_list.setVisibility(View.GONE);
            tvAccountListTitle.setVisibility(View.GONE);
        }
        // Only null falls back to the fixed placeholder; an empty introduction is shown as empty
        // text.
        if (entity.getIntroduction() == null) {
            tvIntroduction.setText("暂无简介");
        } else {
            tvIntroduction.setText(entity.getIntroduction());
        }
        //标签
        if (entity.getHobby() == null || entity.getHobby().isEmpty()) {
            tv_hobby.setText("暂无爱好");
            tv_hobby.setVisibility(View.VISIBLE);
        } else {
            tv_hobby.setVisibility(View.GONE);
            // Hobbies arrive as one comma-separated string: "a,b,c" becomes three tags. split
            // drops trailing empty pieces but keeps inner ones, so "a,,b" yields an empty middle
            // tag.
            hobbyStringAdapter.setNewData(Arrays.asList(entity.getHobby().split(",")));
        }
    }

    /**
     * Part of HomePageContract.View; these callbacks are no-ops in this fragment.
     */
    @Override
    public void findByMemberId(PersonalInfoImgEntity personalInfoImgEntity) {

    }

    @Override
    public void insertAttention(String s) {

    }

    @Override
    public void selectAttentionList(AttentionEntity attentionEntity) {

    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
