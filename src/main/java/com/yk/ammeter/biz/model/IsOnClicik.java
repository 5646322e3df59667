/*
 * Holds a group name and a boolean flag read through isonclicik().
 */
package com.yk.ammeter.biz.model;

public class IsOnClicik {
    String group_name;
    boolean isonclicik;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Returns the flag, which is false until setIsonclicik is called.
     */
    public boolean isonclicik() {
        return isonclicik;
    }

    public void setIsonclicik(boolean isonclicik) {
        this.isonclicik = isonclicik;
    }
}
