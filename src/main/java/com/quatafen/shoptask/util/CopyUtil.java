/*
 * Places plain text on the system clipboard through the application-wide context. One variant
 * shows a toast on empty input and on success. The other warns only on empty input and reports the
 * outcome through its return value.
 */
package com.quatafen.shoptask.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.base.MvpApp;

public class CopyUtil {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort("未获取到复制内容，请退出重试");
            return;
        }
        ClipboardManager cbm = (ClipboardManager) MvpApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the app's package name, whereas copyLink below uses an empty label.
        ClipData cData = ClipData.newPlainText(MvpApp.getInstance().getPackageName(), str);
        cbm.setPrimaryClip(cData);
        ToastUtils.showShort("复制成功");
    }

    public static boolean copyLink(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("未获取到复制内容，请退出重试");
            return false;
        }
        ClipboardManager clipboardManager = (ClipboardManager) MvpApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the method returns false and shows no toast, leaving
        // feedback to the caller.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", content));
            return true;
        }
        return false;
    }
}
