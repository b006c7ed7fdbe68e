/*
 * A no-argument action invoked through run.
 */
package coil.request;

public interface ActionCallback {
    void run();
}
