package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's wait dialog: a spinner with a message that the user cannot cancel.
 */
public class ProgressDialog2 extends ProgressDialog {

    public ProgressDialog2(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
    }
}
