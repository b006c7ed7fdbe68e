// Stand-in for the MPAndroidChart chart library, which no registry here serves: easing curves.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** A curve mapping elapsed time (0 to 1) to progress. */
    public interface EasingFunction extends TimeInterpolator {
    }

    /** The curves named by the library's older API. */
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInOutCubic, EaseInSine
    }

    public static final EasingFunction Linear = t -> t;
    public static final EasingFunction EaseInQuad = t -> t * t;
    public static final EasingFunction EaseOutQuad = t -> -t * (t - 2f);
    public static final EasingFunction EaseInOutQuad = t -> {
        float d = t * 2f;
        return d < 1f ? 0.5f * d * d : -0.5f * ((d - 1f) * (d - 3f) - 1f);
    };
    public static final EasingFunction EaseInOutCubic = t -> {
        float d = t * 2f;
        if (d < 1f) {
            return 0.5f * d * d * d;
        }
        d -= 2f;
        return 0.5f * (d * d * d + 2f);
    };
    public static final EasingFunction EaseInSine = t -> 1f - (float) Math.cos(t * Math.PI / 2d);
}
