/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (not served by any registry here):
 * the answer body and the response headers.
 */
package com.lidroid.xutils.http;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ResponseInfo<T> {

    public final T result;
    private final Map<String, List<String>> headers;

    public ResponseInfo(T result, Map<String, List<String>> headers) {
        this.result = result;
        this.headers = headers;
    }

    /** All values of a response header (name compared ignoring case); empty if absent. */
    public List<String> getHeaders(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return Collections.emptyList();
    }
}
