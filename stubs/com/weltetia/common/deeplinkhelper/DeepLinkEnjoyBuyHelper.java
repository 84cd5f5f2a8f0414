package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the host app's deep link to this module's brand page.
 */
public final class DeepLinkEnjoyBuyHelper {

    public static void startEnjoyBuyBrandActivity(Context context, Bundle bundle) {
        DeepLinkCommonHelper.start(context, "com.jd.lib.enjoybuy.EnjoyBuyBrandActivity", bundle);
    }
}
