/*
 * Holds a banner row: it looks up the img_banner image view once when the holder is built, so
 * binding code reaches it through bannerImage.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;

/**
 * 精选页面的banner holder
 */
public final class BannerHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView bannerImage;

    public BannerHolder(View itemView) {
        super(itemView);
        bannerImage = itemView.findViewById(R.id.img_banner);
    }
}
