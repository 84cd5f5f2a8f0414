package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the host app's deep link to its product detail screen.
 */
public final class DeeplinkProductDetailHelper {

    public static void startProductDetail(Activity activity, Bundle bundle) {
        DeepLinkCommonHelper.start(activity, DeepLinkCommonHelper.HOST_SCREENS + "ProductDetailActivity", bundle);
    }
}
