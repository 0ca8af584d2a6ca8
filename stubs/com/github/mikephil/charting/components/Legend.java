/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Legend): the colour key.
 * The plain PieChart draws it, when enabled, down its left side; the placement settings are not used. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendVerticalAlignment { CENTER }
    public enum LegendOrientation { VERTICAL }
    public enum LegendDirection { LEFT_TO_RIGHT }

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setDirection(LegendDirection value) {
    }
}
