/*
 * Callback interface for reporting a chosen year, a year and month, or a full date.
 */
package com.yk.ammeter.widgets.mtime.interfaces;

public interface MTimeOnClickListener {

    /**  设置年 */
    void getYear(int year);

    /**  设置 年与月 */
    void getYear_Month(int year, int month);

    /**  设置 年月日 */
    void getYear_Month_Day(int year, int month,int day);

}
