/*
 * Holds a time, a week number and two flags as public fields.
 */
package com.yk.ammeter.biz.model;

public class MTimeDataBean {

    public boolean isAttime;
    public boolean isCheackTime;
    public int week;
    public int time;

    /**
     * Leaves week unchanged. The Boolean arguments unbox into boolean fields, so passing null
     * throws NullPointerException.
     */
    public void setMTimeData( int time, Boolean isCheackTime,Boolean isAttime) {
        this.time = time;
        this.isAttime = isCheackTime;
        this.isCheackTime = isAttime;
    }
}
