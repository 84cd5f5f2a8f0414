package com.jd.lib.enjoybuy;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.enjoybuy.bean.HandBtn;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the hangingBtn response: shows the button it describes, or hides it when there is none.
 */
final class HangingButtonResponseListener implements HttpGroup.OnCommonListener {

	final EnjoyBuyMainActivity activity;

	HangingButtonResponseListener(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

	}

	@Override
	public final void onEnd(HttpResponse response) {
		// An empty response, a missing "data" object or a parse error leaves bean null, which
		// hides the button.
		HandBtn.HangingBtnBean bean = null;
		if (response != null && response.getFastJsonObject() != null) {
			JDJSONObject data = response.getFastJsonObject().optJSONObject("data");
			try {
				HandBtn handBtn = JDJSONObject.parseObject(data.toString(), HandBtn.class);
				if (handBtn != null) {
					bean = handBtn.hangingBtn;
				}
			} catch (Exception ignored) {
			}
		}
		EnjoyBuyMainActivity.showHangingButton(activity, bean);
	}

	@Override
	public final void onError(HttpError error) {
		EnjoyBuyMainActivity.showHangingButton(activity, null);
	}
}
