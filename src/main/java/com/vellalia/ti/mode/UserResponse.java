/*
 * Extends Response with a single TUser payload stored in data.
 */
package com.vellalia.ti.mode;

public class UserResponse extends Response {

    private TUser data;

    public TUser getData() {
        return data;
    }

    public void setData(TUser data) {
        this.data = data;
    }
}
