/*
 * Holds login fields and joins them, unencoded and in a fixed order, into a form body such as
 * "username=u&password=p&ip=i".
 */
package com.quarevia.trs.sorting.bean;

public class LoginRequest {

    private String username;
    private String password;
    private String ip;

    public LoginRequest(String username, String password, String ip) {
        this.username = username;
        this.password = password;
        this.ip = ip;
    }

    public String getContent() {
        return "username=" + username + "&password=" + password + "&ip=" + ip;
    }
}
