/*
 * Labels day-of-month chart x values. The constructor builds day+1 labels, "" at index 0 and "N日"
 * after it, and getFormattedValue truncates x and wraps it by the array length. With day 30, x 31
 * wraps to index 0 and shows "".
 */
package com.yk.ammeter.ui.analysis.axisvalueformatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayIAxisValueFormater implements IAxisValueFormatter {


    public DayIAxisValueFormater(int day) {
        this.day = new String[day+1];
        getHour(this.day);
    }

    /**
     * Field initializers run before the constructor body, so the constructor replaces this 31-slot
     * array.
     */
    private String[] day = new String[31];

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        return day[(int) v % day.length];
    }

    private String[] getHour(String[] hour) {
        for (int i = 0; i < hour.length; i++) {
            if (i == 0) {
                hour[i] = "";
            } else {
                hour[i] = i + "日";
            }
        }

        return hour;
    }
}
