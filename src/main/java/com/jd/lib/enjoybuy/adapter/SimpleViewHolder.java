/*
 * Holds a view with no fields or binding logic of its own.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 空白Holder
 */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View v) {
        super(v);
    }
}
