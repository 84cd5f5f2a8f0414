/*
 * When a brand row's countdown ends, turns that row's reminder button off: disabled, with a grey
 * background and a dark grey text color taken from the adapter's context.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.countdown.CountdownView;

final class CountdownFinishListener implements CountdownView.OnFinishListener {
    final BrandAdapter adapter;
    final RecyclerView.ViewHolder holder;

    CountdownFinishListener(BrandAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Each cast requires the holder given at construction to be a BrandViewHolder.
     */
    @Override
    public final void onFinish() {
        ((BrandViewHolder) holder).reminderButton.setEnabled(false);
        ((BrandViewHolder) holder).reminderButton.setBackgroundResource(R.drawable.btn_remind_gray_unselected);
        ((BrandViewHolder) holder).reminderButton.setTextColor(adapter.context.getResources().getColor(R.color.text_color_505050));
    }
}
