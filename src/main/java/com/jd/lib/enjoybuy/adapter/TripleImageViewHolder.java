/*
 * Holds a row's three image views, found by img1, img2 and img3 as left, center and right, along
 * with a tag string supplied by whoever creates the holder.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;

final class TripleImageViewHolder extends RecyclerView.ViewHolder {

    public TripleImageViewHolder(View v, String tag) {
        super(v);
        leftImage = v.findViewById(R.id.img1);
        centerImage = v.findViewById(R.id.img2);
        rightImage = v.findViewById(R.id.img3);
        this.tag = tag;
    }

    public SimpleDraweeView leftImage, rightImage, centerImage;
    public String tag;
}
