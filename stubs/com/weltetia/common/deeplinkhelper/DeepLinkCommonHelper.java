package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the host app's deep-link router: starts an Intent naming the host screen (the
 * host's screens are not here) with the bundle as extras.
 */
public final class DeepLinkCommonHelper {

    static final String HOST_SCREENS = "com.weltetia.host.";

    /**
     * The host's flag has no use here.
     */
    public static void startShoppingCartActivity(Context context, Bundle bundle, boolean flag) {
        start(context, HOST_SCREENS + "ShoppingCartActivity", bundle);
    }

    public static void startActivityDirect(Context context, String host, Bundle bundle) {
        start(context, HOST_SCREENS + host, bundle);
    }

    static void start(Context context, String className, Bundle bundle) {
        Intent intent = new Intent().setClassName(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
