package listener;

/**
 * Told when a bottom dialog that was opened from a screen has been dismissed, so the screen can
 * refresh what the dialog may have changed.
 */
public interface DismissListener {

    void onDismiss();
}
