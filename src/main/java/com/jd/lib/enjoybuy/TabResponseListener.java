package com.jd.lib.enjoybuy;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.enjoybuy.bean.TabBean;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the queryTabList response: the tabs are updated on the main thread, with null when
 * there is nothing to show, which hides the strip.
 */
final class TabResponseListener implements HttpGroup.OnCommonListener {

	final EnjoyBuyMainActivity activity;

	TabResponseListener(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

	}

	@Override
	public final void onEnd(HttpResponse response) {
		// An empty response, a missing "data" object or a parse error leaves tabBean null.
		TabBean tabBean = null;
		if (response != null && response.getFastJsonObject() != null) {
			JDJSONObject data = response.getFastJsonObject().optJSONObject("data");
			try {
				tabBean = JDJSONObject.parseObject(data.toString(), TabBean.class);
			} catch (Exception ignored) {
			}
		}
		activity.post(new TabUpdateTask(activity, tabBean));
	}

	@Override
	public final void onError(HttpError error) {
		activity.post(new TabUpdateTask(activity, null));
	}
}
