/*
 * Binds the checkbox_form_2 layout: a ConstraintLayout root holding a submit button, five
 * checkboxes, a note field and a status text. inflate creates the tree and hands it to bind. bind
 * finds each child by id in order and builds the object only when all eight are present; otherwise
 * it throws, naming the first missing id.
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

/**
 * Created only through inflate or bind; all view fields are final and non-null once built.
 */
public final class CheckboxFormBinding2 {
    private final ConstraintLayout rootView;

    public final Button submitButton;

    public final CheckBox checkOne;

    public final CheckBox checkTwo;

    public final CheckBox checkThree;

    public final CheckBox checkFour;

    public final CheckBox checkFive;

    public final EditText noteInput;

    public final TextView statusText;

    private CheckboxFormBinding2(ConstraintLayout rootView, Button submitButton,
            CheckBox checkOne, CheckBox checkTwo, CheckBox checkThree,
            CheckBox checkFour, CheckBox checkFive, EditText noteInput,
            TextView statusText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.checkFive = checkFive;
        this.noteInput = noteInput;
        this.statusText = statusText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so the returned view is the layout root, then adds it to parent
     * only when attachToParent is true. A null parent is allowed only with false.
     */
    public static CheckboxFormBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.checkbox_form_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in field order, submit button first, so when several views are missing only
     * the first is named. The root is cast to ConstraintLayout only at the return, after all eight
     * lookups, so a missing child is reported before a wrong root type.
     */
    public static CheckboxFormBinding2 bind(View rootView) {
        // Each required child is looked up in turn; the last id tried names the missing view.
        int id;
        missingId: {
            id = R.id.submit_button_2;
            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.check_one;
            CheckBox checkOne = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkOne == null) {
                break missingId;
            }

            id = R.id.check_two;
            CheckBox checkTwo = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkTwo == null) {
                break missingId;
            }

            id = R.id.check_three;
            CheckBox checkThree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkThree == null) {
                break missingId;
            }

            id = R.id.check_four;
            CheckBox checkFour = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkFour == null) {
                break missingId;
            }

            id = R.id.check_five;
            CheckBox checkFive = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkFive == null) {
                break missingId;
            }

            id = R.id.note_input;
            EditText noteInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            // statusText is read from txt_tip, so a layout change must keep a TextView under that
            // id.
            id = R.id.txt_tip;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            return new CheckboxFormBinding2((ConstraintLayout) rootView, submitButton, checkOne,
                    checkTwo, checkThree, checkFour, checkFive, noteInput, statusText);
        }
        // Example: with check_three absent, the first three lookups pass, id still holds
        // R.id.check_three when the block is left, and its resource name ends the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
