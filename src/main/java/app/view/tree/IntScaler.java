/*
 * Divides an int by a factor, truncating toward zero; a zero factor returns the value unchanged.
 * For example, 10 and 4.0f give 2.
 */
package app.view.tree;

public abstract class IntScaler {
    public static final int scaleInt(int value, float scaleFactor) {
        return scaleFactor == 0.0f ? value : (int) (value / scaleFactor);
    }
}
