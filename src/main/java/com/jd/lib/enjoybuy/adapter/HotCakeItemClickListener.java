/*
 * Handles a tap on a whole hot-sale page. It logs a click event whose parameter joins the item's
 * skuId, eventTitle and stockFlag with underscores, then opens that product's detail screen. The
 * adapter's context must be an Activity, because it is cast before the jump.
 */
package com.jd.lib.enjoybuy.adapter;

import android.app.Activity;
import android.view.View;

import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.request.JumpUtil2;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class HotCakeItemClickListener implements View.OnClickListener {
    final HotCakePagerAdapter adapter;
    final ChoicenessData.ChosenData.STDayGrab.TdayAct act;


    HotCakeItemClickListener(HotCakePagerAdapter adapter, ChoicenessData.ChosenData.STDayGrab.TdayAct act) {
        this.adapter = adapter;
        this.act = act;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(adapter.context, "JDiscountMain_HotProduct", "EnjoyBuyTabFragment", act.skuId + "_" + act.eventTitle + "_" + act.stockFlag, "JDiscount_Main");
        JumpUtil2.openProductDetail((Activity) adapter.context, act.skuId, act.productName, act.productImgUrl, act.promotionPrice);
    }
}
