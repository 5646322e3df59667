/*
 * A Serializable message record held entirely in public fields with no accessors.
 */
package com.yk.ammeter.biz.model;

import java.io.Serializable;

public class MessageMo implements Serializable {
    public String id;
    public String wipm_sn;
    public String sn;
    public String title;
    public String message;
    public String billNo; //订单编号
    /**
     * A Long wrapper, so it is null when unset and unboxing it then throws.
     */
    public Long createtime;
    public String reading;

    public int type;
}
