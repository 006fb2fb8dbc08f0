package com.welbedex.shinetools.addstation.bean;

/**
 * The user the server created (the obj of its answer).
 */
public class AddUserBean {
    private int id;
    private String userName;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
