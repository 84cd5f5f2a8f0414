/*
 * Sets or cancels a reminder for a brand's start time when the reminder button is tapped. Each tap
 * first logs a click event whose value is the brand id, an underscore, and 0 when cancelling or 1
 * when setting. Both actions use JDReminderNewUtils with the key "enjoybuy_" plus the id. On
 * success the adapter's listener is told and the whole list is redrawn. On failure a cancel
 * reports false to the listener, while a failed set only shows a toast.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.bean.Brand;
import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.common.utils.JDReminderNewUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ReminderClickListener implements View.OnClickListener {
    final BrandAdapter adapter;
    final Brand.BrandCategoryBean brandCategory;
    /**
     * Fixed when the listener is built and chooses between cancelling and setting.
     */
    final boolean isReminded;

    ReminderClickListener(BrandAdapter adapter, Brand.BrandCategoryBean brandCategory, boolean isReminded) {
        this.adapter = adapter;
        this.brandCategory = brandCategory;
        this.isReminded = isReminded;
    }

    @Override
    public final void onClick(View v) {
        // Example: brand id 42 that is already reminded logs "42_0".
        JDMtaUtils.onClickWithPageId(adapter.context, "JDiscountList_Remind", "EnjoyBuyBrandActivity", brandCategory.id + "_" + (isReminded ? 0 : 1), "JDiscount_List");
        if (isReminded) {
            // Cancels with the same key and start time that a set uses.
            boolean result = JDReminderNewUtils.cancelReminder("ENJOYBUY", "enjoybuy_" + brandCategory.id, brandCategory.startTime);
            if (result) {
                if (adapter.listener != null) {
                    // true reports a successful cancel; the else branch reports false on failure.
                    adapter.listener.onRemindToggled(true);
                }
                // Redraws every row so the buttons show the new reminder state.
                adapter.notifyDataSetChanged();
            } else {
                if (adapter.listener != null) {
                    adapter.listener.onRemindToggled(false);
                }
            }
        } else {
            // The reminder's target is a string resource formatted with the brand id.
            String brandReminderUrl = adapter.context.getResources().getString(R.string.jump_to_brand_activity, brandCategory.id + "");
            JDReminderNewEntity entity = new JDReminderNewEntity.ReminderBuilder("ENJOYBUY", "京享惠"
                    , "enjoybuy_" + brandCategory.id, brandCategory.operate
                    , brandCategory.startTime, brandReminderUrl)
                    .build();
            boolean result = JDReminderNewUtils.setReminder(entity);
            if (result) {
                if (adapter.listener != null) {
                    adapter.listener.onReminderSet();
                }
                adapter.notifyDataSetChanged();
            } else {
                // A failed set only shows a toast; the listener is not called.
                ToastUtils.longToast(adapter.context, "设置失败");
            }
        }
    }
}
