/*
 * Carries the status code and message that every server answer shares. Each response class extends
 * it and adds its own payload beside them.
 */
package com.dorriren.hxcloud.vo;

import java.io.Serializable;

/**
 * Common part of every answer: code ("101" success, "204" nothing found) and msg.
 */
public class BaseModel implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
