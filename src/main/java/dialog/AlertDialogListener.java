package dialog;

/**
 * Told which of an alert sheet's two buttons was tapped, with the sheet's dialog type.
 */
public interface AlertDialogListener {

    void onLeftButtonClick(int dialogType);

    void onRightButtonClick(int dialogType);
}
