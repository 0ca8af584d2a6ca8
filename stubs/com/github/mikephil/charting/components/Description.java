/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Description): the text in
 * a chart's corner, which the plain PieChart does not draw. */
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
