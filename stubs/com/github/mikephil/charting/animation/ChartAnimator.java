// Stand-in for the MPAndroidChart chart library, which no registry here serves: the chart's animation phases. This stand-in does not animate: each
// animation ends at once, with both phases at 1, and the chart is redrawn.
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    private final Runnable redraw;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(Runnable redraw) {
        this.redraw = redraw;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateX(int durationMillis) {
        finish();
    }

    public void animateY(int durationMillis) {
        finish();
    }

    private void finish() {
        mPhaseX = 1f;
        mPhaseY = 1f;
        if (redraw != null) {
            redraw.run();
        }
    }
}
