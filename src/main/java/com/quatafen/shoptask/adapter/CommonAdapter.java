/*
 * Base adapter for lists where every row uses one layout. Holders are built from mLayoutId through
 * ViewHolder.createViewHolder. Each bind looks up the item, attaches tap and long-tap handlers
 * that report that item and its position, and then passes the holder to the subclass's convert.
 * setDatas only swaps the held list reference, so redrawing is left to the caller's notify calls.
 */
package com.quatafen.shoptask.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatafen.shoptask.holder.ViewHolder;
import com.quatafen.shoptask.listener.OnItemClickListener;

import java.util.List;

/**
 * A list whose rows all use one layout; a subclass binds each item in convert. A null list shows
 * no rows. Taps and long taps on a row go to the OnItemClickListener, if one is set.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up at the next
     * bind.
     */
    protected List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    /**
     * The click listeners are set here with this adapter's own position, which stays right when a
     * wrapper adapter puts header rows before these ones.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Never reached with a null list, because getItemCount then reports zero rows. The item
        // and position are captured here, so a tap reports what was bound, not what the row may
        // show later.
        T item = mDatas.get(position);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so a listener set after binding still
            // gets taps on rows that are already shown.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, item, position);
            }
        });
        // Returns false when no listener is set, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, item, position));
        // convert runs after the handlers are attached, so a subclass may replace them on the row
        // view.
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
