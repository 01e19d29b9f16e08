/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest (not served by any registry here):
 * only the HttpMethod enum the app uses.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * xUtils 2 also lists PUT, DELETE, HEAD and other methods; only GET and POST exist here.
         */
        GET, POST
    }
}
