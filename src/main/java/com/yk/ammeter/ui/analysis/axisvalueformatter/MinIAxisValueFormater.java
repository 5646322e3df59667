package com.yk.ammeter.ui.analysis.axisvalueformatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MinIAxisValueFormater implements IAxisValueFormatter {

    /**
     * v is the minute of the day: 0 reads "0:00", 75 reads "1:15", and 1440 wraps to "0:00".
     */
    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        int minute = (int) v % (24 * 60);
        return minute / 60 + ":" + (minute % 60 < 10 ? "0" : "") + minute % 60;
    }
}
