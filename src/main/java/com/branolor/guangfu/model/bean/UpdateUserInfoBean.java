package com.branolor.guangfu.model.bean;

/**
 * The reply to a profile change: whether it was made, and the server's message.
 */
public class UpdateUserInfoBean {

    private Status status;
    private boolean data;

    public Status getStatus() {
        return status;
    }

    public boolean isData() {
        return data;
    }
}
