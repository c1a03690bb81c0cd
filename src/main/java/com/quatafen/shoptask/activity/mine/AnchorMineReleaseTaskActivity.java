/*
 * Hosts a single AdTaskFragment in fl_container, added once in initView; the other setup hooks do
 * nothing.
 */
package com.quatafen.shoptask.activity.mine;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.fragment.mine.task.AdTaskFragment;

/**
 * 发布的任务 of an anchor: anchors release ad tasks only, so this shows AdTaskFragment alone
 * (MineReleaseTaskActivity shows store and ad tasks for sellers).
 */
public class AnchorMineReleaseTaskActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_mine_release_task;
    }

    @Override
    protected void initView() {
        // After a re-creation the fragment manager has already restored the page.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // commit() is carried out after initView returns, so the fragment isn't attached yet
            // at this point.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, AdTaskFragment.newInstance()).commit();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
