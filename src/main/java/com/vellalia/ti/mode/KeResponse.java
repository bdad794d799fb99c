/*
 * Extends Response with a payload that is a list of Ke items, held in data.
 */
package com.vellalia.ti.mode;

import java.util.List;

public class KeResponse extends Response {

    private List<Ke> data;

    public List<Ke> getData() {
        return data;
    }

    public void setData(List<Ke> data) {
        this.data = data;
    }

}
