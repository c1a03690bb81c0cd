/*
 * Lets the user pick one entry from each of three nested levels of a RegionEntity tree, using a
 * bottom-anchored dialog. The tree is passed in through the arguments. index1, index2 and index3
 * hold the chosen position at each level, and currentChooseIndex says which level the list
 * currently shows. Picking a row records it and moves on to the next level. Tapping one of the
 * three chosen-text tabs goes back to that level and clears the deeper choices. fillAddress
 * redraws the tabs from the indices, and initList rebuilds the adapter rows for the current level.
 * Closing reports onDone only when all three levels are chosen, and onCancel otherwise.
 */
package com.quatafen.shoptask.dialog;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ruffian.library.widget.RTextView;
import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.mine.AddressDialogAdapter;
import com.quatafen.shoptask.bean.RegionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.layout_hit_text)
    TextView layoutHitText;
    @BindView(R.id.show_chosen_text_1)
    RTextView showChosenText1;
    @BindView(R.id.show_chosen_text_2)
    RTextView showChosenText2;
    @BindView(R.id.show_chosen_text_3)
    RTextView showChosenText3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Chosen position at each level, with -1 meaning none. index2 indexes the children of entry
     * index1, and index3 indexes the children of that child, so a deeper index is only meaningful
     * while its parents are set.
     */
    private int index1 = -1;
    private int index2 = -1;
    private int index3 = -1;

    /**
     * Level the list is showing: 0, 1 or 2. Item clicks never push it past 2.
     */
    private int currentChooseIndex = 0;
    private List<RegionEntity> regionEntityList;
    private AddressDialogAdapter addressDialogAdapter;
    private OnActionListener onActionListener;
    /**
     * The list is stored under the "list" key and read back in initData. The cast throws
     * ClassCastException if the given List implementation is not Serializable.
     */
    public static AddressDialog newInstance(List<RegionEntity> list){
        AddressDialog addressDialog = new AddressDialog();
        Bundle bundle = getBaseBundle(1, true);
        bundle.putSerializable("list",(Serializable)list);
        addressDialog.setArguments(bundle);
        return addressDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // A fully transparent colour replaces the window's default background.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                // Integer math multiplies before dividing, so a 1920 px tall screen gives 1920 * 3
                // / 4 = 1440 px.
                params.height = Resources.getSystem().getDisplayMetrics().heightPixels * 3 / 4;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public AddressDialog setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
        return this;
    }

    /**
     * 添加地址显示信息
     */
    public void setDefaultOption(int option1, int option2, int option3){
        // Preselects all three levels and opens on the third level. initList at level 2 reads
        // entry option1 and its child option2, so both must be valid positions when the list is
        // built.
        this.index1 = option1;
        this.index2 = option2;
        this.index3 = option3;
        currentChooseIndex=2;
    }


    @Override
    protected void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; initList supplies the rows for the current level.
        addressDialogAdapter = new AddressDialogAdapter(null);
        recyclerView.setAdapter(addressDialogAdapter);
        addressDialogAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressDialogAdapter.AddressBean bean = (AddressDialogAdapter.AddressBean) adapter.getItem(position);
            if (view.getId() == R.id.item_dialog_show_address) {
                // Stores the clicked position in the index of the level being shown.
                switch (currentChooseIndex) {
                    case 0:
                        index1 = position;
                        showChosenText1.setText(bean.getText());
                        bean.setChosen(true);
                        break;
                    case 1:
                        index2 = position;
                        showChosenText2.setText(bean.getText());
                        bean.setChosen(true);
                        break;
                    case 2:
                        index3 = position;
                        showChosenText3.setText(bean.getText());
                        bean.setChosen(true);
                        break;
                }
                // Moves to the next level but stays at 2. For example, a pick at level 2 keeps the
                // list on level 2, so the last choice can be changed repeatedly.
                currentChooseIndex = Math.min(++currentChooseIndex, 2);

                setChosenTextColor(currentChooseIndex);
                // Rebuilds the rows from the index just set (for example, the children of the new
                // index1), then refreshes the tabs.
                initList();
                fillAddress();
            }
        });

        showChosenText1.setOnClickListener(this);
        showChosenText2.setOnClickListener(this);
        showChosenText3.setOnClickListener(this);

        // First render uses whatever setDefaultOption preset, or shows nothing chosen.
        fillAddress();
        initList();
    }


    /**
     * 显示选择后的地址
     */
    private void fillAddress() {
        // The hint stays visible until all three levels are chosen, and the third branch hides it.
        layoutHitText.setVisibility(View.VISIBLE);

        // Tabs are nested: a level is shown only if its parent is set. A missing parent hides
        // every deeper tab and resets the deeper indices, so index3 never survives without index2.
        if (index1 > -1) {
            showChosenText1.setVisibility(View.VISIBLE);
            showChosenText1.setText(regionEntityList.get(index1).getName());

            if (index2 > -1) {
                showChosenText2.setVisibility(View.VISIBLE);
                showChosenText2.setText(regionEntityList.get(index1).getChildren().get(index2).getName());


                if (index3 > -1) {
                    showChosenText3.setVisibility(View.VISIBLE);
                    showChosenText3.setText(regionEntityList.get(index1).getChildren().get(index2).getChildren().get(index3).getName());
                    layoutHitText.setVisibility(View.GONE);
                } else {
                    showChosenText3.setVisibility(View.GONE);
                    showChosenText3.setText("");
                }

            } else {
                showChosenText2.setVisibility(View.GONE);
                showChosenText2.setText("");
                showChosenText3.setVisibility(View.GONE);
                showChosenText3.setText("");
                index3 = -1;
            }
        } else {
            showChosenText1.setVisibility(View.GONE);
            showChosenText1.setText("");
            showChosenText2.setVisibility(View.GONE);
            showChosenText2.setText("");
            showChosenText3.setVisibility(View.GONE);
            showChosenText3.setText("");
            index2 = -1;
            index3 = -1;
        }
    }

    /**
     * 初始化选择器列表内容
     */
    private void initList() {
        // Without a list there is nothing to build, and the adapter keeps its current rows.
        if (regionEntityList == null) {
            return;
        }

        List<AddressDialogAdapter.AddressBean> addressBeanList = new ArrayList<>();
        // Each case lists the children of the chosen parent. Level 1 therefore needs index1 > -1,
        // and level 2 needs both index1 and index2.
        switch (currentChooseIndex) {
            case 0:
                for (RegionEntity regionEntity : regionEntityList) {
                    addressBeanList.add(new AddressDialogAdapter.AddressBean(false, regionEntity.getName()));
                }
                if (index1 > -1) {
                    // Marks the earlier choice at this level, if any, so reopening a level shows
                    // it selected.
                    addressBeanList.get(index1).setChosen(true);
                }

                addressDialogAdapter.setNewData(addressBeanList);

                recyclerViewScrollToPosition(index1);
                break;
            case 1:
                for (RegionEntity.ChildrenBeanX childrenBeanX : regionEntityList.get(index1).getChildren()) {
                    addressBeanList.add(new AddressDialogAdapter.AddressBean(false, childrenBeanX.getName()));
                }
                if (index2 > -1) {
                    addressBeanList.get(index2).setChosen(true);
                }

                addressDialogAdapter.setNewData(addressBeanList);

                recyclerViewScrollToPosition(index2);
                break;
            case 2:
                for (RegionEntity.ChildrenBeanX.ChildrenBean childrenBean : regionEntityList.get(index1).getChildren().get(index2).getChildren()) {
                    addressBeanList.add(new AddressDialogAdapter.AddressBean(false, childrenBean.getName()));
                }
                if (index3 > -1) {
                    addressBeanList.get(index3).setChosen(true);
                }

                addressDialogAdapter.setNewData(addressBeanList);

                recyclerViewScrollToPosition(index3);
                break;
        }
    }

    /**
     * 页面滚动到那个item
     */
    private void recyclerViewScrollToPosition(int position) {
        // -1 (nothing chosen) becomes 0, so the list starts at the top.
        position = Math.max(position, 0);
        recyclerView.scrollToPosition(position);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // An offset of 0 puts the item at the top edge. scrollToPosition alone only brings it into
        // view.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Only the tab of the level being edited is left in the selected state. Any other index leaves
     * all three unselected.
     */
    private void setChosenTextColor(int index) {
        showChosenText1.setSelected(false);
        showChosenText2.setSelected(false);
        showChosenText3.setSelected(false);
        switch (index) {
            case 0:
                showChosenText1.setSelected(true);
                break;
            case 1:

                showChosenText2.setSelected(true);
                break;
            case 2:
                showChosenText3.setSelected(true);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_choose_address;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast back to the list type given to newInstance.
            regionEntityList = (List<RegionEntity>) bundle.getSerializable("list");
        }
    }

    @OnClick(R.id.dialog_click_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_click_close:
                if (onActionListener != null) {
                    // onDone fires only when all three indices are set. Any partial choice is
                    // reported as onCancel, and the dialog closes in both cases.
                    if (index1 > -1) {
                        if (index2 > -1) {
                            if (index3 > -1) {
                                onActionListener.onDone(index1, index2, index3);
                            } else {
                                onActionListener.onCancel();
                            }
                        } else {
                            onActionListener.onCancel();
                        }
                    } else {
                        onActionListener.onCancel();
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onActionListener != null) {
            onActionListener.onCancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog, so it never resumes with a half-made choice.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_chosen_text_1:
                // Going back to level 0 drops the lower two choices, because they belong to the
                // old first-level entry.
                currentChooseIndex = 0;
                index2 = -1;
                index3 = -1;
                break;
            case R.id.show_chosen_text_2:
                currentChooseIndex = 1;
                index3 = -1;
                break;
            case R.id.show_chosen_text_3:
                // Level 2 keeps index3, so the current third choice stays marked in the list.
                currentChooseIndex = 2;
                break;
        }
        setChosenTextColor(currentChooseIndex);
        fillAddress();
        initList();

    }

    public interface OnActionListener {
        void onCancel();

        /**
         * The three values are positions into the list given to newInstance and its nested
         * children lists.
         */
        void onDone(int option1, int option2, int option3);
    }
}
