/*
 * Extends Response with a single Gx payload stored in data.
 */
package com.vellalia.ti.mode;

public class GxResponse extends Response {


    private Gx data;

    public Gx getData() {
        return data;
    }

    public void setData(Gx data) {
        this.data = data;
    }
}
