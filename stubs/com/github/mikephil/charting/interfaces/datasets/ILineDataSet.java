// Stand-in for the MPAndroidChart library (not served by any registry): what LineData holds.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
