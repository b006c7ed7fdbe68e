/*
 * Binds the edit screen layout to typed references for its divider, input field, save button and
 * hint text. inflate inflates R.layout.activity_edit and passes the result to bind, which checks
 * the four children in order and throws, naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class EditEntryBinding {
    /**
     * Kept as plain View because the R.id.line_view lookup is not cast.
     */
    public final View divider;

    public final EditText inputField;

    public final Button saveButton;

    /**
     * Filled from R.id.labelListTxt.
     */
    public final TextView hintText;

    private final RelativeLayout rootView;

    private EditEntryBinding(RelativeLayout rootView, View divider, EditText inputField,
            Button saveButton, TextView hintText) {
        this.rootView = rootView;
        this.divider = divider;
        this.inputField = inputField;
        this.saveButton = saveButton;
        this.hintText = hintText;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so layout parameters declared on the root in XML
     * are not applied until the caller adds the view to a parent.
     */
    public static EditEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditEntryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and is done by addView instead; when attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.activity_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditEntryBinding bind(View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it holding the ID that returned null,
        // and the message below reports that ID.
        missingId: {
            id = R.id.line_view;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.inputTxt;
            EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.labelListTxt;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The root cast to RelativeLayout comes after all lookups, so a root of the wrong type
            // throws ClassCastException only once every child is present.
            return new EditEntryBinding((RelativeLayout) rootView, divider, inputField,
                    saveButton, hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
