/*
 * Hosts two task-list fragments in a ViewPager, with store tasks at page 0 and activity tasks at
 * page 1, and uses a two-button radio group as tabs. Swiping calls onPageSelected, which checks
 * the matching button. Checking a button calls onCheckedChanged, which moves the pager only when
 * it is not already on that page, so the two listeners stop after one round trip.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.fragment.mine.task.PartakeTaskActivityFragment;
import com.quatafen.shoptask.fragment.mine.task.PartakeTaskStoreFragment;

import java.util.ArrayList;

public class TaskAnchorActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Page indexes that match the order in which fragments are added in initView.
     */
    private static final int STORE_POSITION = 0;
    private static final int ACTIVITY_POSITION = 1;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rg_rb)
    RadioGroup rg_rb;
    @BindView(R.id.rb_left)
    RadioButton rb_left;
    @BindView(R.id.rb_right)
    RadioButton rb_right;
    private View mStatusBarView;

    @Override
    protected void onStart() {
        // Runs only on the first start: the status bar placeholder, if present, is given the
        // status bar's height.
        if (null == mStatusBarView) {
            mStatusBarView = findViewById(R.id.statusbarView);
            if (null != mStatusBarView) {
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_anchor;
    }

    @Override
    protected void initView() {
        viewPager.setOffscreenPageLimit(2);//不销毁任何fragment
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The store fragment must be added first and the activity fragment second, to match
        // STORE_POSITION and ACTIVITY_POSITION.
        fragments.add(PartakeTaskStoreFragment.newInstance(1));
        fragments.add(PartakeTaskActivityFragment.newInstance(3));
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(commonViewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        rg_rb.setOnCheckedChangeListener(this);
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the two known pages change the checked button; any other position leaves it as it
        // is.
        switch (position) {
            case STORE_POSITION:
                rg_rb.check(R.id.rb_left);
                break;
            case ACTIVITY_POSITION:
                rg_rb.check(R.id.rb_right);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_left) {
            // The check() call in onPageSelected arrives here with the pager already on this page,
            // so nothing is moved again.
            if (viewPager.getCurrentItem() != STORE_POSITION) {
                viewPager.setCurrentItem(STORE_POSITION);
                rb_left.setChecked(true);
                rb_right.setChecked(false);
            }
        } else if (checkedId == R.id.rb_right) {
            if (viewPager.getCurrentItem() != ACTIVITY_POSITION) {
                viewPager.setCurrentItem(ACTIVITY_POSITION);
                rb_left.setChecked(false);
                rb_right.setChecked(true);
            }
        }
    }
}
