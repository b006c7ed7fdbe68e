/*
 * Holds typed references to the views of the summary card layout under a ConstraintLayout root: an
 * image, two title texts, two buttons, an inner ConstraintLayout, and subtitle, caption and footer
 * texts. inflate creates the layout unattached, optionally adds it to the parent, and passes it to
 * bind. bind looks up nine ids in a fixed order and either returns the full binding or throws an
 * exception naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SummaryCardBinding2 {
    private final ConstraintLayout rootLayout;

    /**
     * A second ConstraintLayout, found under content_layout below the root. It is a different view
     * from rootLayout.
     */
    public final ConstraintLayout contentLayout;

    public final TextView captionText;

    public final TextView footerText;

    public final ImageView imageView;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final TextView subtitleText;

    /**
     * Comes from the title_text id, while titleView below comes from the titleView id. They are
     * two separate views.
     */
    public final TextView titleText;

    public final TextView titleView;

    private SummaryCardBinding2(
            ConstraintLayout rootLayout,
            ImageView imageView,
            TextView titleView,
            Button primaryButton,
            Button secondaryButton,
            ConstraintLayout contentLayout,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            TextView footerText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false so the inflater returns the card itself rather than the
     * parent, which bind needs as its root; attaching is then done by hand when attachToParent is
     * true, so parent must be non-null in that case.
     */
    public static SummaryCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.summary_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SummaryCardBinding2 bind(View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // For example, if secondaryButton is absent, imageView, titleView and primaryButton are
        // found first, and the break leaves id at R.id.secondaryButton.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            // The generic lookup is cast at this assignment, so a view with this id that is not a
            // Button throws ClassCastException rather than breaking out of the block.
            Button primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
            if (secondaryButton == null) {
                break missingId;
            }

            // From here on the ids use underscore names (content_layout, title_text,
            // subtitle_text, caption_text, footer_text) that differ in form from the field names.
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, R.id.caption_text);
            if (captionText == null) {
                break missingId;
            }

            // footer_text is also the id that CheckboxFormBinding uses for its messageText. Each
            // lookup searches only under its own rootView, so the two layouts do not clash.
            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
            if (footerText == null) {
                break missingId;
            }

            // The cast requires the card's top view to be a ConstraintLayout.
            return new SummaryCardBinding2((ConstraintLayout) rootView, imageView, titleView, primaryButton,
                    secondaryButton, contentLayout, titleText, subtitleText, captionText, footerText);
        }
        // The message names the id assigned last before the break, in its full resource-name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
