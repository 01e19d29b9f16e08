/*
 * Sends HTTP requests through one shared xUtils HttpUtils and carries a session cookie across
 * them. Both public methods end in send, which attaches the stored cookie. On success, keepCookie
 * replaces it from the response's Set-Cookie headers before the caller's callback runs. Failures
 * pass straight through and leave the cookie as it was.
 */
package com.dorriren.hxcloud.base;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

/**
 * Sends the app's requests and keeps the session: the cookie the server sets (Set-Cookie) is sent
 * back as Cookie on the next calls.
 */
public class RequestUtil {

    private static final HttpUtils httpUtils = new HttpUtils();
    /**
     * Set only from a successful response; until then it is null and requests go without a Cookie
     * header.
     */
    private static String cookie;

    /** Sends the request (params may be null) on the session. */
    public static void requestOnSession(HttpRequest.HttpMethod method, String url, RequestParams params,
                                        RequestCallBack<String> callBack) {
        send(method, url, params == null ? new RequestParams() : params, callBack);
    }

    /** Like requestOnSession, but the params go as request headers instead of a body. */
    public static void requestWithHeaders(HttpRequest.HttpMethod method, String url, RequestParams params,
                                RequestCallBack<String> callBack) {
        RequestParams headers = new RequestParams();
        if (params != null) {
            // Only body params become headers, e.g. a body param TOKEN=abc is sent as header
            // TOKEN: abc.
            for (Map.Entry<String, String> param : params.getBodyParams().entrySet()) {
                headers.addHeader(param.getKey(), param.getValue());
            }
        }
        send(method, url, headers, callBack);
    }

    private static void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                             final RequestCallBack<String> callBack) {
        if (cookie != null) {
            params.addHeader("Cookie", cookie);
        }
        httpUtils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The cookie is stored before the callback runs, so a request started inside the
                // callback already carries it.
                keepCookie(responseInfo.getHeaders("Set-Cookie"));
                callBack.onSuccess(responseInfo);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onFailure(error, msg);
            }
        });
    }

    /** Keeps the name=value part of each cookie the server set. */
    private static void keepCookie(List<String> setCookies) {
        // An empty header list keeps the old cookie; a response that sets any cookies replaces the
        // whole stored value.
        if (setCookies.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String setCookie : setCookies) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            // E.g. "JSESSIONID=abc; Path=/; HttpOnly" keeps "JSESSIONID=abc", and two headers
            // "a=1; Path=/" and "b=2" become "a=1; b=2".
            sb.append(setCookie.split(";")[0].trim());
        }
        cookie = sb.toString();
    }
}
