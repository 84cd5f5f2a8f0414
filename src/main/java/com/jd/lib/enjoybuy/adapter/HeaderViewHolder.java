/*
 * Holds the title and subtitle views of a section header; CategoryAdapter sets only the title,
 * while PreBrandFloorAdapter fills both.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.enjoybuy.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text);
        subtitleView = itemView.findViewById(R.id.text_message);
    }
}
