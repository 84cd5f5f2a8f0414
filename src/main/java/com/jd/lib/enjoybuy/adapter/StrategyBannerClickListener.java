/*
 * Forwards a click on the featured-page banner image to the adapter's itemListener as
 * onStrategyBannerClick, with the first strategy banner captured at bind time; a null listener
 * drops the click.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.ChoicenessData;

final class StrategyBannerClickListener implements View.OnClickListener {
    final ChoicenessAdapter adapter;
    final ChoicenessData.ChosenData.StrategyBanner strategyBanner;

    StrategyBannerClickListener(ChoicenessAdapter adapter, ChoicenessData.ChosenData.StrategyBanner strategyBanner) {
        this.adapter = adapter;
        this.strategyBanner = strategyBanner;
    }

    @Override
    public final void onClick(View v) {
        if(adapter.itemListener != null){
            adapter.itemListener.onStrategyBannerClick(strategyBanner);
        }
    }
}
