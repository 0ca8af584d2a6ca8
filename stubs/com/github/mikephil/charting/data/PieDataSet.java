/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieDataSet): the slices, their
 * colours and how their values are written (read by PieChart). The plain PieChart writes the values
 * inside the slices, so the spacing, shift and leader-line settings are not used. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public class PieDataSet {
    public enum ValuePosition { OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private int[] colors = {Color.GRAY};
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 17f;
    public IValueFormatter valueFormatter;

    /**
     * The label is dropped here; the library keeps it as the data set's name.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = sizeDp;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setSliceSpace(float degrees) {
    }

    public void setSelectionShift(float shift) {
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setValueLineColor(int color) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
