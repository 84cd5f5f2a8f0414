package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the host app's deep link to its calendar screen.
 */
public final class DeepLinkMyCalendarHelper {

    public static void startMyCalendarActivity(Context context, Bundle bundle) {
        DeepLinkCommonHelper.start(context, DeepLinkCommonHelper.HOST_SCREENS + "MyCalendarActivity", bundle);
    }
}
