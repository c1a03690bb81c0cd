package com.chad.library.adapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Stand-in for the sectioned adapter of the BaseRecyclerViewAdapterHelper library (not served by
 * any registry here): items whose {@code isHeader} is set use the section head layout and are
 * bound by {@link #convertHead}, the others use the item layout and {@link #convert}.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private static final int SECTION_HEADER_VIEW = 0x00000444;

    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    /** Binds a section header item into the head layout. */
    protected abstract void convertHead(K helper, T item);

    @Override
    int getDefItemViewType(int itemPosition) {
        return getData().get(itemPosition).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    int getItemLayoutId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : super.getItemLayoutId(viewType);
    }

    @Override
    void convertItem(K holder, T item, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
