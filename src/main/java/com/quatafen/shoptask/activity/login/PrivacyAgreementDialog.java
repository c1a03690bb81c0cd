/*
 * Shows the user agreement and privacy notice in a dialog whose links open inside the app. The
 * HTML in hint is parsed, and each link span is swapped for a clickable span that starts
 * WebViewActivity with the link address; the result is set on messageTv. The two buttons report to
 * a listener found in onAttach: the parent fragment when the dialog is nested, otherwise the host
 * activity. Confirm notifies the listener and dismisses, while cancel only notifies and leaves
 * closing to the listener.
 */
package com.quatafen.shoptask.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.constant.Constants;

/**
 * @Description 声明用户协议和隐私声明dialog
 */
public class PrivacyAgreementDialog extends BaseDialog {


    @BindView(R.id.messageTv)
    TextView messageTv;
    @BindView(R.id.ensureTv)
    TextView ensureTv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    private OnAgrementSelectListener onAgrementSelectListener;

    /**
     * HTML message with two links: the service agreement at Constants.AGREEMENT_REGISTER and the
     * privacy page under Constants.HTTP_URL. bindContentView turns both into in-app links.
     */
    private static final String hint = "<p style=\"text-align: left;\">感谢您使用229APP,我们依据最新法律要求更新了隐私权政策并向您推送本提示。</p><p style=\"text-align: left;\">我们一直采取行业领先的安全防护措施来保护您的信息安全。我们会根据您使用服务的功能要收集使用信息。我们不会向任何第三方提供您的信息，除非得到您的授权。</p><p style=\"text-align: left;\">您可以阅读我们完整的<a href=  " + Constants.AGREEMENT_REGISTER + ">《服务协议》</a>和<a href=" + Constants.HTTP_URL + "/rwds/yinsi.html>《隐私政策》</a>了解我们的承诺</p>";

    public static PrivacyAgreementDialog newInstance() {
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog();
        Bundle bundle = getBaseBundle(2,false);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment must implement the listener, or attaching fails with
        // IllegalStateException. A host activity that does not implement it is accepted and leaves
        // the listener null, so the buttons then notify nobody and only confirm closes the dialog.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof OnAgrementSelectListener) {
                onAgrementSelectListener = (OnAgrementSelectListener) context;
            }
        } else {
            if (fragment instanceof OnAgrementSelectListener) {
                onAgrementSelectListener = (OnAgrementSelectListener) fragment;
            } else {
                throw new IllegalStateException("PrivacyAgreementDialog`s parent must implement OnAgrementSelectListener");
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_privacyagreement;
    }

    @Override
    protected void initView() {
        // Link movement must be set for ClickableSpan clicks to reach onClick. bindContentView
        // sets it again.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Any failure while building the text is printed and leaves messageTv without the message.
        // One example is the parsed result not being a SpannableStringBuilder. The buttons are
        // still wired afterwards.
        try {
            bindContentView(messageTv,hint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        initClick();
    }

    @Override
    protected void initData() {

    }

    private void initClick() {
        // Cancel does not dismiss; the listener decides whether to close the dialog.
        cancelTv.setOnClickListener(v -> {
            if (onAgrementSelectListener != null) onAgrementSelectListener.cancel();
        });
        ensureTv.setOnClickListener(v -> {
            if (onAgrementSelectListener != null) onAgrementSelectListener.ensure();
            dismiss();
        });
    }

    /**
     * 通过 HTML 内容绑定 TextView。重要：TextView 必须调用了
     *
     * <pre>
     * tv.setMovementMethod(LinkMovementMethod.getInstance());
     * </pre>
     *
     * @param mContentTv 要输出内容的 TextView 控件
     * @param content    HTML格式的内容
     */
    private void bindContentView(TextView mContentTv, String content) throws Throwable {
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        Spanned spanned = Html.fromHtml(content);
        // Collects every URLSpan from the parsed text. The end bound is the HTML length, which is
        // at least the plain-text length, so the search covers the whole text.
        URLSpan[] spans = spanned.getSpans(0, content.length(), URLSpan.class);
        if (spans != null) {
            // The cast relies on the parsed text being a SpannableStringBuilder, so that spans can
            // be edited in place.
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;
            for (final URLSpan url : spans) {
                int start = spanned.getSpanStart(url);
                int end = spanned.getSpanEnd(url);
                int spanFlags = spanned.getSpanFlags(url);
                final String pageName = url.getURL();
                // Each URLSpan is removed and replaced over the same range with the same flags.
                // Its default link handling is then replaced by opening WebViewActivity.
                spannableStringBuilder.removeSpan(url);
                if (start <= end && start >= 0) {
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The original href, for example the value of
                            // Constants.AGREEMENT_REGISTER, is passed under Constants.INTENT_WEB.
                            startActivity(new Intent(getContext(), WebViewActivity.class).putExtra(Constants.INTENT_WEB,pageName));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Links are drawn in the text_light colour without an underline.
                            ds.setColor(ContextCompat.getColor(getContext(), R.color.text_light));
                            ds.setUnderlineText(false);
                        }
                    }, start, end, spanFlags);
                }
            }
            mContentTv.setText(spannableStringBuilder);
        } else {
            mContentTv.setText(spanned);
        }
    }

    /**
     * Implemented by the host activity or the parent fragment to receive the dialog's cancel and
     * confirm choices.
     */
    public interface OnAgrementSelectListener {
        void cancel();
        void ensure();
    }

}
