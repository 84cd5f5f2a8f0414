/*
 * Connects DragView's tap callback to navigation; the bean it receives is whatever DragView last
 * got through setHangingBtn.
 */
package com.jd.lib.enjoybuy;

import com.jd.lib.enjoybuy.bean.HandBtn;
import com.jd.lib.enjoybuy.request.JumpUtil2;
import com.jd.lib.enjoybuy.widget.DragView;

/**
 * A tap on the hanging button opens its link.
 */
final class HangingButtonClickListener implements DragView.OnBtnClickListener {

	final EnjoyBuyMainActivity activity;

	HangingButtonClickListener(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBtnClick(HandBtn.HangingBtnBean bean) {
		// DragView passes its field even when nothing was set, so a null bean makes the tap do
		// nothing.
		if (bean != null) {
			JumpUtil2.openUrl(activity, bean.btnUrl);
		}
	}
}
