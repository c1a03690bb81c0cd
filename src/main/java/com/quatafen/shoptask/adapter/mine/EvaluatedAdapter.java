/*
 * Binds one evaluation row: the reviewer header, a wrapped row of labels, up to two media
 * thumbnails, the ordered goods and a five-star grade. The labels, files and grade are each parsed
 * from strings on the evaluation DTO. Each of the two nested RecyclerViews gets a new layout
 * manager and adapter on every bind. Their item decorations are added only once, because holders
 * are recycled. Taps on the two thumbnails are reported through the base adapter's child-click
 * listener, so the hosting screen decides what a tap does.
 */
package com.quatafen.shoptask.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.flowlayout.SpaceItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.EvaluateLableAdapter;
import com.quatafen.shoptask.bean.EvaluateBean;
import com.quatafen.shoptask.bean.EvaluateLableBean;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EvaluatedAdapter extends BaseQuickAdapter<EvaluateBean.ListBean, BaseViewHolder> {

    public EvaluatedAdapter(@Nullable List<EvaluateBean.ListBean> data) {
        super(R.layout.item_mine_evaluated, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.ListBean item) {

        RoundedImageView headRiv = helper.getView(R.id.headRiv);

        // The header, label, file and grade steps below each check for a missing DTO before
        // calling into it.
        if (item.getEvaluateDTO() != null) {
            GlideImageLoader.loadNormal(item.getEvaluateDTO().getMemberPicture(), headRiv);
            String timeString = item.getEvaluateDTO().getCreateDate();
            // Cuts the time at its last colon, so a value ending in "12:30:45" is shown ending in
            // "12:30". This requires a non-null string containing at least one colon, because
            // lastIndexOf returns -1 otherwise and substring(0, -1) throws.
            timeString = timeString.substring(0, timeString.lastIndexOf(":"));
            helper.setText(R.id.tv_name, item.getEvaluateDTO().getMemberName())
                    .setText(R.id.createTimeTv, timeString)
                    .setText(R.id.lableTV, item.getEvaluateDTO().getContent());
        }
        RecyclerView lableRecyclerview = helper.getView(R.id.lableRecyclerview);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        flowLayoutManager.setAlignment(Alignment.LEFT);
        // A recycled holder keeps its decorations, so adding the spacing on every bind would stack
        // a further 6dp gap each time the row is reused.
        if (lableRecyclerview.getItemDecorationCount() == 0) {
            lableRecyclerview.addItemDecoration(new SpaceItemDecoration(SmartUtil.dp2px(6)));
        }
        lableRecyclerview.setLayoutManager(flowLayoutManager);
        List<EvaluateLableBean.ListBean> list = new ArrayList<>();

        if (item.getEvaluateDTO() != null && !TextUtils.isEmpty(item.getEvaluateDTO().getEvaluationLabel())) {
            // Splits on the full-width semicolon, not the ASCII one. Trim applies only to the
            // whole string, so spaces around each separator stay in the labels. For "A；B；" the
            // split drops the trailing empty piece, giving two labels.
            String[] lables = item.getEvaluateDTO().getEvaluationLabel().trim().split("；");
            for (String lableName : lables) {
                list.add(new EvaluateLableBean.ListBean(lableName));
            }
        }

        RoundedImageView pic1 = helper.getView(R.id.click_pic_1);
        RoundedImageView pic2 = helper.getView(R.id.click_pic_2);
        ImageView showPlayButton1 = helper.getView(R.id.show_play_button_1);
        ImageView showPlayButton2 = helper.getView(R.id.show_play_button_2);
        // All thumbnails and play badges are hidden first, because a recycled holder still shows
        // the previous row's media; the branches below only ever switch views back on.
        pic1.setVisibility(View.GONE);
        pic2.setVisibility(View.GONE);
        showPlayButton1.setVisibility(View.GONE);
        showPlayButton2.setVisibility(View.GONE);


        if (item.getEvaluateDTO() != null && !TextUtils.isEmpty(item.getEvaluateDTO().getFiles())) {
            // File paths are separated by an ASCII semicolon. Only exactly one or two entries are
            // drawn, so three or more paths leave both thumbnails hidden.
            String[] picArray = item.getEvaluateDTO().getFiles().split(";");
            if (picArray.length == 1) {
                pic1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadNormal(picArray[0], pic1);
                // The play badge appears when the path contains ".mp4" or ".MP4"; mixed casings
                // such as ".Mp4" do not match.
                if (picArray[0].contains(".mp4") || picArray[0].contains(".MP4")) {
                    showPlayButton1.setVisibility(View.VISIBLE);
                }
            } else if (picArray.length == 2) {
                pic1.setVisibility(View.VISIBLE);
                pic2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadNormal(picArray[0], pic1);
                GlideImageLoader.loadNormal(picArray[1], pic2);
                if (picArray[0].contains(".mp4") || picArray[0].contains(".MP4")) {
                    showPlayButton1.setVisibility(View.VISIBLE);
                }
                if (picArray[1].contains(".mp4") || picArray[1].contains(".MP4")) {
                    showPlayButton2.setVisibility(View.VISIBLE);
                }
            }
        }

        helper.addOnClickListener(R.id.click_pic_1, R.id.click_pic_2);


        // When the DTO or its label string is missing, the list is empty and the label area shows
        // nothing.
        EvaluateLableAdapter evaluateLableAdapter = new EvaluateLableAdapter(list);
        lableRecyclerview.setAdapter(evaluateLableAdapter);

        RecyclerView goodsRecyclerView = helper.getView(R.id.goodsRecyclerView);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Same once-only guard as the label list, so the gray divider is not duplicated on reuse.
        if (goodsRecyclerView.getItemDecorationCount() == 0) {
            goodsRecyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(), 1, ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
        }
        // Goods rows are drawn by the same OrderChildAdapter used in the order list, so price
        // colouring follows its refund-status rule.
        OrderChildAdapter mAdapter = new OrderChildAdapter(item.getOrderDetailsDTOS());
        goodsRecyclerView.setAdapter(mAdapter);

        ImageView rank1 = helper.getView(R.id.rank1);
        ImageView rank2 = helper.getView(R.id.rank2);
        ImageView rank3 = helper.getView(R.id.rank3);
        ImageView rank4 = helper.getView(R.id.rank4);
        ImageView rank5 = helper.getView(R.id.rank5);

        // the grade is the number of checked stars
        if (item.getEvaluateDTO() != null && "1".equals(item.getEvaluateDTO().getGrade())) {
            rank1.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank2.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
            rank3.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
            rank4.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
            rank5.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
        } else if (item.getEvaluateDTO() != null && "2".equals(item.getEvaluateDTO().getGrade())) {
            rank1.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank2.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank3.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
            rank4.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
            rank5.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
        } else if (item.getEvaluateDTO() != null && "3".equals(item.getEvaluateDTO().getGrade())) {
            rank1.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank2.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank3.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank4.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
            rank5.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
        } else if (item.getEvaluateDTO() != null && "4".equals(item.getEvaluateDTO().getGrade())) {
            rank1.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank2.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank3.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank4.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank5.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_uncheck));
        } else if (item.getEvaluateDTO() != null && "5".equals(item.getEvaluateDTO().getGrade())) {
            rank1.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank2.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank3.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank4.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
            rank5.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_evaluate_checked));
        }

    }
}
