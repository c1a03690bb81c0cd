/*
 * initData requests the platform rules once when the dialog is built. The subscriber stores the
 * phone and shows it, and an error is toasted with its message. The call button reads the stored
 * phone, so what a tap does depends on whether that request has finished. onDestroyView disposes
 * the subscription, so a late reply no longer reaches the views.
 */
package com.quatafen.shoptask.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * Customer service: shows the platform's service phone, read from the platform rules, and opens
 * the dialer with it. Like the "contact us" entry of the mine page it uses ACTION_DIAL, so the
 * user places the call and no call permission is needed.
 */
public class CallDialog extends BaseDialogFragment {

    @BindView(R.id.phoneTv)
    TextView phoneTv;

    private String phone;
    /**
     * Held only so onDestroyView can dispose the pending request.
     */
    private Disposable mDisposable;

    public static CallDialog newInstance() {
        return new CallDialog();
    }

    @Override
    public void onStart() {
        setGravity(Gravity.CENTER);
        // Leaves 120 pixels of total side margin, like the other centred dialogs.
        setWidth(CommonUtils.getScreenWidth(mContext) - 120);
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mDisposable = DataManager.getInstance().paltformRule()
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribe(bean -> {
                    // Kept in a field as well as shown, because the call tap runs later and reads
                    // it from here.
                    phone = bean.getPhone();
                    phoneTv.setText(phone);
                }, throwable -> toastInfo(throwable.getMessage()));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_call:
                // Until the rules arrive, or when they carry no phone, the tap only says so.
                if (TextUtils.isEmpty(phone)) {
                    toastInfo("暂无客服电话");
                    return;
                }
                // The number goes into the tel: URI unchanged, so a phone of 4001234567 becomes
                // tel:4001234567.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stays null if initData never ran, which is why it is checked.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }
}
