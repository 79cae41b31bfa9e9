package com.garvirex.ultramilk.febi;

/**
 * One row of the header table: a theme's pid and its name.
 */
public class Headerlist {
    private String pid;
    private String p_name;

    public Headerlist(String pid, String p_name) {
        this.pid = pid;
        this.p_name = p_name;
    }

    public String getPid() {
        return pid;
    }

    public String getP_name() {
        return p_name;
    }
}
