/*
 * Holds one row's image view, found by the img id, together with a tag string supplied by whoever
 * creates the holder.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;

public final class SingleImageViewHolder extends RecyclerView.ViewHolder {

    public SingleImageViewHolder(View v, String tag) {
        super(v);
        image = v.findViewById(R.id.img);
        this.tag = tag;
    }

    public SimpleDraweeView image;
    public String tag;
}
