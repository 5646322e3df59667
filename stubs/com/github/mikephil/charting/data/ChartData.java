// Stand-in for the MPAndroidChart library (not served by any registry): the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData<T> {
    private final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Nothing is drawn, so there are no cached bounds to recompute.
     */
    public void notifyDataChanged() {
    }
}
