/*
 * Shows the signed-in member's own profile page, using the member id and role kept in SPUtils
 * preferences. initData asks the presenter for two results with that id. Only the memberInfo
 * callback acts: it fills the name, avatar, age and role label, and builds a tab per page for the
 * stored role. The role "anchor" gets three pages (info, fans, tasks), "fans" gets two, and any
 * other role gets info plus a business task page. The other contract callbacks do nothing, and the
 * back button closes the screen.
 */
package com.quatafen.shoptask.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.bean.AttentionEntity;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.bean.HisHostPageBean;
import com.quatafen.shoptask.bean.PersonalInfoImgEntity;
import com.quatafen.shoptask.contract.HomePageContract;
import com.quatafen.shoptask.fragment.mine.HisFansFragment;
import com.quatafen.shoptask.fragment.mine.SelfDetailFragment;
import com.quatafen.shoptask.fragment.mine.SelfTaskFragment;
import com.quatafen.shoptask.fragment.mine.task.BusinessSelfTaskFragment;
import com.quatafen.shoptask.presenter.HomePagePresenter;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names the presenter class, matching the generic type that mPresenter has below.
 */
@CreatePresenter(presenter = HomePagePresenter.class)
public class MineHostPageActivity extends BaseActivity<HomePagePresenter> implements HomePageContract.View {

    @BindView(R.id.iv_head_img)
    RoundedImageView ivHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.vp_my_page)
    ViewPager viewpager;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_role)
    TextView tvRole;
    /**
     * Both lists are rebuilt on each memberInfo call; the fragment at index i belongs to the title
     * taken from item i of commonItemBeanList.
     */
    private ArrayList<Fragment> mFragments;
    private List<CommonItemBean> commonItemBeanList;


    /**
     * Set in initData before any request, then passed to the presenter and to every page fragment.
     */
    private String memberId;
    private String role;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_page;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // Both requests use the same stored id; the findByMemberId result is ignored by its
        // callback.
        memberId = SPUtils.getInstance().getString("memberId");
        mPresenter.findByMemberId(memberId);
        mPresenter.memberInfo(memberId);
    }

    @Override
    public void memberInfo(HisHostPageBean info) {
        mFragments = new ArrayList();
        // The role is read here rather than in initData, so the branch below follows whatever role
        // is stored when the result arrives.
        role = SPUtils.getInstance().getString("role");
        commonItemBeanList = new ArrayList();
        List<String> titles = new ArrayList<>();
        if (role.equals("anchor")) {
            tvRole.setText("主播");
            commonItemBeanList.add(new CommonItemBean("个人信息", true));
            // The tab title carries the count from the result; for example a fansNum of 12 gives
            // "我的粉丝(12)".
            commonItemBeanList.add(new CommonItemBean("我的粉丝(" + info.getFansNum() + ")", false));
            commonItemBeanList.add(new CommonItemBean("我的任务(" + info.getTaskNum() + ")", false));
            mFragments.add(SelfDetailFragment.newInstance(memberId, role));
            mFragments.add(HisFansFragment.newInstance(1, memberId));
            mFragments.add(SelfTaskFragment.newInstance(role, memberId));
        } else if (role.equals("fans")) {
            tvRole.setText("粉丝");
            commonItemBeanList.add(new CommonItemBean("个人信息", true));
            commonItemBeanList.add(new CommonItemBean("我的任务(" + info.getTaskNum() + ")", false));
            mFragments.add(SelfDetailFragment.newInstance(memberId, role));
            mFragments.add(SelfTaskFragment.newInstance(role, memberId));
        } else {
            tvRole.setText("商家");
            commonItemBeanList.add(new CommonItemBean("个人信息", true));
            commonItemBeanList.add(new CommonItemBean("我的任务(" + info.getTaskNum() + ")", false));
            mFragments.add(SelfDetailFragment.newInstance(memberId, role));
            mFragments.add(BusinessSelfTaskFragment.newInstance(1, memberId));
        }
        // Titles are collected in list order so they line up with mFragments in the adapter.
        for (CommonItemBean bean : commonItemBeanList) {
            titles.add(bean.getPositionName());
            showTabLayout.addTab(showTabLayout.newTab());
        }
        // The limit equals the page count (3 for anchor, 2 otherwise), so no page is destroyed
        // when swiping.
        viewpager.setOffscreenPageLimit(commonItemBeanList.size());
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mFragments, titles.toArray(new String[0]));
        viewpager.setAdapter(commonViewPagerAdapter);
        tvName.setText(info.getMemberName());
        GlideImageLoader.loadCircle(info.getMemberPicture(), ivHeadImg);
        // The selected state is true only when the sex name is exactly "MALE"; any other name
        // leaves it unselected.
        tvAge.setSelected(info.getSex().getName().equals("MALE"));
        // An empty or null age is shown as "0".
        tvAge.setText(TextUtils.isEmpty(info.getAge()) ? "0" : info.getAge());
        // This runs after the adapter is set, so the tabs take their text from the adapter's page
        // titles.
        showTabLayout.setupWithViewPager(viewpager);
        showTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void selectAttentionList(AttentionEntity entity) {

    }

    @Override
    public void findByMemberId(PersonalInfoImgEntity entity) {
    }

    @Override
    public void insertAttention(String msg) {

    }

    /**
     * Only the back view is bound, so the switch has a single case.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
