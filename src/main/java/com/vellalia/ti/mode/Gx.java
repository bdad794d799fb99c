/*
 * Serializable holder pairing an integer version code with a URL string, read and set only through
 * plain accessors.
 */
package com.vellalia.ti.mode;

import java.io.Serializable;

public class Gx implements Serializable {

    private int getVersionCode;
    private String url;

    public int getGetVersionCode() {
        return getVersionCode;
    }

    public void setGetVersionCode(int getVersionCode) {
        this.getVersionCode = getVersionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
