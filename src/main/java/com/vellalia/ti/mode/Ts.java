package com.vellalia.ti.mode;

import java.io.Serializable;

/**
 * Tip text from at.php.
 */
public class Ts implements Serializable {

    private String ts;

    public String getTs() {
        return ts;
    }
}
