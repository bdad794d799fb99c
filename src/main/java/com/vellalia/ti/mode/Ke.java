package com.vellalia.ti.mode;

import java.io.Serializable;

/**
 * One course of the z.php list.
 */
public class Ke implements Serializable {

    private int id;
    private String title;
    private String pic;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
