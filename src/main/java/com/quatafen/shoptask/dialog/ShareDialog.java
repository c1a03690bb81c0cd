/*
 * initView builds a fixed list of five platform items, each pairing a SHARE_MEDIA value with its
 * label and icon, and lays them out in a single grid row. A tap maps the adapter position back to
 * that list to find the platform. onAttach requires a parent fragment to implement the listener
 * and accepts an activity that does, and otherwise leaves the field null.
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
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.ShareAdapter;
import com.quatafen.shoptask.bean.ShareItemBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom share sheet with the five social platforms; a tap passes the platform to the listener
 * and closes the sheet. Unlike ShareSixDialog it has no copy-link entry.
 */
public class ShareDialog extends BaseDialog {

    @BindView(R.id.shareRecyclerView)
    RecyclerView shareRecyclerView;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Null when the host is an activity that does not implement OnShareSelectListener, and a tap
     * then only closes the sheet.
     */
    private OnShareSelectListener onShareSelectListener;

    public static ShareDialog newInstance() {
        ShareDialog fragment = new ShareDialog();
        // Only the base class's settings are passed, because the platforms are fixed in code.
        fragment.setArguments(getBaseBundle(1, true));
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof OnShareSelectListener) {
                onShareSelectListener = (OnShareSelectListener) context;
            }
        } else {
            // A parent fragment without the listener fails at attach time, before anything is
            // shown.
            if (!(fragment instanceof OnShareSelectListener)) {
                throw new IllegalStateException("ShareDialog`s parent must implement OnShareSelectListener");
            }
            onShareSelectListener = (OnShareSelectListener) fragment;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView() {
        List<ShareItemBean> shareItemBeans = new ArrayList<>();
        // This order is both the on-screen order and the index the click handler uses, so position
        // 2 is QQ.
        shareItemBeans.add(item(SHARE_MEDIA.WEIXIN, "微信", R.mipmap.ic_share_wechat));
        shareItemBeans.add(item(SHARE_MEDIA.WEIXIN_CIRCLE, "朋友圈", R.mipmap.ic_share_wechat_circle));
        shareItemBeans.add(item(SHARE_MEDIA.QQ, "QQ", R.mipmap.ic_qq));
        shareItemBeans.add(item(SHARE_MEDIA.QZONE, "QQ空间", R.mipmap.share_qqzone));
        shareItemBeans.add(item(SHARE_MEDIA.SINA, "微博", R.mipmap.ic_share_weibo));

        // The span count equals the item count, so all five items sit in one row, and a sixth item
        // would make six columns.
        shareRecyclerView.setLayoutManager(new GridLayoutManager(mContext, shareItemBeans.size()));
        ShareAdapter shareAdapter = new ShareAdapter(shareItemBeans);
        shareRecyclerView.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onShareSelectListener != null) {
                // position indexes shareItemBeans directly, which works because the adapter was
                // built from that same list.
                onShareSelectListener.shareSelect(shareItemBeans.get(position).getType());
            }
            dismiss();
        });
        tv_cancel.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initData() {

    }

    /**
     * Lets each platform be declared on one line.
     */
    private static ShareItemBean item(SHARE_MEDIA type, String name, int imageId) {
        ShareItemBean bean = new ShareItemBean();
        bean.setType(type);
        bean.setName(name);
        bean.setImageId(imageId);
        return bean;
    }

    public interface OnShareSelectListener {
        void shareSelect(SHARE_MEDIA type);
    }
}
