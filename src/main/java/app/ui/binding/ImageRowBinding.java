/*
 * Holds typed references to the views of an existing image row; unlike the other bindings here it
 * has only bind, with no inflate or getRoot. bind looks up four children by id and fails with the
 * missing view's resource name if any is absent. It also treats the root itself as the content
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class ImageRowBinding {
    /**
     * Same object as contentLayout; no method in this class returns it.
     */
    private final LinearLayout rootView;
    public final LinearLayout actionLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final ImageView iconView;
    public final TextView titleText;

    private ImageRowBinding(LinearLayout rootView, LinearLayout actionLayout,
            LinearLayout contentLayout, LinearLayout footerLayout,
            ImageView iconView, TextView titleText) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    public static ImageRowBinding bind(View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // Lookups run icon, action layout, title, then footer, and only the first absent view is
        // reported, so a row missing both row_title and row_footer_layout names row_title.
        missingId: {
            id = R.id.row_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.row_icon);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, R.id.action_layout);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.row_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.row_title);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.row_footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.row_footer_layout);
            if (footerLayout == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed, so a missing child is reported
            // before a wrong root type can raise ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView;

            return new ImageRowBinding(contentLayout, actionLayout, contentLayout,
                    footerLayout, iconView, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }
}
