package com.vellalia.ti.mode;

import java.io.Serializable;

/**
 * One review of the pja.php list: who wrote it and its text.
 */
public class Pj implements Serializable {

    private String username;
    private String pjs;

    public String getUsername() {
        return username;
    }

    public String getPjs() {
        return pjs;
    }
}
