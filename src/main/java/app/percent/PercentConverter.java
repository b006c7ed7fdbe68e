/*
 * Divides a percentage by 100.0 as a double, so 25 becomes 0.25.
 */
package app.percent;

public abstract class PercentConverter {
    public final static double toFraction(float percent){ return percent/100.0; }
}
