package com.zentetec.strategy.http;

import com.zentetec.common.utils.thread.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request. A url without a scheme is taken relative to the base URL, the one setting
 * that points the SDK at its servers (unset by default; system property "zentetec.base.url").
 */
public class HttpUtil {
    private static volatile String baseUrl = System.getProperty("zentetec.base.url");

    private final String url;
    private final RequestMethod method;
    private String body;
    private Callback callback;

    public HttpUtil(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public HttpUtil setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public HttpUtil setBody(String body) {
        this.body = body;
        return this;
    }

    public void execute(boolean async) {
        if (async) {
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    request();
                }
            });
        } else {
            request();
        }
    }

    private void request() {
        HttpURLConnection connection = null;
        try {
            String target = url;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (baseUrl == null) {
                    throw new IllegalStateException("base url not set");
                }
                target = baseUrl + url;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method.name());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            if (callback != null) {
                callback.onResponse(code, new String(buffer.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public enum RequestMethod {
        GET, POST
    }

    public interface Callback {
        void onResponse(int code, String response);

        void onError(int code, Throwable e);
    }
}
