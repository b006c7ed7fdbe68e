/*
 * Callback interface with one no-argument method, onConfirm, for implementers.
 */
package in.dortavik.timelybills.accountmanager;

public interface ConfirmActionListener {
    public void onConfirm();
}
