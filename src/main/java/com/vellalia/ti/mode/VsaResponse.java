package com.vellalia.ti.mode;

public class VsaResponse extends Response {

    private Vsa data;

    public Vsa getData() {
        return data;
    }

    public void setData(Vsa data) {
        this.data = data;
    }

}
