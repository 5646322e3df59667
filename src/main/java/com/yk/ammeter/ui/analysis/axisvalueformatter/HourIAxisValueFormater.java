/*
 * Formats chart x-axis values, returning an empty string for every value.
 */
package com.yk.ammeter.ui.analysis.axisvalueformatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class HourIAxisValueFormater implements IAxisValueFormatter {
    private String[] hour = new String[25];

    /**
     * Fills labels shifted by one slot: index 0 gets "" and index i+1 gets "i:00", so 25 slots
     * hold "0:00" through "23:00".
     */
    private String[] getHour(String[] hour) {
        for (int i = -1; i < hour.length - 1; i++) {
            if (i == -1) {
                hour[i + 1] = "";
            } else {
                hour[i + 1] = i + ":00";
            }
        }

        return hour;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        return "";
    }
}
