package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the host app's analytics: each report is one log line under the tag "JDMtaUtils"
 * with all its fields.
 */
public final class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    public static void onClickWithPageId(Context context, String eventId, String page, String pageId) {
        onClickWithPageId(context, eventId, page, "", pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String page, String param, String pageId) {
        Log.i(TAG, "onClickWithPageId event=" + eventId + " page=" + page + " param=" + param + " pageId=" + pageId);
    }

    public static void sendPagePv(Context context, String page, String param, String pageId, String shop) {
        Log.i(TAG, "sendPagePv page=" + page + " param=" + param + " pageId=" + pageId + " shop=" + shop);
    }
}
