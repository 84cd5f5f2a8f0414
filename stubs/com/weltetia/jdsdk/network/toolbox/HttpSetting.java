package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONObject;

/**
 * Stand-in for the host app's request description, handed to HttpGroup.add. The client always
 * parses with fastjson, sends no cookies and shows no loading indicator, so those three settings
 * are only kept.
 */
public class HttpSetting {

    String host;
    String functionId;
    JSONObject jsonParams;
    int readTimeout;
    int attempts = 1;
    HttpGroup.OnCommonListener listener;
    boolean useFastJsonParser;
    boolean useCookies;
    boolean notifyUser;
    int effect;

    public void setHost(String host) {
        this.host = host;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setListener(HttpGroup.OnCommonListener listener) {
        this.listener = listener;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setUseCookies(boolean useCookies) {
        this.useCookies = useCookies;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }
}
