/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Description): the text in
 * a chart's corner. */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;
    private final String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
