/*
 * Shows a two-pane category picker, with first-level categories in a vertical list on the left and
 * their second-level categories in a three-column grid on the right. initData reads the entry
 * source from the intent and asks the presenter for either the store's categories or all
 * categories. Each list callback fills the left pane, stores the first entry's id in
 * goodsClassificationOneId and requests that category's second level. Left taps replace that
 * shared id and request again. A right-cell tap returns the current first-level id, the tapped
 * second-level id and its name with result code 1111, then finishes.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.mine.ClassifyLeftAdapter;
import com.quatafen.shoptask.adapter.mine.ClassifyRightAdapter;
import com.quatafen.shoptask.bean.ShopClassifyEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.ShopContract;
import com.quatafen.shoptask.presenter.ShopPresenter;

import java.util.List;

/**
 * @Description: 宝贝分类
 */

@CreatePresenter(presenter = {ShopPresenter.class})
public class GoodsClassifyActivity extends BaseActivity<ShopPresenter> implements ShopContract.View {

    @BindView(R.id.rv_classify_left)
    RecyclerView rvClassifyLeft;
    @BindView(R.id.rv_classify_right)
    RecyclerView rvClassifyRight;
    private ClassifyLeftAdapter mClassifyLeftAdapter;
    private ClassifyRightAdapter mClassifyRightAdapter;
    //进入来源：我的店铺 或 全部商品
    private String mClassify = "";
    // Id of the first-level category whose children are shown on the right, kept as a string;
    // written on each first-level load and left tap, read when a right cell builds the result.
    private String goodsClassificationOneId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_classify;
    }

    @Override
    protected void initView() {
        // The right adapter starts with no data; the second-level callbacks fill it later through
        // setNewData.
        rvClassifyRight.setLayoutManager(new GridLayoutManager(this, 3));
        mClassifyRightAdapter = new ClassifyRightAdapter(null);
        rvClassifyRight.setAdapter(mClassifyRightAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The CLASSIFY extra must be present because equals is called on it directly; a value
        // matching neither constant sends no request and leaves both panes empty.
        mClassify = getIntent().getStringExtra(Constants.CLASSIFY);
        if (mClassify.equals(Constants.CLASSIFY_STORE_GOODS)) {
            mPresenter.selectAllToAppById();
        } else if (mClassify.equals(Constants.ALL_CLASSIFY_GOODS)) {
            mPresenter.selectAllToApp();
        }
    }


    @Override
    public void selectAllToApp(final List<ShopClassifyEntity> shopClassifyEntityList) {
        rvClassifyLeft.setLayoutManager(new LinearLayoutManager(this));
        mClassifyLeftAdapter = new ClassifyLeftAdapter(shopClassifyEntityList);
        rvClassifyLeft.setAdapter(mClassifyLeftAdapter);
        // Requires a non-empty list because the first entry is preselected; appending "" turns the
        // numeric id into the string the presenter takes.
        goodsClassificationOneId = shopClassifyEntityList.get(0).getGoodsClassificationOneId() + "";
        mPresenter.selectTwoAllToApp(goodsClassificationOneId);
        mClassifyLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mClassifyLeftAdapter.setSelectIndex(position);
                // The grid is emptied before the new request, so if the reply is empty the old
                // category's cells don't stay on screen.
                mClassifyRightAdapter.setNewData(null);
                goodsClassificationOneId = shopClassifyEntityList.get(position).getGoodsClassificationOneId() + "";
                mPresenter.selectTwoAllToApp(goodsClassificationOneId);
            }
        });

    }

    @Override
    public void selectTwoAllToApp(final List<ShopClassifyEntity> shopClassifyEntityList) {
        // A null or empty reply leaves the grid as it was, which after a left tap is the cleared
        // state.
        if (shopClassifyEntityList != null && shopClassifyEntityList.size() > 0) {
            mClassifyRightAdapter.setNewData(shopClassifyEntityList);
        }
        // The listener is set again on every reply so that position indexes this reply's list,
        // which the closure captures.
        mClassifyRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //结果回执
                if (mClassify != null && mClassify.equals(Constants.CLASSIFY_STORE_GOODS)) {
                    Intent intent = new Intent();
                    intent.putExtra("goodsClassificationOneId", goodsClassificationOneId);
                    intent.putExtra("goodsClassificationTwo", shopClassifyEntityList.get(position).getGoodsClassificationTwoId() + "");
                    intent.putExtra("nameClassify", shopClassifyEntityList.get(position).getName());
                    // Both branches build the same extras; only the mClassify check differs.
                    setResult(1111, intent);
                    finish();
                } else if (mClassify != null && mClassify.equals(Constants.ALL_CLASSIFY_GOODS)) {
                    //分类查询全部商品
                    Intent intent = new Intent();
                    intent.putExtra("goodsClassificationOneId", goodsClassificationOneId);
                    intent.putExtra("goodsClassificationTwo", shopClassifyEntityList.get(position).getGoodsClassificationTwoId() + "");
                    intent.putExtra("nameClassify", shopClassifyEntityList.get(position).getName());
                    setResult(1111, intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void selectAllToAppById(final List<ShopClassifyEntity> shopClassifyEntityList) {
        rvClassifyLeft.setLayoutManager(new LinearLayoutManager(this));
        mClassifyLeftAdapter = new ClassifyLeftAdapter(shopClassifyEntityList);
        rvClassifyLeft.setAdapter(mClassifyLeftAdapter);
        // Like selectAllToApp, the first category's id is stored here, so a result sent before any
        // left row is tapped carries the preselected first-level id.
        goodsClassificationOneId = shopClassifyEntityList.get(0).getGoodsClassificationOneId() + "";
        mPresenter.selectByOneAndTwo(goodsClassificationOneId);
        mClassifyLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the handler in selectAllToApp, the grid is not cleared here, because
                // selectByOneAndTwo replaces its data on every reply.
                mClassifyLeftAdapter.setSelectIndex(position);
                goodsClassificationOneId = shopClassifyEntityList.get(position).getGoodsClassificationOneId() + "";
                mPresenter.selectByOneAndTwo(goodsClassificationOneId);
            }
        });
    }

    @Override
    public void selectByOneAndTwo(final List<ShopClassifyEntity> shopClassifyEntityList) {
        // Data is set even when the list is null or empty, unlike selectTwoAllToApp, so an empty
        // reply clears the grid.
        mClassifyRightAdapter.setNewData(shopClassifyEntityList);
        mClassifyRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //结果回执
                Intent intent = new Intent();
                intent.putExtra("goodsClassificationOneId", goodsClassificationOneId);
                intent.putExtra("goodsClassificationTwo", shopClassifyEntityList.get(position).getGoodsClassificationTwoId() + "");
                intent.putExtra("nameClassify", shopClassifyEntityList.get(position).getName());
                setResult(1111, intent);
                finish();

            }
        });
    }


    // Required by ShopContract.View; this screen does not load goods.
    @Override
    public void selectAllGoods(ShopGoodsEntity shopGoodsEntity) {

    }
}
