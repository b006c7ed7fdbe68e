/*
 * Callback that receives a single String result.
 */
package app.callback2;

public interface StringCallback {
    void onResult(String result);
}
