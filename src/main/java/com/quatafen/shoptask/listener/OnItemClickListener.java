/*
 * A generic callback for list items that receives the parent, the tapped view, the item of type T
 * and its position, for both clicks and long clicks.
 */
package com.quatafen.shoptask.listener;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T>{
        void onItemClick(ViewGroup parent, View view, T o, int position);
        boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
    }
