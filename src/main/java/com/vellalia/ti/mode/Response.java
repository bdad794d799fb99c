package com.vellalia.ti.mode;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Base of the *Response classes: the code of a server answer {"code":N,"data":...}.
 */
public class Response {

    private int code;

    /** The answer as the given type, or null when the body is empty or not JSON (an error or proxy page). */
    public static <T extends Response> T parse(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
