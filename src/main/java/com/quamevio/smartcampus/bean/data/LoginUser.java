/*
 * Plain mutable holder for an id, ip, user and psw; all four are stored and returned as given,
 * with no checks and no defaults beyond Java's 0 and null.
 */
package com.quamevio.smartcampus.bean.data;

public class LoginUser {
    private int id;
    private String ip;
    private String user;
    private String psw;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }
}
