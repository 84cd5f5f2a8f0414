/*
 * Second, deferred step of showing the floating button: it is posted by showHangingButton after
 * the bean is set on the drag view, then loads the bean's image into that view and makes it
 * visible.
 */
package com.jd.lib.enjoybuy;

import android.view.View;

import com.jd.lib.enjoybuy.bean.HandBtn;
import com.weltetia.common.utils.JDImageUtils;

final class HangingBtnShowTask implements Runnable {

	final EnjoyBuyMainActivity activity;
	final HandBtn.HangingBtnBean bean;

	HangingBtnShowTask(EnjoyBuyMainActivity activity, HandBtn.HangingBtnBean bean) {
		this.activity = activity;
		this.bean = bean;
	}


	@Override
	public final void run() {
		JDImageUtils.displayImage(bean.btnImg, activity.dragView);
		activity.dragView.setVisibility(View.VISIBLE);

	}
}
