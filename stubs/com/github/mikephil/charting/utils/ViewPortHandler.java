/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.ViewPortHandler): the area a
 * chart draws in, handed to value formatters. */
package com.github.mikephil.charting.utils;

/**
 * Empty here, unlike the library's class, which tracks the chart's content bounds, scale and
 * translation.
 */
public class ViewPortHandler {
}
