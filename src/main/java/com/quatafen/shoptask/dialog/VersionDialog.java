/*
 * Shows an app update prompt whose notes, download address and mode arrive as fragment arguments.
 * initView renders the notes and, in forced mode, removes every way of closing the dialog. The
 * update button starts download, which saves the file under CommonUtils.getParentFile() and shows
 * progress in a LoadingDialog. On success this dialog closes and passes the saved path to the
 * host's VersionCompareListener, resolved in onAttach. isIng blocks a second concurrent download,
 * and onDestroy cancels a task still running.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.mvp.loading.LoadingDialog;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.mvp.utils.StringUtils;
import com.quatafen.shoptask.R;

import io.reactivex.annotations.NonNull;

import java.io.File;

public class VersionDialog extends BaseDialogFragment {
    @BindView(R.id.tv_version_content)
    TextView tvVersionContent;
    @BindView(R.id.btn_version)
    Button btnVersion;
    @BindView(R.id.iv_version_dismiss)
    ImageView ivVersionDismiss;

    /**
     * A status of 1 marks a forced update; any other value leaves the dialog dismissible.
     */
    public static VersionDialog newInstance(String content, String url, int status) {
        Bundle args = new Bundle();
        VersionDialog fragment = new VersionDialog();
        args.putString("content", content);
        args.putString("url", url);
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    private DownloadTask downloadTask;
    /**
     * Set when download starts and cleared by every terminal or retry callback; while it is true,
     * further taps only show a toast.
     */
    private Boolean isIng = false;
    private int progress = 0;
    /**
     * Sum of the content lengths reported by fetchStart for all blocks, kept at least 1.
     */
    long allFileLength = 0;
    /**
     * Bytes received so far across all blocks, built up from fetchProgress increments.
     */
    long progressFileLength = 0;

    /**
     * A parent fragment must implement VersionCompareListener or attaching throws. An activity
     * host is used only if it implements it; otherwise a finished download has no receiver.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof VersionCompareListener) {
                versionCompareListener = (VersionCompareListener) context;
            }
        } else {
            if (!(fragment instanceof VersionCompareListener)) {
                throw new IllegalStateException(
                        "BatchPriceSettingDialog`s parent must implement BatchPriceSettingListener");
            }
            versionCompareListener = (VersionCompareListener) fragment;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_version;
    }

    @Override
    protected void initView() {
        // The notes may contain the two characters backslash and n instead of real line breaks, so
        // these are turned into newlines before display.
        if (getArguments().getString("content") != null) {
            tvVersionContent.setText(getArguments().getString("content").replace("\\n", "\n"));
        }
        // The -1 default covers a missing key, so only an explicit status of 1 enters forced mode.
        if ((-1 != getArguments().getInt("status", -1)) && (getArguments().getInt("status") == 1)) {
            //强制更新，不能取消
            ivVersionDismiss.setVisibility(View.GONE);
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Returning true consumes Back so it never reaches the dialog's default handling; all
            // other keys fall through.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;//拦截返回键，不关闭弹窗
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_version, R.id.iv_version_dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_version:
                if (getArguments().getString("url") != null) {
                    download(getArguments().getString("url"));
                }
                break;
            case R.id.iv_version_dismiss:
                dismiss();
                break;
        }
    }

    /**
     * 确认升级
     */
    public void download(String downloadUrl) {
        // An empty url is ignored, and taps during a running download only show a toast, so at
        // most one task runs at a time.
        if(StringUtils.isEmpty(downloadUrl))return;
        if (isIng) {
            toastInfo("正在下载，请稍后~");
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.getInstance(mContext, "下载中，请稍后...");
        loadingDialog.show();
        isIng = true;

        // The name keeps its leading slash: a url ending in /app/v2.apk gives /v2.apk, which lets
        // completed append it to the parent directory without adding a separator.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/")); //下载文件的名称
        Log.e("download", "CommonUtils.getParentFile(): " + CommonUtils.getParentFile());
        Log.e("download", "fileName: " + fileName);
        downloadTask = new DownloadTask.Builder(downloadUrl, CommonUtils.getParentFile())

                .setFilename(fileName)
                // 每次刷新回调进度时间间隔(毫秒)
                .setMinIntervalMillisCallbackProcess(15)
                // 若url对应同目录下存在此文件 是否不进行下载(可以检测文件一致性)
                .setPassIfAlreadyCompleted(false)
                .build();
        downloadTask.enqueue(new DownloadListener3() {
            @Override
            protected void started(@NonNull DownloadTask task) {

            }

            @Override
            public void fetchProgress(@androidx.annotation.NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                // Percent is bytes received over total bytes. With allFileLength 2000 and 500
                // bytes received, progress is 25. The cap holds it at 100 if more bytes arrive
                // than were announced.
                progressFileLength += increaseBytes;/*当前进度长度*/
                progress = (int) ((progressFileLength * 100) / allFileLength); /*总进度*/
                //百分比最大也只能是100
                progress = Math.min(progress, 100);
                Log.e("downloadTask", progress + "%");
                loadingDialog.setDialogHintText("下载中，进度" + progress + "%");
                super.fetchProgress(task, blockIndex, increaseBytes);
            }

            @Override
            public void fetchStart(@androidx.annotation.NonNull DownloadTask task, int blockIndex, long contentLength) {
                LogUtils.e("blockIndex:" + blockIndex + "   fileLength:" + contentLength);
                // Each block reports its own content length, so the lengths are added up to get
                // the whole file size.
                allFileLength += contentLength;/*文件大小*/
                //总大小至少为1，避免计算进度时除以0
                allFileLength = Math.max(allFileLength, 1);
                super.fetchStart(task, blockIndex, contentLength);
            }

            @Override
            public void fetchEnd(@androidx.annotation.NonNull DownloadTask task, int blockIndex, long contentLength) {
                super.fetchEnd(task, blockIndex, contentLength);
            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                // Clears the busy flag and closes both dialogs, then hands the full saved path to
                // the host.
                isIng = false;
                loadingDialog.dismiss();
                dismiss();//下载成功，关闭此Dialog
                if (versionCompareListener != null) {
                    versionCompareListener.versionCompare(CommonUtils.getParentFile() + fileName);
                }
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
                isIng = false;
                loadingDialog.dismiss();
            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                isIng = false;
                loadingDialog.dismiss();
                toastInfo("下载出错,请重启");
            }

            @Override
            protected void warn(@NonNull DownloadTask task) {
                // warn and retry also end the busy state and hide the progress, so a later tap can
                // start a new download.
                isIng = false;
                loadingDialog.dismiss();
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                isIng = false;
                loadingDialog.dismiss();
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                toastInfo("正在下载，请勿退出");
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

            }
        });
    }

    /**
     * Opens the file with the package installer. From Android N a file uri may not be handed to
     * another app, so a content uri from the FileProvider authority is used with a temporary read
     * grant. Older versions get the plain file uri.
     */
    public void openAndroidFile(String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        // 判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果此文件用于分享，需要使用此判断
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.quatafen.shoptask.FileProvider", new File(filepath));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(new File(filepath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    public interface VersionCompareListener {
        void versionCompare(String path);
    }

    private VersionCompareListener versionCompareListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a transfer that is still running when the dialog is destroyed, and drops the task
        // reference.
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }
}
