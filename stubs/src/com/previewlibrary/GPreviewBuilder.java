package com.previewlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ZoomPreviewPicture library's preview builder (not served by any registry here):
 * start() shows the pictures full screen in a dialog over the activity, one a page from the
 * current index, loaded with Glide, with a dot for each page. A tap on a picture closes the
 * preview; a tap on a video's page (marked with a play sign) opens the video in a player app.
 */
public class GPreviewBuilder {
    /** How the preview shows which page is current: the app uses dots. */
    public enum IndicatorType {
        Dot
    }

    private final Activity activity;
    private final List<IThumbViewInfo> data = new ArrayList<>();
    private int currentIndex;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        data.clear();
        data.addAll(list);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    /** Accepted for the caller; here a tap always closes a picture's preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    /** Accepted for the caller; the preview has no drag-to-close gesture. */
    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    /** Dots are the only indicator there is. */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    /** Shows the preview; does nothing without pictures or once the activity is finishing. */
    public void start() {
        if (data.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        // The preview is a full-screen dialog over the caller's activity, where
        // ZoomPreviewPicture's start() launches its own preview activity through an Intent.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout dots = new LinearLayout(activity);
        FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        dotsParams.bottomMargin = dp(24);
        root.addView(dots, dotsParams);
        for (int i = 0; i < data.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(new View(activity), lp);
        }
        dots.setVisibility(data.size() > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new PreviewAdapter(new ArrayList<>(data), dialog));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(dots, position);
            }
        });
        int start = Math.max(0, Math.min(currentIndex, data.size() - 1));
        pager.setCurrentItem(start, false);
        showDot(dots, start);
        dialog.setContentView(root);
        dialog.show();
    }

    private static void showDot(LinearLayout dots, int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xffffffff : 0x88ffffff);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /** One picture a page; a video's page has a play sign and opens the video. */
    private class PreviewAdapter extends PagerAdapter {
        private final List<IThumbViewInfo> items;
        private final Dialog dialog;

        PreviewAdapter(List<IThumbViewInfo> items, Dialog dialog) {
            this.items = items;
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            IThumbViewInfo item = items.get(position);
            FrameLayout page = new FrameLayout(activity);
            // A plain ImageView, so the pictures here cannot be pinch-zoomed as they can in the
            // library's preview.
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(activity).load(item.getUrl()).into(imageView);
            String videoUrl = item.getVideoUrl();
            if (TextUtils.isEmpty(videoUrl)) {
                page.setOnClickListener(v -> dialog.dismiss());
            } else {
                TextView play = new TextView(activity);
                play.setText("\u25B6");
                play.setTextColor(Color.WHITE);
                play.setTextSize(48);
                page.addView(play, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
                page.setOnClickListener(v -> playVideo(videoUrl));
            }
            container.addView(page);
            return page;
        }

        private void playVideo(String videoUrl) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse(videoUrl), "video/*");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                dialog.dismiss();
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
