/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.animation.Easing). */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad;

        /** The eased fraction for a time fraction t in [0, 1]. */
        public float apply(float t) {
            if (this == Linear) {
                return t;
            }
            return t < 0.5f ? 2 * t * t : 1 - (float) Math.pow(-2 * t + 2, 2) / 2;
        }
    }
}
