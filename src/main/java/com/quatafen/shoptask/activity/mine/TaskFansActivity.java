/*
 * Pairs a two-page ViewPager, ad tasks first and activity tasks second, with two radio buttons.
 * Swiping a page checks the matching button, and checking a button moves the pager. The
 * getCurrentItem guard stops the two listeners from setting each other over and over. onStart
 * sizes a status-bar placeholder view to the real status-bar height once.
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
import com.quatafen.shoptask.fragment.mine.task.PartakeTaskAdFragment;
import com.quatafen.shoptask.fragment.mine.task.PartakeTaskFragment;

import java.util.ArrayList;

/**
 * The tasks a fan took part in: ad tasks and activity tasks, two pages kept in sync with two radio
 * buttons as in TaskAnchorActivity. Started from MineFragment for fans (and any role besides
 * seller and anchor).
 */
public class TaskFansActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Page positions, in the order the fragments are added in initView.
     */
    private static final int AD_POSITION = 0;
    /**
     * Matches rb_right, as AD_POSITION matches rb_left.
     */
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
        // Only the first onStart does this; a layout without statusbarView is left alone.
        if (null == mStatusBarView) {
            mStatusBarView = findViewById(R.id.statusbarView);
            if (null != mStatusBarView) {
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                // The status-bar height in pixels, so content below the placeholder starts under
                // the bar.
                layoutParams.height = BarUtils.getStatusBarHeight();
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_fans;
    }

    @Override
    protected void initView() {
        // With two pages, a limit of 2 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Task type values as TaskAnchorActivity passes them (1 store, 3 activity): 2 is ad.
        fragments.add(PartakeTaskAdFragment.newInstance(2));
        fragments.add(PartakeTaskFragment.newInstance(3));
        viewPager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragments));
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
        // Any position other than 0 checks the right button.
        rg_rb.check(position == AD_POSITION ? R.id.rb_left : R.id.rb_right);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = checkedId == R.id.rb_left ? AD_POSITION : ACTIVITY_POSITION;
        // When onPageSelected checks a button, this runs with the pager already on that page, so
        // setCurrentItem isn't called again.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }
}
