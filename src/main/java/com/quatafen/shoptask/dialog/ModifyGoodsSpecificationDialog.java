/*
 * newInstance packs the goods id, the display data, the quantity and the cart position into the
 * arguments. initView shows the display data and clamps the quantity, and initData creates the
 * presenter and requests the specification. The reply arrives in goodsSpecification, which
 * rebuilds mGroups and a header plus a four-column option grid for each group. The selection state
 * lives on the option beans themselves, so the confirm handler reads it back from mGroups.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.mvp.loading.LoadingDialog;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.ModifyGoodsSpecificationAdapter;
import com.quatafen.shoptask.bean.GoodsSpecification;
import com.quatafen.shoptask.contract.ModifyGoodsSpecificationContract;
import com.quatafen.shoptask.presenter.ModifySpecificationPresenter;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's editor of one row's specification and quantity. It loads the goods' specification
 * groups, lets the user pick one option in each and change the quantity (at least 1), and on
 * confirm hands the quantity, the specification text and the row's position to the
 * ModifyListener: the parent fragment, else the host activity, else the fragment of the same
 * FragmentManager that implements it (a fragment that shows this with getFragmentManager()).
 */
@CreatePresenter(presenter = ModifySpecificationPresenter.class)
public class ModifyGoodsSpecificationDialog extends BaseDialog implements ModifyGoodsSpecificationContract.View {

    /**
     * Used only after BasePresenter.createFor(this) in initData, the call this class relies on to
     * fill it.
     */
    @PresenterVariable
    ModifySpecificationPresenter mPresenter;

    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.specLayout)
    LinearLayout specLayout;
    @BindView(R.id.numberTv)
    TextView numberTv;

    /**
     * The presenters created for this view, kept so onDestroyView can detach each one. Null until
     * initData runs.
     */
    private List<BasePresenter> mPresenters;
    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Stays null when no host implements ModifyListener, and confirm then only closes.
     */
    private ModifyListener modifyListener;
    /** The groups shown, each with its options; filled when the specification arrives. */
    private final List<GoodsSpecification.RightBean> mGroups = new ArrayList<>();
    /**
     * The count shown in numberTv. It never drops below 1, because initView clamps it and minus
     * stops at 1.
     */
    private int goodsNumber;

    public static ModifyGoodsSpecificationDialog newInstance(String goodsId, String cover, String price, String name, int goodsNumber, int position) {
        ModifyGoodsSpecificationDialog fragment = new ModifyGoodsSpecificationDialog();
        // Starts from the base class's bundle, so its settings travel with the row data.
        Bundle bundle = getBaseBundle(1, true);
        bundle.putString("goodsId", goodsId);
        bundle.putString("cover", cover);
        bundle.putString("price", price);
        bundle.putString("name", name);
        bundle.putInt("goodsNumber", goodsNumber);
        // The dialog never uses position itself. It only goes back to the listener, so the caller
        // knows which cart row changed.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof ModifyListener) {
            modifyListener = (ModifyListener) parent;
        } else if (context instanceof ModifyListener) {
            modifyListener = (ModifyListener) context;
        } else {
            // Nothing throws here: if no fragment in the manager implements the listener, it stays
            // null. The first match in getFragments order wins.
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof ModifyListener) {
                    modifyListener = (ModifyListener) fragment;
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_modify_goods_specification;
    }

    @Override
    protected void initView() {
        Bundle args = requireArguments();
        GlideImageLoader.loadNormal(args.getString("cover"), coverIv);
        nameTv.setText(args.getString("name"));
        // The price string is shown unformatted behind the ¥ sign, so "19.9" reads ¥19.9.
        priceTv.setText("¥" + args.getString("price"));
        // A missing or non-positive count becomes 1. getInt gives 0 for an absent key and max(1,
        // 0) = 1, while 3 stays 3.
        goodsNumber = Math.max(1, args.getInt("goodsNumber"));
        numberTv.setText(String.valueOf(goodsNumber));
    }

    @Override
    protected void initData() {
        // Must run before the request below, which needs mPresenter set.
        mPresenters = BasePresenter.createFor(this);
        // The answer comes back through goodsSpecification. While it is pending there are no
        // groups, so confirm would pass an empty specification.
        mPresenter.goodsSpecification(requireArguments().getString("goodsId"));
    }

    @Override
    public void goodsSpecification(GoodsSpecification goodsSpecification) {
        // Clearing both first lets a repeated reply replace the groups instead of adding to them.
        mGroups.clear();
        specLayout.removeAllViews();
        // With no data the dialog keeps no groups, so confirm goes straight through with an empty
        // specification text.
        if (goodsSpecification == null || goodsSpecification.getRight() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (GoodsSpecification.RightBean group : goodsSpecification.getRight()) {
            List<GoodsSpecification.RightBean.ListBean> options = group.getList();
            // Groups without options are left out of mGroups as well as the layout, so confirm
            // never asks for them.
            if (options == null || options.isEmpty()) {
                continue;
            }
            mGroups.add(group);
            View head = inflater.inflate(R.layout.layout_modify_goods_specification_head, specLayout, false);
            ((TextView) head.findViewById(R.id.headNameTv)).setText(group.getName());
            specLayout.addView(head);

            // Each group gets its own RecyclerView built in code, with options four to a row.
            RecyclerView optionsView = new RecyclerView(mContext);
            optionsView.setLayoutManager(new GridLayoutManager(mContext, 4));
            ModifyGoodsSpecificationAdapter adapter = new ModifyGoodsSpecificationAdapter(options);
            // One option per group: a tap selects it and clears the others of the same group.
            adapter.setOnItemClickListener((a, view, position) -> {
                // Writes the flag into this group's option beans, the ones confirm reads through
                // mGroups. For example, tapping position 2 of 3 options leaves false, false, true.
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelect(i == position);
                }
                a.notifyDataSetChanged();
            });
            optionsView.setAdapter(adapter);
            specLayout.addView(optionsView);
        }
    }

    @OnClick({R.id.closeIv, R.id.minusTv, R.id.plusTv, R.id.ensureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeIv:
                dismiss();
                break;
            case R.id.minusTv:
                // Minus stops at 1, and plus has no upper bound here.
                if (goodsNumber > 1) {
                    goodsNumber--;
                    numberTv.setText(String.valueOf(goodsNumber));
                }
                break;
            case R.id.plusTv:
                goodsNumber++;
                numberTv.setText(String.valueOf(goodsNumber));
                break;
            case R.id.ensureTv:
                List<String> names = new ArrayList<>();
                for (GoodsSpecification.RightBean group : mGroups) {
                    String selected = null;
                    for (GoodsSpecification.RightBean.ListBean option : group.getList()) {
                        if (option.isSelect()) {
                            selected = option.getName();
                        }
                    }
                    // The first group without a choice stops confirm with a prompt naming that
                    // group, and nothing is sent.
                    if (selected == null) {
                        toastInfo("请选择" + group.getName());
                        return;
                    }
                    names.add(selected);
                }
                if (modifyListener != null) {
                    modifyListener.onModifyListener(goodsNumber, specificationText(names), requireArguments().getInt("position"));
                }
                dismiss();
                break;
        }
    }

    /**
     * The chosen options named the way GoodsSpecificationActivity names a combination when the
     * merchant sets the goods up: one option as it is, two as “a”+“b”, and each further one
     * wrapping what came before, as ““a”+“b””+“c”. No groups give "".
     */
    private static String specificationText(List<String> names) {
        if (names.isEmpty()) {
            return "";
        }
        if (names.size() == 1) {
            return names.get(0);
        }
        String text = "“" + names.get(0) + "”+“" + names.get(1) + "”";
        for (int i = 2; i < names.size(); i++) {
            // For a, b, c, d the first step gives “a”+“b”. The loop then gives ““a”+“b””+“c” and
            // finally “““a”+“b””+“c””+“d”.
            text = "“" + text + "”+“" + names.get(i) + "”";
        }
        return text;
    }

    @Override
    public void onDestroyView() {
        // Closes any loading dialog still showing before the presenters detach.
        hideLoading();
        if (mPresenters != null) {
            for (BasePresenter presenter : mPresenters) {
                // After detaching, the presenters stop calling back into views that are being
                // destroyed.
                presenter.detachView();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void toastInfo(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getInstance(mContext, "加载中...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The requests follow the host activity's lifecycle (the app's activities are Rx lifecycle
     * providers); closing the dialog detaches the presenter, which disposes them earlier.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public LifecycleProvider getProvider() {
        // The cast throws ClassCastException if the host activity is not a LifecycleProvider.
        return (LifecycleProvider) requireActivity();
    }

    public interface ModifyListener {
        /**
         * Called once per passing confirm, with the current count, the text from specificationText
         * and the position from newInstance.
         */
        void onModifyListener(int goodsNumber, String goosSpecification, int position);
    }
}
