/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (not served by any registry here):
 * the failure handed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

/**
 * Holds only a message or a cause; the xUtils 2 class also carries an exception code, read with
 * getExceptionCode, which this stub lacks.
 */
public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
