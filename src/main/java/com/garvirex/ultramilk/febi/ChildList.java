package com.garvirex.ultramilk.febi;

/**
 * One row of the child table: a sub-topic's cid, its name and the pid of its theme.
 */
public class ChildList {
    private String cid;
    private String c_name;
    private String pid;

    public ChildList(String cid, String c_name, String pid) {
        this.cid = cid;
        this.c_name = c_name;
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public String getC_name() {
        return c_name;
    }
}
