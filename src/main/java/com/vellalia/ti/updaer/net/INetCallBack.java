/*
 * Callback for a text request: success receives the response string, and failed receives the
 * error.
 */
package com.vellalia.ti.updaer.net;

public interface INetCallBack {
    void success(String response);
    void failed(Throwable error);
}
