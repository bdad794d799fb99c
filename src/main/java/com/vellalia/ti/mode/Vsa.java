package com.vellalia.ti.mode;

import java.io.Serializable;

/**
 * The video link yzbs.php gives a member.
 */
public class Vsa implements Serializable {

    private String lj;

    public String getLj() {
        return lj;
    }
}
