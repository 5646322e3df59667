/*
 * Labels month chart x values from a 13-slot array with "" at 0 and "N月" at 1 through 12. Values
 * are truncated and wrapped by 13, so x 13 shows "".
 */
package com.yk.ammeter.ui.analysis.axisvalueformatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MonthIAxisValueFormater implements IAxisValueFormatter {


    public MonthIAxisValueFormater() {
        getHour(month);
    }

    /**
     * This initializer runs before the constructor body, so getHour fills this array.
     */
    private String[] month = new String[13];

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        return month[(int) v % month.length];
    }

    private String[] getHour(String[] hour) {
        for (int i = 0; i < hour.length; i++) {
            if (i == 0) {
                hour[i] = "";
            } else {
                hour[i] = i + "月";
            }
        }

        return hour;
    }
}
