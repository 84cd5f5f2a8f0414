/*
 * Handles taps on a hot-sale page's action icon, choosing a jump or a reminder change from the
 * activity's stock and preview flags. Sold-out items open the promo link after logging it when one
 * exists, and otherwise the product detail; in-stock items on sale open the detail; in-stock
 * previews set or cancel a reminder based on the state captured when the page was built. A
 * successful change calls notifyDataSetChanged, which rebuilds the pages so the icon and captured
 * state refresh.
 */
package com.jd.lib.enjoybuy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.request.JumpUtil2;
import com.jd.lib.enjoybuy.widget.ReminderToast;
import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

final class HotCakeRemindClickListener implements View.OnClickListener {
    /**
     * Reminder state read when the page was bound; it decides whether a tap cancels or sets a
     * reminder.
     */
    final boolean hasReminder;
    final HotCakePagerAdapter adapter;
    final ChoicenessData.ChosenData.STDayGrab.TdayAct act;


    HotCakeRemindClickListener(HotCakePagerAdapter adapter, ChoicenessData.ChosenData.STDayGrab.TdayAct act, boolean hasReminder) {
        this.adapter = adapter;
        this.act = act;
        this.hasReminder = hasReminder;
    }

    @Override
    public final void onClick(View v) {
        // Any stockFlag other than 1 or 2 returns without action; stockFlag 2 falls through to the
        // preFlag checks below.
        if (act.stockFlag == 2) {
            //有货

        } else if (act.stockFlag == 1) {
            //无货
            if (TextUtils.isEmpty(act.promoLinkUrl)) {//无跳转链接

            } else {
                //跳转营销会场
                JDMtaUtils.onClickWithPageId(adapter.context, "JDiscountMain_MoreDiscount", "EnjoyBuyTabFragment", act.skuId + "_" + act.eventTitle + "_" + act.promoLinkUrl, "JDiscount_Main");
                JumpUtil2.openUrl(adapter.context, act.promoLinkUrl);
                return;
            }
            JumpUtil2.openProductDetail((Activity) adapter.context, act.skuId, act.productName, act.productImgUrl, act.promotionPrice);
            return;
        } else {
            return;
        }

        if (act.preFlag == 1) {//热卖
            // 跳转商详
            JumpUtil2.openProductDetail((Activity) adapter.context, act.skuId, act.productName, act.productImgUrl, act.promotionPrice);
        } else if (act.preFlag == 2) {//预告
            // The adapter is refreshed only when the cancel succeeds; a failure just shows a
            // centered toast.
            if (hasReminder) {
                // 取消提醒
                if (JDReminderNewUtils.cancelReminder("", act.actId + "", act.eventTime)) {
                    adapter.notifyDataSetChanged();
                    ReminderToast toast = new ReminderToast(adapter.context);
                    toast.setContent("提醒已取消，您可能会抢不到哟～");
                    toast.setTitle("");
                    toast.setImage(R.drawable.group);
                    toast.show();
                } else {
                    ToastUtils.showToastInCenter(adapter.context, R.drawable.group, "", 1);
                }
            } else {
                // The reminder message is built from a string resource formatted with the skuId.
                final String msg = adapter.context.getResources().getString(R.string.jump_to_product_detail_activity, act.skuId + "");
                JDReminderNewEntity remindEntity = new JDReminderNewEntity.ReminderBuilder(
                        "", "", act.actId + "", act.productName + "", act.eventTime, msg).build();
                if (JDReminderNewUtils.setReminder(remindEntity)) {
                    ((EnjoyBuyMainActivity) adapter.context).showReminderToast();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.longToast(adapter.context, "");
                }
            }
            // Logged whether or not the reminder call succeeded: "0" when cancelling, "1" when
            // setting.
            JDMtaUtils.onClickWithPageId(adapter.context, "JDiscountMain_RemindMe", "EnjoyBuyTabFragment", hasReminder ? "0" : "1", "JDiscount_Main");
        }
    }
}
