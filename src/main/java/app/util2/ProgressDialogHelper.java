package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Keeps at most one tracked progress dialog for the whole app.
 */
public abstract class ProgressDialogHelper {
    private static ProgressDialog dialog = null;
    public static void show(Activity activity, String msgArg) {
        // The earlier dialog is forgotten before it is dismissed, so a dismiss that throws does
        // not leave it in the shared field.
        if(dialog != null){
            Dialog previous = dialog;
            dialog = null;
            previous.dismiss();
        }
        if(dialog ==null){
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            if(msgArg==null){
                dialog.setMessage("Loading....");
            }else{
                dialog.setMessage(msgArg);
            }
            dialog.show();
        }
    }

    /**
     * Does nothing when no dialog is tracked, so calling it twice has no effect.
     */
    public static void dismiss() {
        Dialog current = dialog;
        if(current !=null){
            dialog = null;
            current.dismiss();
        }
    }
}
