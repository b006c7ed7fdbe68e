/*
 * Long version of the same division: 9 and 2.0f give 4, and a factor of 0 returns 9.
 */
package app.view.tree;

public abstract class LongScaler {
    public static final long scaleLong(long value, float scaleFactor) {
        return scaleFactor == 0.0f ? value : (long) (value / scaleFactor);
    }
}
