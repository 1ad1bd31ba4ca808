/*
 * Holds the logged-in user's uid, token and user name as plain strings, each with a getter and a
 * setter; the user name keeps its snake-case spelling in field, getter and setter.
 */
package com.oblerix.app.bean;

/**
 * 登录用户
 */
public class User extends Entity {

    private String uid;
    private String token;
    private String user_name;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
