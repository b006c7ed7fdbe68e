/*
 * Declares one no-argument callback, run through perform().
 */
package app.common.listener;

public interface ActionCallback {
    public void perform();
}
