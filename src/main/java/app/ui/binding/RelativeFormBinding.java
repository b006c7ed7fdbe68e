/*
 * Binds the relative_form layout: a RelativeLayout root with icons, two EditTexts, several text
 * views, a LinearLayout row and a nested RelativeLayout. inflateDefault and inflate both create
 * the tree and pass it to bind. bind checks thirteen ids in order and throws a
 * NullPointerException naming the first missing one. Only then does it cast the root and build the
 * immutable binding. Several fields carry names that differ from their layout ids, so the ids in
 * bind are the mapping to trust.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RelativeFormBinding {
    private final RelativeLayout root;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final EditText inputOne;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final LinearLayout buttonRow;
    public final TextView hintText;
    public final EditText inputTwo;
    public final TextView caption;
    public final TextView statusText;
    public final TextView errorText;
    public final TextView footerText;
    public final RelativeLayout bottomContainer;

    /**
     * Private; bind is the sole caller, so every child field is non-null after construction.
     */
    private RelativeFormBinding(RelativeLayout root, ImageView leftIcon, ImageView rightIcon, EditText inputOne,
            TextView labelOne, TextView labelTwo, LinearLayout buttonRow, TextView hintText, EditText inputTwo,
            TextView caption, TextView statusText, TextView errorText, TextView footerText,
            RelativeLayout bottomContainer) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.inputOne = inputOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.buttonRow = buttonRow;
        this.hintText = hintText;
        this.inputTwo = inputTwo;
        this.caption = caption;
        this.statusText = statusText;
        this.errorText = errorText;
        this.footerText = footerText;
        this.bottomContainer = bottomContainer;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * No parent means no parent-generated layout parameters and no attachment; the caller adds the
     * root to a container later.
     */
    public static RelativeFormBinding inflateDefault(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RelativeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly after inflation.
        View root = inflater.inflate(R.layout.relative_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeFormBinding bind(View view) {
        // leftIcon and rightIcon come from icon_first_2 and icon_second; lookup order decides
        // which missing id is reported first.
        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_first_2);
        if (leftIcon == null) {
            throw missingId(view, R.id.icon_first_2);
        }
        ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_second);
        if (rightIcon == null) {
            throw missingId(view, R.id.icon_second);
        }
        // inputOne is read from the id input, and inputTwo later from input_two_2.
        EditText inputOne = (EditText) ViewBindings.findChildViewById(view, R.id.input);
        if (inputOne == null) {
            throw missingId(view, R.id.input);
        }
        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, R.id.label_one_2);
        if (labelOne == null) {
            throw missingId(view, R.id.label_one_2);
        }
        // labelTwo is found under label_three; there is no label_two lookup in this binding.
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, R.id.label_three);
        if (labelTwo == null) {
            throw missingId(view, R.id.label_three);
        }
        // This reads the same id, action_button_7, that FrameTextBinding binds as actionRow; both
        // cast it to LinearLayout.
        LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.action_button_7);
        if (buttonRow == null) {
            throw missingId(view, R.id.action_button_7);
        }
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, R.id.hint_text_4);
        if (hintText == null) {
            throw missingId(view, R.id.hint_text_4);
        }
        EditText inputTwo = (EditText) ViewBindings.findChildViewById(view, R.id.input_two_2);
        if (inputTwo == null) {
            throw missingId(view, R.id.input_two_2);
        }
        TextView caption = (TextView) ViewBindings.findChildViewById(view, R.id.caption_2);
        if (caption == null) {
            throw missingId(view, R.id.caption_2);
        }
        // statusText comes from title_view_3 and errorText from subtitle_2, so the ids do not
        // follow the field names.
        TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.title_view_3);
        if (statusText == null) {
            throw missingId(view, R.id.title_view_3);
        }
        TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_2);
        if (errorText == null) {
            throw missingId(view, R.id.subtitle_2);
        }
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_5);
        if (footerText == null) {
            throw missingId(view, R.id.footer_text_5);
        }
        // A nested RelativeLayout distinct from the root; a different view type here throws
        // ClassCastException.
        RelativeLayout bottomContainer = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.container_6);
        if (bottomContainer == null) {
            throw missingId(view, R.id.container_6);
        }
        // The root cast happens last, after all thirteen lookups have passed, and the argument
        // order must match the constructor's parameters.
        return new RelativeFormBinding((RelativeLayout) view, leftIcon, rightIcon, inputOne, labelOne, labelTwo,
                buttonRow, hintText, inputTwo, caption, statusText, errorText, footerText, bottomContainer);
    }

    /**
     * Returns the exception for a missing child, labelled with the id's resource name.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
