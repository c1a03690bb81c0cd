/*
 * Lets the user pick up to nine hobbies from the full list. initView reads the current selection
 * as an id string, requests the hobby list and sets up two flow-layout lists. One shows every
 * hobby, and the other shows mHobbyData, the selected entries, which both adapters work from.
 * Tapping a hobby in the full list toggles its select flag and adds it to or removes it from
 * mHobbyData. Submit joins the selected ids and names into comma-ended strings and returns them
 * with result code 10045.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.mine.HobbyAdapter;
import com.quatafen.shoptask.bean.ClassificationTwoIdEntity;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.HobbyEntity;
import com.quatafen.shoptask.contract.MineDetailContract;
import com.quatafen.shoptask.presenter.MineDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 爱好
 */

@CreatePresenter(presenter = {MineDetailPresenter.class})
public class HobbyActivity extends BaseActivity<MineDetailPresenter>implements MineDetailContract.View {
    @BindView(R.id.view_bar)
    View mStatusView;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.rv_select_hobby)
    RecyclerView mRvSelectHobby;
    @BindView(R.id.rv_all_hobby)
    RecyclerView mRvAllHobby;
    private HobbyAdapter hobbyAdapter;
    private HobbyAdapter hobbySelectAdapter;
    private List<HobbyEntity> mHobbyData;
    private List<HobbyEntity> hobbyEntities;
    // Ids of the current selection, each expected to have a comma on both sides for the match in
    // selectAppHobbyList.
    private String hobbyId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hobby;
    }

    @Override
    protected void initView() {
        hobbyId = getIntent().getStringExtra("hobbyId");
        mHobbyData = new ArrayList<>();
        mPresenter.selectAppHobbyList();
        CommonUtils.setViewStatusHeight(this, mStatusView);
        hobbyAdapter = new HobbyAdapter(R.layout.item_hobby_string, null);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mRvAllHobby.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(4f)));
        mRvAllHobby.setLayoutManager(flowLayoutManager);
        mRvAllHobby.setAdapter(hobbyAdapter);
        hobbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag on the entry decides the action. mHobbyData holds the same objects as
                // hobbyEntities, so remove finds the tapped entry.
                if (hobbyEntities.get(position).isSelect()) {
                    mHobbyData.remove(hobbyEntities.get(position));
                    hobbySelectAdapter.notifyDataSetChanged();
                    tvLabel.setText("已选择标签" + mHobbyData.size());
                    hobbyEntities.get(position).setSelect(false);
                } else {
                    // The cap is nine: once nine are selected, tapping an unselected hobby only
                    // shows the toast and changes nothing.
                    if (mHobbyData.size() < 9) {
                        mHobbyData.add(hobbyEntities.get(position));
                        hobbySelectAdapter.notifyDataSetChanged();
                        tvLabel.setText("已选择标签" + mHobbyData.size());
                        hobbyEntities.get(position).setSelect(true);

                    } else {
                        toastInfo("最多选中9个");
                    }
                }
                // Redraws the full list so the tapped cell shows its new select flag.
                hobbyAdapter.notifyDataSetChanged();
            }
        });
        // This adapter is built on mHobbyData itself, so the add and remove calls plus
        // notifyDataSetChanged are enough to update it.
        hobbySelectAdapter = new HobbyAdapter(R.layout.item_hobby_string, mHobbyData);
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        mRvSelectHobby.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(4f)));
        mRvSelectHobby.setLayoutManager(mFlowLayoutManager);
        mRvSelectHobby.setAdapter(hobbySelectAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void uploadImage(String s) {
    }

    @Override
    public void updateMemberBasicInformation(String s) {
    }

    @Override
    public void selectMemberDetailsApp(DetailEntity userEntity) {
    }


    @OnClick({R.id.tv_hobby_back, R.id.iv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hobby_back:
                finish();
                break;
//            爱好提交
            case R.id.iv_submit:
                submitSelect();
                break;
        }
    }

    @Override
    public void selectAppHobbyList(List<HobbyEntity> hobbyEntityList) {
        for (HobbyEntity hobbyEntity : hobbyEntityList) {
            // hobbyId must not be null. Wrapping the id in commas keeps id 1 from matching ",11,":
            // with hobbyId ",3,11," only ids 3 and 11 are preselected.
            if (hobbyId.contains("," + hobbyEntity.getHobbyId() + ",")) {
                hobbyEntity.setSelect(true);
                mHobbyData.add(hobbyEntity);
            }
        }
        // Kept so tap positions in the full list can be mapped back to entries.
        this.hobbyEntities = hobbyEntityList;
        hobbyAdapter.setNewData(hobbyEntityList);
        hobbySelectAdapter.notifyDataSetChanged();
    }

    private void submitSelect() {
        String hobbyId = "";
        String hobbyName = "";
        for (HobbyEntity hobby : mHobbyData) {
            // Each value ends with a comma, so ids 3 and 7 give "3,7," and the names follow the
            // same pattern.
            hobbyId += hobby.getHobbyId() + ",";
            hobbyName += hobby.getHobbyName() + ",";
        }
        setResult(10045, new Intent().putExtra("hobbyId", hobbyId).putExtra("hobbyName", hobbyName));
        finish();
    }


    @Override
    public void findAllByGoodsClassificationOneId(ClassificationTwoIdEntity classificationTwoIdEntity) {

    }

}
