/*
 * Provides typed references to the views of a form whose root is a ScrollView: title, subtitle,
 * footer and hint texts, an icon, left and right images, an action button, and an included row
 * wrapped by IncludedHeaderBinding. inflate creates the layout unattached, optionally adds it to
 * the parent, and hands it to bind. bind searches nine ids in a fixed order and either returns the
 * full binding or throws an exception naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ScrollFormBinding {
    /**
     * The ScrollView root, exposed through getRoot.
     */
    private final ScrollView rootScrollView;

    public final Button actionButton;

    /**
     * Wraps the included view found under the detailsRow id, built by IncludedHeaderBinding.bind.
     */
    public final IncludedHeaderBinding detailsRow;

    public final ImageView iconImage;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final TextView footerText;

    public final TextView hintText;

    public final TextView subtitleText;

    /**
     * Filled from the formTitle id. subtitleText and footerText likewise come from formSubtitle
     * and formFooter.
     */
    public final TextView titleText;

    private ScrollFormBinding(
            ScrollView rootScrollView,
            TextView titleText,
            ImageView iconImage,
            IncludedHeaderBinding detailsRow,
            TextView subtitleText,
            Button actionButton,
            ImageView leftImage,
            ImageView rightImage,
            TextView footerText,
            TextView hintText) {
        this.rootScrollView = rootScrollView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.detailsRow = detailsRow;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.footerText = footerText;
        this.hintText = hintText;
    }

    public ScrollView getRoot() {
        return rootScrollView;
    }

    /**
     * Inflated unattached so the returned view is the ScrollView; parent must be non-null when
     * attachToParent is true.
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater derive layout params for
        // the ScrollView from the parent.
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollFormBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // If, say, leftImage is absent, the title, icon, details row, subtitle and button are
        // found first, and the break leaves id at R.id.leftImage.
        missingId: {
            id = R.id.formTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.formTitle);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.formIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.formIcon);
            if (iconImage == null) {
                break missingId;
            }

            // Held as a plain View so it can be null-checked before it is wrapped.
            View detailsRow;
            id = R.id.detailsRow;
            detailsRow = ViewBindings.findChildViewById(rootView, R.id.detailsRow);
            if (detailsRow == null) {
                break missingId;
            }
            // The nested bind runs before the subtitle lookup, so it has already run even if a
            // later id is absent.
            IncludedHeaderBinding binding_detailsRow = IncludedHeaderBinding.bind(detailsRow);

            id = R.id.formSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.formSubtitle);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, R.id.leftImage);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, R.id.rightImage);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.formFooter;
            TextView footerText = ViewBindings.findChildViewById(rootView, R.id.formFooter);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
            if (hintText == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ScrollView. The nested binding is
            // stored in place of the row view.
            return new ScrollFormBinding((ScrollView) rootView, titleText, iconImage, binding_detailsRow,
                    subtitleText, actionButton, leftImage, rightImage, footerText, hintText);
        }
        // Reports the id assigned last before the break, resolved to its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
