/*
 * Callback that receives one selected value as a String.
 */
package app.util2;

public interface ValueSelectedListener {
    void onValueSelected(String value);
}
