/*
 * Binds the header layout, whose root is a LinearLayout, to two text views and a ConstraintLayout
 * found by id. inflate creates the tree and attaches it when asked; bind resolves the children or
 * throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class HeaderBinding {
    /**
     * The same object as innerLayout, since bind passes the root for both.
     */
    private final LinearLayout rootLayout;

    public final TextView primaryText;
    public final TextView secondaryText;
    public final LinearLayout innerLayout;
    public final ConstraintLayout constraintLayout;

    private HeaderBinding(LinearLayout rootLayout, TextView primaryText, TextView secondaryText,
            LinearLayout innerLayout, ConstraintLayout constraintLayout) {
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.innerLayout = innerLayout;
        this.constraintLayout = constraintLayout;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates unattached and adds to parent only if attachToParent is true, in which case parent must be
     * non-null.
     */
    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static HeaderBinding bind(View view) {
        int id;

        // If view is not a ViewGroup, findChildViewById returns null at once and the exception
        // names primary_text.
        id = R.id.primary_text;
        TextView primaryText = (TextView) ViewBindings.findChildViewById(view, R.id.primary_text);
        if (primaryText != null) {
            id = R.id.secondary_text;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, R.id.secondary_text);
            if (secondaryText != null) {
                // The root view itself doubles as the inner layout
                LinearLayout innerLayout = (LinearLayout) view;
                id = R.id.badge_layout_2;
                // The view under badge_layout_2 must be a ConstraintLayout in this layout, or the
                // cast throws ClassCastException before the null check.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.badge_layout_2);
                if (constraintLayout != null) {
                    return new HeaderBinding(innerLayout, primaryText, secondaryText, innerLayout, constraintLayout);
                }
            }
        }

        // Example: if primary_text and secondary_text exist but badge_layout_2 does not, id holds
        // R.id.badge_layout_2 and its resource name ends the message. The innerLayout step never
        // changes id, since the root needs no lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
