/*
 * Extends Response with a payload that is a list of Pj items, held in data.
 */
package com.vellalia.ti.mode;

import java.util.List;

public class PjResponse extends Response {

    private List<Pj> data;

    public List<Pj> getData() {
        return data;
    }

    public void setData(List<Pj> data) {
        this.data = data;
    }

}
