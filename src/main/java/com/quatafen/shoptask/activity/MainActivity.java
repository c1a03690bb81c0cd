/*
 * Switches the five tab fragments by hiding the current one and showing the chosen one, adding
 * each only the first time it is shown. The radio group's child order is the tab order, so a
 * checked button's index picks the fragment. The cart and messages tabs are refused to guests,
 * recognised by an empty memberId in SPUtils. The badge follows the presenter's unread count, and
 * the update check compares the server's version code with the installed one.
 */
package com.quatafen.shoptask.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.login.PrivacyAgreementDialog;
import com.quatafen.shoptask.bean.NotReadEntity;
import com.quatafen.shoptask.bean.VersionBean;
import com.quatafen.shoptask.contract.MainContract;
import com.quatafen.shoptask.dialog.HintLoginDialog;
import com.quatafen.shoptask.dialog.VersionDialog;
import com.quatafen.shoptask.presenter.MainPresenter;

import java.io.File;
import java.util.List;

/**
 * The start: the five tabs of MainPresenter.getFragments() (home, store, cart, messages, mine)
 * under a bottom bar, the unread-message badge, the update check, and the privacy agreement on
 * first launch.
 */
@CreatePresenter(presenter = MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View,
        VersionDialog.VersionCompareListener, PrivacyAgreementDialog.OnAgrementSelectListener {

    /**
     * These index both getFragments() and the radio group, so the two must follow the same order.
     */
    private static final int CART_POSITION = 2;
    private static final int MESSAGE_POSITION = 3;
    private static final String SP_AGREED_PRIVACY = "agreedPrivacy";

    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.view_message_badge)
    View viewMessageBadge;
    private List<Fragment> mFragments;
    /**
     * Stays -1 until the first tab is shown, so that first showTab call has nothing to hide.
     */
    private int mPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mFragments = mPresenter.getFragments();
        showTab(0);
    }

    @Override
    protected void initEvent() {
        rgMain.setOnCheckedChangeListener((group, checkedId) -> {
            int position = group.indexOfChild(group.findViewById(checkedId));
            // showTab checks its button itself, which calls back here; by then the position equals
            // mPosition, so this returns and nothing runs twice.
            if (position == mPosition) {
                return;
            }
            // The cart and the messages are a member's: a guest is asked to log in and stays where he was.
            if ((position == CART_POSITION || position == MESSAGE_POSITION) && TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                // Rechecking the old button fires this listener again with position equal to
                // mPosition, so that second call returns at once.
                HintLoginDialog.newInstance().show(getSupportFragmentManager(), "hintLogin");
                ((android.widget.RadioButton) group.getChildAt(mPosition)).setChecked(true);
                return;
            }
            showTab(position);
            // the messages tab reads what it lists, so the badge is asked again on leaving it
            refreshBadge();
        });
    }

    @Override
    protected void initData() {
        // The dialog is shown on every launch until ensure stores the flag; refusing finishes the
        // screen.
        if (!SPUtils.getInstance().getBoolean(SP_AGREED_PRIVACY)) {
            PrivacyAgreementDialog.newInstance().show(getSupportFragmentManager(), "privacy");
        }
        mPresenter.checkVersion("android");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBadge();
    }

    private void refreshBadge() {
        // A guest has no messages to count, so the badge is hidden without asking the server.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
            mPresenter.isHavingNotRead();
        } else {
            viewMessageBadge.setVisibility(View.GONE);
        }
    }

    /** A tab's fragment is added the first time the tab is shown, so a hidden tab loads nothing. */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mPosition >= 0) {
            transaction.hide(mFragments.get(mPosition));
        }
        if (!mFragments.get(position).isAdded()) {
            transaction.add(R.id.fl_main, mFragments.get(position), "tab" + position);
        }
        // commitNow applies the change at once, so isAdded is already true if the same tab is
        // chosen again right after. The tags run from tab0 to tab4.
        transaction.show(mFragments.get(position)).commitNow();
        // Set before the button is checked below, so the listener fired by that check sees no
        // change.
        mPosition = position;
        ((android.widget.RadioButton) rgMain.getChildAt(position)).setChecked(true);
    }

    @Override
    public void isHavingNotRead(NotReadEntity notReadEntity) {
        viewMessageBadge.setVisibility(notReadEntity.getNotReadNumber() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void checkVersion(VersionBean versionBean) {
        // Only a newer server code shows the dialog, for example 12 against an installed 11; an
        // equal or older code shows nothing.
        if (versionBean.getVersionCode() > AppUtils.getAppVersionCode()) {
            VersionDialog.newInstance(versionBean.getContent(), versionBean.getUrl(), versionBean.getStatus())
                    .show(getSupportFragmentManager(), "version");
        }
    }

    /** The downloaded package is handed to the installer through the app's FileProvider. */
    @Override
    public void versionCompare(String path) {
        // The authority must match the FileProvider the app declares, and the file must lie under
        // one of its configured paths, or this throws. The flag lets the installer read the uri.
        Uri uri = FileProvider.getUriForFile(this, "com.quatafen.shoptask.FileProvider", new File(path));
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public void ensure() {
        // Remembered so that the agreement dialog is not shown again.
        SPUtils.getInstance().put(SP_AGREED_PRIVACY, true);
    }

    @Override
    public void cancel() {
        finish();
    }
}
