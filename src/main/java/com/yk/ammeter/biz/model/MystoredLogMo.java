/*
 * A stored-value log row in public fields; price and createtime are wrappers and may be null.
 */
package com.yk.ammeter.biz.model;

public class MystoredLogMo{
    public Double price;
    public int type;
    public String nicename;
    public Long createtime;
    public String sn;
}
