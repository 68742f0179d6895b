/*
 * Plain holder for the stored account's user name and password.
 */
package com.dravetix.navigation.map.lite.net.net.common.vo;

/**
 * The stored account the app logs in with.
 */
public class UserPasswordVO {

    private String userName;
    private String password;

    /**
     * Gives an empty account whose user name is null.
     */
    public UserPasswordVO() {
    }

    public UserPasswordVO(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
