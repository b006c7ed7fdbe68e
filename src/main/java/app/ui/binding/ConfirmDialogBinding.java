/*
 * Binds the confirm_dialog layout, a ConstraintLayout root with two buttons and two texts. inflate
 * creates the tree and passes it to bind. bind finds the four children by id in order and throws,
 * naming the first missing id, if any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ConfirmDialogBinding {
    private final ConstraintLayout rootView;

    public final Button positiveButton;

    public final Button negativeButton;

    public final TextView titleText;

    public final TextView messageText;

    private ConfirmDialogBinding(ConstraintLayout rootView, Button positiveButton,
            Button negativeButton, TextView titleText,
            TextView messageText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached and adds the view to parent only when attachToParent is true, so the
     * returned root is always the layout's own top view; a null parent needs false.
     */
    public static ConfirmDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each child is cast to its field type as soon as it is found, so a view of another class
     * under one of these ids throws ClassCastException rather than the missing-view message.
     */
    public static ConfirmDialogBinding bind(View rootView) {
        // Each required child is looked up in turn; the last id tried names the missing view.
        int id;
        missingId: {
            id = R.id.action_button_5;
            Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            // The ids read here and below differ from the field names; layout edits must keep
            // exactly these ids on views of the cast types.
            id = R.id.preview_image;
            Button negativeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.footnote_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.txt_tip;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            return new ConfirmDialogBinding((ConstraintLayout) rootView, positiveButton,
                    negativeButton, titleText, messageText);
        }
        // Example: if only txt_tip is missing, the first three lookups pass, and the message names
        // txt_tip's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
