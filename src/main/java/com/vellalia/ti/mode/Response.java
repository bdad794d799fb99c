package com.vellalia.ti.mode;

/**
 * Base of the *Response classes: the code of a server answer {"code":N,"data":...}.
 */
public class Response {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
