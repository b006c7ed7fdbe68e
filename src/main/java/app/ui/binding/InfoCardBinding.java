/*
 * Binds the info_card layout, a ConstraintLayout root with a title, an icon, a description and a
 * footer text. inflate builds the tree and hands it to bind. bind resolves the four children by id
 * and either returns a fully populated object or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class InfoCardBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;

    public final ImageView iconImage;

    public final TextView descriptionText;

    public final TextView footerText;

    private InfoCardBinding(ConstraintLayout rootView, TextView titleText,
            ImageView iconImage, TextView descriptionText,
            TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached, then adds the view to parent only when attachToParent is true, so the
     * returned root is the layout's own top view; parent must be non-null in that case.
     */
    public static InfoCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Four lookups run in order: title, icon, description, footer. The root is cast to
     * ConstraintLayout only at the return, so a missing child is reported before a wrong root
     * type.
     */
    public static InfoCardBinding bind(View rootView) {
        // Each required child is looked up in turn; the last id tried names the missing view.
        int id;
        missingId: {
            id = R.id.title_text_11;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_image_8;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.description_text_3;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.footer_text_5;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new InfoCardBinding((ConstraintLayout) rootView, titleText, iconImage,
                    descriptionText, footerText);
        }
        // Example: if description_text_3 is absent, the title and icon lookups succeed, id holds
        // R.id.description_text_3, and that name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
