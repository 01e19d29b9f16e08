/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (not served by any registry here): sends one
 * request with HttpURLConnection on a worker thread (named HttpUtils) and hands the answer text to the callback on the
 * main thread. POST sends the form fields urlencoded (UTF-8), or multipart/form-data when a file is
 * added; GET sends no body. An IOException or a non-2xx answer goes to onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing and never calls onStart or onLoading, while xUtils's send returns an
     * HttpHandler for cancelling and reports start and progress.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        // Starts a new thread for each request, where xUtils queues requests on a shared thread
        // pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<String> responseInfo = execute(method, url,
                            params == null ? new RequestParams() : params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(responseInfo);
                        }
                    });
                } catch (final HttpException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }, "HttpUtils").start();
    }

    private ResponseInfo<String> execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(asciiUrl(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                if (params.getFileParams().isEmpty()) {
                    writeForm(conn, params);
                } else {
                    writeMultipart(conn, params);
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            String text = readText(conn.getInputStream());
            return new ResponseInfo<>(text, conn.getHeaderFields());
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Percent-encodes what a URL may not carry raw (spaces, Chinese text in a query), as Android's HTTP stack does. */
    private static String asciiUrl(String url) {
        StringBuilder b = new StringBuilder();
        for (byte c : url.getBytes(StandardCharsets.UTF_8)) {
            if (c < 0 || c == ' ') {
                b.append(String.format("%%%02X", c & 0xff));
            } else {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    private static void writeForm(HttpURLConnection conn, RequestParams params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : params.getBodyParams().entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
    }

    private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
        String boundary = "----xUtilsBoundary" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> field : params.getBodyParams().entrySet()) {
            writeText(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\n\r\n" + field.getValue() + "\r\n");
        }
        for (Map.Entry<String, RequestParams.FileBody> field : params.getFileParams().entrySet()) {
            RequestParams.FileBody fileBody = field.getValue();
            writeText(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"; filename=\"" + fileBody.file.getName() + "\"\r\nContent-Type: " + fileBody.mimeType
                    + "\r\n\r\n");
            InputStream in = new FileInputStream(fileBody.file);
            copy(in, out);
            in.close();
            writeText(out, "\r\n");
        }
        writeText(out, "--" + boundary + "--\r\n");
        out.close();
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        copy(in, buffer);
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] bytes = new byte[8192];
        int n;
        while ((n = in.read(bytes)) != -1) {
            out.write(bytes, 0, n);
        }
    }
}
