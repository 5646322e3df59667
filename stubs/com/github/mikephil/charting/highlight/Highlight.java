// Stand-in for the MPAndroidChart library (not served by any registry): a selected value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
