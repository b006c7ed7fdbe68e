/*
 * Contract with paired start and stop callbacks and no return values.
 */
package app.dispatch;

public interface Lifecycle {
    void onStart();
    void onStop();
}
