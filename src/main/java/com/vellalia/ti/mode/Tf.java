/*
 * Serializable record of a boxed Integer id and two strings, tuli and pc. Because id is an
 * Integer, it reads as null until set, where a primitive int would read as 0.
 */
package com.vellalia.ti.mode;

import java.io.Serializable;

public class Tf implements Serializable {


    private Integer id;
    private String tuli;
    private String pc;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTuli() {
        return tuli;
    }

    public void setTuli(String tuli) {
        this.tuli = tuli;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }
}
