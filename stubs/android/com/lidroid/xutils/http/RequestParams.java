/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (not served by any registry here):
 * request headers, form fields and file fields of one request.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> bodyParams = new LinkedHashMap<>();
    private final Map<String, FileBody> fileParams = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        // A second header with the same name replaces the first here, while xUtils 2's addHeader
        // keeps both and leaves replacing to setHeader.
        headers.put(name, value);
    }

    /** A form field; a null value is sent empty. */
    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value == null ? "" : value);
    }

    /** A file field; its presence makes the body multipart/form-data. */
    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.put(name, new FileBody(file, mimeType));
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public Map<String, FileBody> getFileParams() {
        return fileParams;
    }

    public static class FileBody {
        public final File file;
        public final String mimeType;

        FileBody(File file, String mimeType) {
            this.file = file;
            this.mimeType = mimeType;
        }
    }
}
