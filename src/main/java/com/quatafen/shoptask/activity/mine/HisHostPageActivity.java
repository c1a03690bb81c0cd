/*
 * Shows another member's profile page. initData reads memberId from the intent and, if it is not
 * empty, asks the presenter for memberInfo. The memberInfo callback builds tab titles with counts,
 * pairs them with fragments in the same order, and binds both to the ViewPager and TabLayout. It
 * also fills in the name, avatar, age, sex and follow state. The follow button sends
 * insertAttention for the same member, and its callback flips the local isAttention flag and
 * redraws the button.
 */
package com.quatafen.shoptask.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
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
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HomePageContract;
import com.quatafen.shoptask.fragment.mine.HisFansFragment;
import com.quatafen.shoptask.fragment.mine.SelfDetailFragment;
import com.quatafen.shoptask.fragment.mine.SelfTaskFragment;
import com.quatafen.shoptask.fragment.mine.task.BusinessSelfTaskFragment;
import com.quatafen.shoptask.presenter.HomePagePresenter;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {HomePagePresenter.class})
public class HisHostPageActivity extends BaseActivity<HomePagePresenter> implements HomePageContract.View {
    @BindView(R.id.iv_head_img)
    RoundedImageView ivHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_role)
    TextView tvRole;

    @BindView(R.id.vp_my_page)
    ViewPager viewpager;
    // Titles are matched to mFragments by index, so both lists must be appended in the same order.
    private List<CommonItemBean> commonItemBeanList;
    // This default is replaced in memberInfo by the CHARACTER_TYPE intent extra.
    private String role = "anchor";
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    private ArrayList<Fragment> mFragments;
    //关注状态
    @BindView(R.id.tv_my_attention)
    TextView tvMyAttention;
    private String memberId = "";
    // Mirrors the server's follow state; showIsAttention draws the button from it.
    private boolean isAttention = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_his_page;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        memberId = getIntent().getStringExtra("memberId");
        if (TextUtils.isEmpty(memberId)) {
            ToastUtils.showShort("数据异常");
        } else {
            mPresenter.memberInfo(memberId);
        }

    }

    @Override
    public void findByMemberId(PersonalInfoImgEntity personalInfoImgEntity) {

    }

    @Override
    public void memberInfo(HisHostPageBean userInfoEntity) {
        // The extra must be present because equals is called on it; any value other than "anchor"
        // or "fans" takes the merchant branch.
        role = getIntent().getStringExtra(Constants.CHARACTER_TYPE);
        mFragments = new ArrayList<>();
        commonItemBeanList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // "anchor" gets four tabs, and the other roles get three. With flowNum 12 the second title
        // reads "关注(12)".
        if (role.equals("anchor")) {
            tvRole.setText("主播");
            commonItemBeanList.add(new CommonItemBean("资料",true));
            commonItemBeanList.add(new CommonItemBean("关注(" + userInfoEntity.getFlowNum() + ")",false));
            commonItemBeanList.add(new CommonItemBean("粉丝(" + userInfoEntity.getFansNum() + ")",false));
            commonItemBeanList.add(new CommonItemBean("任务(" + userInfoEntity.getTaskNum() + ")",false));
            //添加item
            mFragments.add(SelfDetailFragment.newInstance(memberId, role));
            mFragments.add(HisFansFragment.newInstance(0,memberId));
            mFragments.add(HisFansFragment.newInstance(1,memberId));
            mFragments.add(SelfTaskFragment.newInstance(role, memberId));
        } else if (role.equals("fans")) {
            tvRole.setText("粉丝");
            commonItemBeanList.add(new CommonItemBean("资料",true));
            commonItemBeanList.add(new CommonItemBean("关注(" + userInfoEntity.getFlowNum() + ")",false));
            commonItemBeanList.add(new CommonItemBean("任务(" + userInfoEntity.getTaskNum() + ")",false));
            //添加item
            mFragments.add(SelfDetailFragment.newInstance(memberId, role));
            mFragments.add(HisFansFragment.newInstance(0,memberId));
            mFragments.add(SelfTaskFragment.newInstance(role, memberId));
        } else {
            tvRole.setText("商家");
            commonItemBeanList.add(new CommonItemBean("资料",true));
            commonItemBeanList.add(new CommonItemBean("关注(" + userInfoEntity.getFlowNum() + ")",false));
            commonItemBeanList.add(new CommonItemBean("任务(" + userInfoEntity.getTaskNum() + ")",false));
            //添加item
            mFragments.add(SelfDetailFragment.newInstance(memberId, role));
            mFragments.add(HisFansFragment.newInstance(0,memberId));
            mFragments.add(BusinessSelfTaskFragment.newInstance(1,memberId));
        }

        // Titles are collected in list order, so the tab at index i shows the title of mFragments
        // entry i.
        for(CommonItemBean commonItemBean: commonItemBeanList){
            titles.add(commonItemBean.getPositionName());
            //设置TabLayout item
            showTabLayout.addTab(showTabLayout.newTab());
        }

        // The limit equals the tab count, so every fragment stays alive while the user moves
        // between tabs.
        viewpager.setOffscreenPageLimit(commonItemBeanList.size());
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(),
                mFragments, titles.toArray(new String[]{}));
        viewpager.setAdapter(commonViewPagerAdapter);

        //信息展示
        tvName.setText(userInfoEntity.getMemberName());
        //以圆形渲染
        GlideImageLoader.loadCircle(userInfoEntity.getMemberPicture(), ivHeadImg);
        // The selected state is true only when the sex name is exactly "MALE"; any other value,
        // including different case, leaves it unselected.
        tvAge.setSelected(userInfoEntity.getSex().getName().equals("MALE"));
        // An empty or null age is shown as "0".
        tvAge.setText(TextUtils.isEmpty(userInfoEntity.getAge()) ? "0" : userInfoEntity.getAge());
        // Only the name "Y" counts as followed.
        isAttention = userInfoEntity.getIsAttention().getName().equals("Y") ;
        showIsAttention();
        // Linking the tabs to the pager makes their labels come from the adapter's titles.
        showTabLayout.setupWithViewPager(viewpager);
        showTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //给Tabs设置适配器
        showTabLayout.setTabsFromPagerAdapter(commonViewPagerAdapter);
    }

    // Redraws the follow button from isAttention: a gray "取消关注" when followed and a red "关注"
    // otherwise.
    private void showIsAttention(){
        if(isAttention){
            tvMyAttention.setBackgroundResource(R.drawable.shape_gray_radius_6);
            tvMyAttention.setText("取消关注");
        }else {
            tvMyAttention.setText("关注");
            tvMyAttention.setBackgroundResource(R.drawable.shape_red_radius_6);
        }
    }

    @Override
    public void insertAttention(String s) {
        toastInfo(s);
        // The flag is flipped locally instead of reloading memberInfo; one presenter call serves
        // both follow and unfollow.
        isAttention = !isAttention;
        showIsAttention();
    }

    @Override
    public void selectAttentionList(AttentionEntity attentionEntity) {

    }

    @OnClick({R.id.iv_back, R.id.tv_my_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_attention:
                // The same request is sent whether or not the member is already followed.
                mPresenter.insertAttention(memberId);
                break;
        }
    }
}
