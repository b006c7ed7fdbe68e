// Stand-in for the MPAndroidChart chart library, which no registry here serves: the text drawn in a corner of the chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";
    private float[] position;

    public void setText(String text) {
        this.text = text;
    }

    /** Places the text's right end at this point of the chart view, instead of the corner. */
    public void setPosition(float x, float y) {
        position = new float[] {x, y};
    }

    public float[] getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }
}
