/*
 * Holds the views of one brand row, each looked up once by resource id in the constructor, so
 * binding code can set the header images, titles, countdown, brand name, time text and reminder
 * button without searching the view tree again.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.countdown.CountdownView;
import com.jd.lib.enjoybuy.widget.LetterSpacingTextView;

public final class BrandViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView headBg;
    public SimpleDraweeView headLogo;
    public TextView mainTitle;
    public TextView subTitle;
    public CountdownView countDown;
    public LetterSpacingTextView brandName;
    /**
     * CountdownFinishListener disables and greys out this button when the row's countdown ends.
     */
    public TextView reminderButton;
    public TextView timeText;

    public BrandViewHolder(View itemView) {
        super(itemView);
        headBg = itemView.findViewById(R.id.image_brand_head_bg);
        headLogo = itemView.findViewById(R.id.image_brand_head_logo);
        mainTitle = itemView.findViewById(R.id.tv_brand_head_main_title);
        subTitle = itemView.findViewById(R.id.tv_brand_head_sub_title);
        countDown = itemView.findViewById(R.id.count_down);
        brandName = itemView.findViewById(R.id.tv_brand_name);
        reminderButton = itemView.findViewById(R.id.btn_reminder);
        timeText = itemView.findViewById(R.id.tv_time_text);
    }
}
