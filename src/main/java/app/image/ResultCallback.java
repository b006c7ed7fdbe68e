/*
 * Callback pair that reports either a failure or a success carrying a string result.
 */
package app.image;

public interface ResultCallback {
    void onFailure();
    void onSuccess(String result);
}
