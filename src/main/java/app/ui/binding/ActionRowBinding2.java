/*
 * Gives typed access to the views of the action_row_2 layout, which is a RelativeLayout root
 * holding a button, an icon and two text views. inflate builds the view tree and passes it to
 * bind. bind resolves each child by id in a fixed order. It returns a binding with every field
 * set, or it throws and names the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ActionRowBinding2 {
    private final RelativeLayout root;

    public final Button actionButton;

    public final ImageView iconView;

    public final TextView detailText;

    public final TextView titleText;

    private ActionRowBinding2(RelativeLayout root, Button actionButton, ImageView iconView,
            TextView detailText, TextView titleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.detailText = detailText;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Passing parent with attachToRoot false lets the inflater take layout params from parent
     * without attaching the view. Because addView is then called by hand, a true attachToParent
     * needs a non-null parent.
     */
    public static ActionRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_row_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionRowBinding2 bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labeled block. That skips the return and reaches
        // the throw with id still set to the missing view.
        missingId: {
            id = R.id.action_button_4;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.icon_view_7;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.detail_text_6;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ActionRowBinding2((RelativeLayout) rootView, actionButton, iconView,
                    detailText, titleText);
        }
        // If only tv_title is absent, id holds R.id.tv_title here, and the message ends with its
        // full resource name in the form package:id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
