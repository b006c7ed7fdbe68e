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

/**
 * Holds the views of one inflated layout; every field is required and non-null after bind.
 */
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
     * Inflates with no parent, so the root gets no parent layout params and is not attached.
     */
    public static RelativeFormBinding inflateDefault(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so layout params come from the parent, then attaches by hand only
     * when asked; a null parent with attachToParent true fails at addView.
     */
    public static RelativeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558853, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and the first missing view throws, so only one missing ID is
     * reported per call.
     */
    public static RelativeFormBinding bind(View view) {
        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362076);
        if (leftIcon == null) {
            throw missingId(view, 2131362076);
        }
        ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362102);
        if (rightIcon == null) {
            throw missingId(view, 2131362102);
        }
        // Declared types are checked only by the cast; a view with this ID of another type throws
        // ClassCastException instead of the missing-view exception.
        EditText inputOne = (EditText) ViewBindings.findChildViewById(view, 2131362355);
        if (inputOne == null) {
            throw missingId(view, 2131362355);
        }
        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, 2131362356);
        if (labelOne == null) {
            throw missingId(view, 2131362356);
        }
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, 2131363376);
        if (labelTwo == null) {
            throw missingId(view, 2131363376);
        }
        LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(view, 2131365234);
        if (buttonRow == null) {
            throw missingId(view, 2131365234);
        }
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, 2131365409);
        if (hintText == null) {
            throw missingId(view, 2131365409);
        }
        EditText inputTwo = (EditText) ViewBindings.findChildViewById(view, 2131365955);
        if (inputTwo == null) {
            throw missingId(view, 2131365955);
        }
        TextView caption = (TextView) ViewBindings.findChildViewById(view, 2131365956);
        if (caption == null) {
            throw missingId(view, 2131365956);
        }
        TextView statusText = (TextView) ViewBindings.findChildViewById(view, 2131366097);
        if (statusText == null) {
            throw missingId(view, 2131366097);
        }
        TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131366235);
        if (errorText == null) {
            throw missingId(view, 2131366235);
        }
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, 2131366457);
        if (footerText == null) {
            throw missingId(view, 2131366457);
        }
        RelativeLayout bottomContainer = (RelativeLayout) ViewBindings.findChildViewById(view, 2131366514);
        if (bottomContainer == null) {
            throw missingId(view, 2131366514);
        }
        // The root cast assumes the layout's top view is a RelativeLayout.
        return new RelativeFormBinding((RelativeLayout) view, leftIcon, rightIcon, inputOne, labelOne, labelTwo,
                buttonRow, hintText, inputTwo, caption, statusText, errorText, footerText, bottomContainer);
    }

    /**
     * Returns rather than throws so callers write throw and the branch ends for the compiler.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
