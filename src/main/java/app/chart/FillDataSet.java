/*
 * Adds fill settings (drawable, colour, alpha and fill line width) to StrokeDataSet.
 */
package app.chart;

import android.graphics.drawable.Drawable;

public interface FillDataSet extends StrokeDataSet
{

	public Drawable getFillDrawable();

	public int getFillColor();

	public boolean isDrawFilledArea();

	public int getFillAlpha();

	public float getFillLineWidth();
}
