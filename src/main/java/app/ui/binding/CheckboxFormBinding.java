/*
 * Holds typed references to the views of the checkbox form layout: a submit button, six
 * checkboxes, a text input and a message text under a ConstraintLayout root. inflate creates the
 * layout unattached, optionally adds it to the parent, and passes it to bind. bind looks each view
 * up by id in a fixed order. It either returns a fully filled binding or throws an exception
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class CheckboxFormBinding {
    /**
     * Kept private and exposed through getRoot. It is the same view that was passed to bind, cast
     * to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final Button submitButton;

    public final CheckBox optionBox1;

    public final CheckBox optionBox2;

    public final CheckBox optionBox3;

    public final CheckBox optionBox4;

    public final CheckBox optionBox5;

    public final CheckBox optionBox6;

    public final EditText inputField;

    /**
     * Filled from the view with id footer_text.
     */
    public final TextView messageText;

    private CheckboxFormBinding(
            ConstraintLayout rootLayout,
            Button submitButton,
            CheckBox optionBox1,
            CheckBox optionBox2,
            CheckBox optionBox3,
            CheckBox optionBox4,
            CheckBox optionBox5,
            CheckBox optionBox6,
            EditText inputField,
            TextView messageText) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.optionBox1 = optionBox1;
        this.optionBox2 = optionBox2;
        this.optionBox3 = optionBox3;
        this.optionBox4 = optionBox4;
        this.optionBox5 = optionBox5;
        this.optionBox6 = optionBox6;
        this.inputField = inputField;
        this.messageText = messageText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflated unattached so bind receives the form root; parent must be non-null when
     * attachToParent is true.
     */
    public static CheckboxFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attachToRoot is false still lets the inflater build the root's
        // layout params from the parent's type. The form therefore keeps its declared width and
        // height once it is added.
        View root = inflater.inflate(R.layout.checkbox_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckboxFormBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Each step sets id before searching, so breaking out of this labelled block leaves id
        // holding the first view that was absent, and the views found before it are dropped. For
        // example, if optionBox3 is absent, optionBox1 and optionBox2 are found, id stays at
        // R.id.optionBox3, and the code after the block reports that id.
        missingId: {
            id = R.id.submitButton;
            // findChildViewById returns null when no view with that id is found under rootView.
            // Its generic result is cast at this assignment, so a view of another widget type
            // throws ClassCastException instead of breaking out of the block.
            Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.optionBox1;
            CheckBox optionBox1 = ViewBindings.findChildViewById(rootView, R.id.optionBox1);
            if (optionBox1 == null) {
                break missingId;
            }

            id = R.id.optionBox2;
            CheckBox optionBox2 = ViewBindings.findChildViewById(rootView, R.id.optionBox2);
            if (optionBox2 == null) {
                break missingId;
            }

            id = R.id.optionBox3;
            CheckBox optionBox3 = ViewBindings.findChildViewById(rootView, R.id.optionBox3);
            if (optionBox3 == null) {
                break missingId;
            }

            id = R.id.optionBox4;
            CheckBox optionBox4 = ViewBindings.findChildViewById(rootView, R.id.optionBox4);
            if (optionBox4 == null) {
                break missingId;
            }

            id = R.id.optionBox5;
            CheckBox optionBox5 = ViewBindings.findChildViewById(rootView, R.id.optionBox5);
            if (optionBox5 == null) {
                break missingId;
            }

            id = R.id.optionBox6;
            CheckBox optionBox6 = ViewBindings.findChildViewById(rootView, R.id.optionBox6);
            if (optionBox6 == null) {
                break missingId;
            }

            id = R.id.inputField;
            EditText inputField = ViewBindings.findChildViewById(rootView, R.id.inputField);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
            if (messageText == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The cast requires the root itself to
            // be a ConstraintLayout.
            return new CheckboxFormBinding((ConstraintLayout) rootView, submitButton, optionBox1, optionBox2,
                    optionBox3, optionBox4, optionBox5, optionBox6, inputField, messageText);
        }
        // getResourceName gives the full package:type/entry name of the id, which is appended to
        // the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
