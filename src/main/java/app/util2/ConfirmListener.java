/*
 * Single no-argument callback, onConfirm, that returns nothing.
 */
package app.util2;

public interface ConfirmListener {

    void onConfirm();
}
