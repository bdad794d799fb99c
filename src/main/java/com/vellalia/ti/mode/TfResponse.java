/*
 * Extends Response with a payload that is a list of Tf records, held in data.
 */
package com.vellalia.ti.mode;

import java.util.List;

public class TfResponse extends Response {

    private List<Tf> data;

    public List<Tf> getData() {
        return data;
    }

    public void setData(List<Tf> data) {
        this.data = data;
    }

}
