package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.framework.json.JDJSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the host app's network client. Each request runs on one of this group's two
 * worker threads: onReady, then a POST of the JSON params to http://host/functionId, tried up to
 * the setting's attempts; a 200 answer is parsed and goes to onEnd, and when the last attempt
 * fails, onError. The listeners are called on the worker thread and post their UI work
 * themselves.
 */
public class HttpGroup {

    private final ThreadPoolExecutor executor;

    public HttpGroup() {
        executor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new WorkerFactory());
        executor.allowCoreThreadTimeOut(true);
    }

    public void add(HttpSetting setting) {
        executor.execute(new Request(setting));
    }

    public interface OnCommonListener {
        void onReady(HttpSettingParams httpSettingParams);

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }

    /**
     * What the host handed to onReady; the module's listeners read nothing from it.
     */
    public static class HttpSettingParams {
    }

    static final class Request implements Runnable {
        final HttpSetting setting;

        Request(HttpSetting setting) {
            this.setting = setting;
        }

        @Override
        public void run() {
            OnCommonListener listener = setting.listener;
            if (listener != null) {
                listener.onReady(new HttpSettingParams());
            }
            HttpResponse response = null;
            HttpError error = null;
            for (int attempt = 0; attempt < Math.max(1, setting.attempts) && response == null; attempt++) {
                int status = 0;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL("http://" + setting.host + "/" + setting.functionId).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(setting.readTimeout);
                    connection.setReadTimeout(setting.readTimeout);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    String body = setting.jsonParams == null ? "{}" : setting.jsonParams.toString();
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    status = connection.getResponseCode();
                    if (status == 200) {
                        InputStream in = connection.getInputStream();
                        JSONObject json = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        in.close();
                        if (json != null) {
                            response = new HttpResponse(new JDJSONObject(json.getInnerMap()));
                        } else {
                            error = new HttpError(status, "empty answer", null);
                        }
                    } else {
                        error = new HttpError(status, "HTTP " + status, null);
                    }
                } catch (IOException | RuntimeException e) {
                    // An answer that is not a JSON object counts as a failed attempt too.
                    error = new HttpError(status, String.valueOf(e), e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            if (listener != null) {
                if (response != null) {
                    listener.onEnd(response);
                } else {
                    listener.onError(error);
                }
            }
        }
    }

    /**
     * Daemon threads, so an open activity's group never keeps the process alive.
     */
    static final class WorkerFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpGroup");
            thread.setDaemon(true);
            return thread;
        }
    }
}
