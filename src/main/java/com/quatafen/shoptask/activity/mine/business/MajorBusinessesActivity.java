/*
 * Shows the main business classifications as toggleable tags and returns the chosen ones to the
 * caller. initView reads the ids chosen earlier from the intent, and initData asks the presenter
 * for the classifications. findAllByGoodsClassificationOneId then marks the classifications whose
 * id appears in that string and makes taps toggle them. The submit button joins the selected ids
 * and names into comma-ended strings and finishes with them as the result. The other
 * MineDetailContract callbacks do nothing here.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.mine.ClassifyMajorAdapter;
import com.quatafen.shoptask.bean.ClassificationTwoIdEntity;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.HobbyEntity;
import com.quatafen.shoptask.contract.MineDetailContract;
import com.quatafen.shoptask.presenter.MineDetailPresenter;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.List;

/**
 * 主营业务界面
 */
@CreatePresenter(presenter = MineDetailPresenter.class)
public class MajorBusinessesActivity extends BaseActivity<MineDetailPresenter> implements MineDetailContract.View{

    @BindView(R.id.rv_classify_major)
    RecyclerView rvClassifyMajor;
    private ClassifyMajorAdapter mClassifyMajorAdapter;
    /**
     * A comma-separated string of earlier chosen ids. initView replaces the initial "" with the
     * intent extra.
     */
    private String majorId = "";
    /**
     * Set when the classifications arrive. submit reads the selection flags from it.
     */
    private ClassificationTwoIdEntity mClassificationTwoIdEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_major_businesses;
    }

    @Override
    protected void initView() {
        majorId = getIntent().getStringExtra("majorId");

        // The flow layout wraps tags onto new lines, aligned left, with 8 dp of spacing between
        // them.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        flowLayoutManager.setAlignment(Alignment.LEFT);
        rvClassifyMajor.addItemDecoration(new SpaceItemDecoration(SmartUtil.dp2px(8)));
        rvClassifyMajor.setLayoutManager(flowLayoutManager);
        mClassifyMajorAdapter = new ClassifyMajorAdapter(null);
        rvClassifyMajor.setAdapter(mClassifyMajorAdapter);

    }

    private void submit() {
        // These locals shadow the field of the same name, so submitting leaves the field
        // unchanged.
        String majorId = "";
        String majorName = "";
        // Does nothing if pressed before the classification list has loaded, since
        // mClassificationTwoIdEntity is still null then.
        if (mClassificationTwoIdEntity == null) {
            return;
        }
        for (ClassificationTwoIdEntity.ListBean bean : mClassificationTwoIdEntity.getList()) {
            if (bean.isSelected()) {
                // Each selected entry appends its id and a comma. For example, selected ids 3 and
                // 7 give "3,7,".
                majorId = majorId + bean.getGoodsClassificationTwoId() + ",";
                majorName = majorName + bean.getName() + ",";
            }
        }
        // The caller must match result code 10046. When nothing is selected, both extras are sent
        // as empty strings.
        setResult(10046, new Intent()
                .putExtra("majorId", majorId)
                .putExtra("majorName", majorName));
        finish();
    }

    @Override
    protected void initData() {
        mPresenter.findAllByGoodsClassificationOneId();
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        submit();
    }

    @Override
    public void uploadImage(String pic) {

    }

    @Override
    public void updateMemberBasicInformation(String data) {

    }

    @Override
    public void selectAppHobbyList(List<HobbyEntity> list) {

    }

    @Override
    public void selectMemberDetailsApp(DetailEntity detailEntity) {

    }

    @Override
    public void findAllByGoodsClassificationOneId(ClassificationTwoIdEntity classificationTwoIdEntity) {
        mClassificationTwoIdEntity = classificationTwoIdEntity;
        for (ClassificationTwoIdEntity.ListBean bean : classificationTwoIdEntity.getList()) {
            // Wrapping the id in commas keeps one id from matching inside a longer one. For
            // example, ",1," is not found in ",12,".
            bean.setSelected(majorId.contains("," + bean.getGoodsClassificationTwoId() + ","));
        }
        mClassifyMajorAdapter.setNewData(classificationTwoIdEntity.getList());
        mClassifyMajorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped tag's selection on the shared list, then redraws so the tag
                // shows its new state.
                classificationTwoIdEntity.getList().get(position).setSelected(!classificationTwoIdEntity.getList().get(position).isSelected());
                mClassifyMajorAdapter.notifyDataSetChanged();
            }
        });
    }
}
