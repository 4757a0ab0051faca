/*
 * Shared client for CMS endpoints. Each public method passes an HTTP method, a path, a result
 * class and key/value params to request, which runs the call on a thread pool, unwraps the JSON
 * envelope, parses data by cls and posts one onSuccess or onFailure to the main looper. Failures
 * of every kind, whether an HTTP status, a false state or an exception, reach the subscriber as a
 * string.
 */
package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cj.yun.jiayu.R;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the CMS server. Each runs on a background thread and reports to its subscriber on
 * the main thread.
 */
public class CTMediaCloudRequest {

    private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();

    /**
     * A cached pool starts a new thread when none is idle, so concurrent requests do not wait on
     * each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever pool thread finished.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CTMediaCloudRequest() {
    }

    public static CTMediaCloudRequest getInstance() {
        return INSTANCE;
    }

    public void sendPushToken(String token, String alias, CmsSubscriber<String> s) {
        request("POST", "push/token", String.class, false, s, "token", token, "alias", alias);
    }

    public <T> void requestRongJunQRCode(String memberId, Class<T> cls, CmsSubscriber<T> s) {
        request("GET", "rongjun/code", cls, false, s, "memberid", memberId);
    }

    public <T> void requestWeiBoVideoUrl(String contentid, Class<T> cls, CmsSubscriber<T> s) {
        request("GET", "weibo/video", cls, false, s, "contentid", contentid);
    }

    public <T> void requestActivityApplyList(String memberId, int status, Class<T> cls, CmsSubscriber<List<T>> s) {
        // list is true, so data is parsed as a JSON array into a List of cls; status is sent as
        // its decimal string.
        request("GET", "activity/apply", cls, true, s, "memberid", memberId, "status", String.valueOf(status));
    }

    /**
     * Sends the key/value params (query string for GET, form body for POST) and unwraps the
     * {"state", "data", "message"} envelope: data is parsed into cls, or into a list of cls when
     * list is set.
     */
    private <D> void request(final String method, final String path, final Class<?> cls, final boolean list,
                             final CmsSubscriber<D> s, final String... params) {
        // Read on the caller's thread before the task is queued; the subscriber's context supplies
        // the base url.
        final String baseUrl = s.getContext().getString(R.string.cms_base_url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder query = new StringBuilder();
                    // params alternate key and value: "memberid","7","status","1" gives
                    // memberid=7&status=1. Null values are sent as empty, and only values are
                    // URL-encoded.
                    for (int i = 0; i < params.length; i += 2) {
                        query.append(i == 0 ? "" : "&").append(params[i]).append('=')
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    boolean post = "POST".equals(method);
                    // For GET the query goes into the url, as in base + "rongjun/code?memberid=7";
                    // for POST the url has no query and the same string is written as the form
                    // body.
                    HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path + (post ? "" : "?" + query)).openConnection();
                    conn.setRequestMethod(method);
                    // Ten-second limits for connecting and for reading; a timeout throws and is
                    // handled by the catch below.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (post) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(query.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Any status other than 200, 204 included, fails with a text such as "HTTP 404
                    // Not Found".
                    if (code != HttpURLConnection.HTTP_OK) {
                        conn.disconnect();
                        deliverFailure(s, "HTTP " + code + " " + conn.getResponseMessage());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    JSONObject envelope = JSON.parseObject(body.toString("UTF-8"));
                    // A missing or false state is a failure that carries the server's message,
                    // which may be null.
                    if (!envelope.getBooleanValue("state")) {
                        deliverFailure(s, envelope.getString("message"));
                        return;
                    }
                    String data = envelope.getString("data");
                    // Null data succeeds with null, and a String target gets the raw data text.
                    // Otherwise data becomes a List of cls or a single cls bean, and a parse error
                    // fails through the catch.
                    Object result = data == null ? null
                            : cls == String.class ? data
                            : list ? JSON.parseArray(data, cls)
                            : FastJsonTools.createJsonBean(data, cls);
                    deliverSuccess(s, result);
                } catch (Exception e) {
                    // Falls back to toString when the exception has no message, so the failure
                    // text is not null here.
                    deliverFailure(s, e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
        });
    }

    private <D> void deliverSuccess(final CmsSubscriber<D> s, final Object result) {
        handler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // Unchecked cast: request chose the result's type from cls and list, so that type
                // must match the subscriber's D.
                s.onSuccess((D) result);
            }
        });
    }

    private void deliverFailure(final CmsSubscriber<?> s, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                s.onFailure(error);
            }
        });
    }
}
