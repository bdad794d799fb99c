package com.vellalia.ti.mode;

import java.io.Serializable;

/**
 * A user as the server sends it: id, user name, email and membership level vi.
 */
public class TUser implements Serializable {

    private int id;
    private String user;
    private String email;
    private String vi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVi() {
        return vi;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }
}
