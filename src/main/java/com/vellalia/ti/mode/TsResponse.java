/*
 * Extends Response with a single Ts payload stored in data.
 */
package com.vellalia.ti.mode;

public class TsResponse extends Response {


    private Ts data;

    public Ts getData() {
        return data;
    }

    public void setData(Ts data) {
        this.data = data;
    }
}
