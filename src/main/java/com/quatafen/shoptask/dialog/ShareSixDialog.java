/*
 * Shows a share picker with six fixed targets laid out in one grid row, plus a cancel label.
 * initView builds the target list and wires up the adapter, and onAttach decides which host
 * receives the choice. Tapping a cell reports that item's share media and its list position to the
 * host, then closes the dialog. The cancel label only closes it.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.ShareAdapter;
import com.quatafen.shoptask.bean.ShareItemBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * title: 分享Dialog
 */
public class ShareSixDialog extends BaseDialog {
    /**
     * Builds the fragment through getBaseBundle so the base arguments are attached before the
     * dialog is shown.
     */
    public static ShareSixDialog newInstance() {
        Bundle bundle = getBaseBundle(1, true);
        ShareSixDialog fragment = new ShareSixDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays null when the dialog sits on an activity that does not implement the interface; taps
     * then only dismiss.
     */
    private OnShareSixSelectListener onShareSelectListener;
    @BindView(R.id.shareRecyclerView)
    RecyclerView shareRecyclerView;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Holds the six targets in display order, so a tapped cell's adapter position indexes straight
     * into this list.
     */
    private List<ShareItemBean> shareItemBeans;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_share_six;
    }

    @Override
    protected void initData() {

    }

    /**
     * share_media is null for the copy-link entry, so implementers must recognise it by position
     * 5.
     */
    public interface OnShareSixSelectListener {
        void shareSixSelect(SHARE_MEDIA share_media, int position);
    }

    /**
     * A parent fragment takes precedence over the activity. A parent fragment must implement the
     * listener or attaching throws IllegalStateException, while an activity host is used only if
     * it happens to implement it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof OnShareSixSelectListener) {
                onShareSelectListener = (OnShareSixSelectListener) context;
            }
        } else {
            if (!(fragment instanceof OnShareSixSelectListener)) {
                throw new IllegalStateException("ShareDialog`s parent must implement OnShareSixSelectListener");
            }
            onShareSelectListener = (OnShareSixSelectListener) fragment;
        }
    }

    @Override
    protected void initView() {
        shareItemBeans = new ArrayList<>();

        ShareItemBean shareItemBean = new ShareItemBean();
        shareItemBean.setType(SHARE_MEDIA.WEIXIN);
        shareItemBean.setName("微信");
        shareItemBean.setImageId(R.mipmap.ic_share_wechat);

        ShareItemBean shareItemBean2 = new ShareItemBean();
        shareItemBean2.setType(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareItemBean2.setName("朋友圈");
        shareItemBean2.setImageId(R.mipmap.ic_share_wechat_circle);

        ShareItemBean shareItemBean3 = new ShareItemBean();
        shareItemBean3.setType(SHARE_MEDIA.QQ);
        shareItemBean3.setName("QQ");
        shareItemBean3.setImageId(R.mipmap.ic_qq);

        ShareItemBean shareItemBean4 = new ShareItemBean();
        shareItemBean4.setType(SHARE_MEDIA.QZONE);
        shareItemBean4.setName("QQ空间");
        shareItemBean4.setImageId(R.mipmap.share_qqzone);

        ShareItemBean shareItemBean5 = new ShareItemBean();
        shareItemBean5.setType(SHARE_MEDIA.SINA);
        shareItemBean5.setName("微博");
        shareItemBean5.setImageId(R.mipmap.ic_share_weibo);

        ShareItemBean shareItemBean6 = new ShareItemBean();
        // Copying a link has no share media, so the type stays null and the host gets position 5
        // instead.
        shareItemBean6.setType(null);
        shareItemBean6.setName("复制链接");
        shareItemBean6.setImageId(R.mipmap.ic_share_copyurl);

        shareItemBeans.add(shareItemBean);
        shareItemBeans.add(shareItemBean2);
        shareItemBeans.add(shareItemBean3);
        shareItemBeans.add(shareItemBean4);
        shareItemBeans.add(shareItemBean5);
        shareItemBeans.add(shareItemBean6);

        // Six spans for six items keep every target on one row; a seventh item would wrap to a
        // second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MvpApp.getInstance(), 6);
        shareRecyclerView.setLayoutManager(gridLayoutManager);
        ShareAdapter shareAdapter = new ShareAdapter(shareItemBeans);
        shareRecyclerView.setAdapter(shareAdapter);
        // The host is notified before dismiss, and the dialog closes whether or not a listener
        // exists.
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onShareSelectListener != null) {
                onShareSelectListener.shareSixSelect(shareItemBeans.get(position).getType(), position);
            }
            dismiss();
        });

        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });
    }
}
