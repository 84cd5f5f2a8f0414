/*
 * Holds a row's two image views, found by img1 and img2, together with a tag string supplied by
 * whoever creates the holder.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;

final class DoubleImageViewHolder extends RecyclerView.ViewHolder {

    public DoubleImageViewHolder(View v, String tag) {
        super(v);
        leftImage = v.findViewById(R.id.img1);
        rightImage = v.findViewById(R.id.img2);
        this.tag = tag;
    }

    public SimpleDraweeView leftImage, rightImage;
    public String tag;
}
