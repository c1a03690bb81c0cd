/*
 * Adapter that shows keyed header rows first and then every row of an inner adapter. Row positions
 * below the header count go to the headers, in ascending slot order. Higher positions are shifted
 * down by that count and forwarded to the inner adapter. Headers are told apart from inner rows
 * only by view type, and a header's view type is its layout id.
 */
package com.quatafen.shoptask.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatafen.shoptask.holder.ViewHolder;

/**
 * Puts header rows before the rows of another adapter. Each header has a slot (headers show in
 * slot order), a layout and a data object; the subclass binds it in onBindHeaderHolder. A
 * header's view type is its layout id, so no two headers may share a layout, and the wrapped
 * adapter's view types must not be layout ids.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw type: positions, view types and holders pass through unchanged, which is why binding
     * needs an unchecked call.
     */
    private final RecyclerView.Adapter mInnerAdapter;
    /** Slot → header, kept sorted by slot. */
    private final SparseArrayCompat<Header> mHeaders = new SparseArrayCompat<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    /**
     * headerPos is the slot key given to setHeaderView, not the row position; o is that header's
     * data object.
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /** Sets, or replaces, the header of a slot. */
    public void setHeaderView(int headerPos, int layoutId, Object data) {
        // Slots need not be contiguous. Example: slots 5 and 2 show slot 2 at row 0 and slot 5 at
        // row 1. Nothing is redrawn here, so callers must notify the adapter themselves.
        mHeaders.put(headerPos, new Header(layoutId, data));
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers and 10 inner rows give 12 rows.
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            // With position below the header count, it is used as the index into the sorted slots,
            // not as a slot key.
            return mHeaders.valueAt(position).layoutId;
        }
        // Example: with 2 headers, row 5 asks the inner adapter for its row 3.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Linear search through the headers. Any view type equal to a header's layout id gets a
        // header holder, even when it came from the inner adapter.
        for (int i = 0; i < mHeaders.size(); i++) {
            if (mHeaders.valueAt(i).layoutId == viewType) {
                return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
            }
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            Header header = mHeaders.valueAt(position);
            // The cast holds because every header view type was given a ViewHolder in
            // onCreateViewHolder. keyAt turns the row index back into the slot key.
            onBindHeaderHolder((ViewHolder) holder, mHeaders.keyAt(position), header.layoutId, header.data);
        } else {
            // Position is rebased by the header count before forwarding, so the inner adapter only
            // sees its own indices.
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    /**
     * A header's layout and the data object handed back to onBindHeaderHolder; both are fixed once
     * created.
     */
    private static class Header {
        final int layoutId;
        final Object data;

        Header(int layoutId, Object data) {
            this.layoutId = layoutId;
            this.data = data;
        }
    }
}
