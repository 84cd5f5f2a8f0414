package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

/**
 * Stand-in for the host app's response: the parsed JSON body of a 200 answer.
 */
public class HttpResponse {

    private final JDJSONObject fastJsonObject;

    public HttpResponse(JDJSONObject fastJsonObject) {
        this.fastJsonObject = fastJsonObject;
    }

    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }
}
