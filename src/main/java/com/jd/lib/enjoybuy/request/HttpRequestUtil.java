/*
 * Builds one HttpSetting for a gateway call named by functionId, with JSON parameters, and queues
 * it on the activity's asynchronous HTTP pool, where listener receives the result. It also sets
 * fast JSON parsing, no user notification, a 15-second read timeout, three attempts, and effect 1
 * when hasLoading is set, otherwise 0.
 */
package com.jd.lib.enjoybuy.request;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

public final class HttpRequestUtil {

    /**
     * HTTP请求
     */
    public static void sendRequest(IMyActivity activity, String functionId,
                                          JSONObject jsonObject, boolean hasLoading,
                                          HttpGroup.OnCommonListener listener) {
        // jsonObject must be non-null, because it is logged before anything else. A null activity
        // is logged too, but then nothing is sent.
        Log.d("Enjoy-BuyHttpRequestUtil", "sendHttpRequest()..." + "functionId = " + functionId + ", params = " + jsonObject.toString());
        if (activity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setHost(Configuration.getNgwHost());
            httpSetting.setFunctionId(functionId);
            httpSetting.setJsonParams(jsonObject);
            if (LoginUserBase.hasLogin()) {
                httpSetting.setUseCookies(true);
            } else {
                httpSetting.setUseCookies(false);
            }

            httpSetting.setNotifyUser(false);
            httpSetting.setReadTimeout(15000);
            httpSetting.setAttempts(3);
            httpSetting.setEffect(hasLoading ? 1 : 0);
            httpSetting.setUseCookies(true);
            httpSetting.setListener(listener);
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
