/*
 * Binds a list-style item from R.layout.titled_item, with leading and trailing icons, a title, a
 * detail line and a content frame. inflate creates the layout, attaches it when asked and calls
 * bind. bind finds five children by id and returns an instance only when all of them exist;
 * otherwise it throws, naming the first missing view. The root must be a LinearLayout and is
 * available through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class TitledItemBinding {
    private final LinearLayout rootView;
    public final ImageView leadIcon;
    public final FrameLayout contentFrame;
    public final TextView detailText;
    public final ImageView trailIcon;
    public final TextView titleText;

    private TitledItemBinding(LinearLayout rootView, ImageView leadIcon,
            FrameLayout contentFrame, TextView detailText,
            ImageView trailIcon, TextView titleText) {
        this.rootView = rootView;
        this.leadIcon = leadIcon;
        this.contentFrame = contentFrame;
        this.detailText = detailText;
        this.trailIcon = trailIcon;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent receives the root before bind checks its children, so
     * parent must be non-null in that case.
     */
    public static TitledItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.titled_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitledItemBinding bind(View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // The title is looked up under item_title, not under a name matching the field. Lookups
        // run detail_text, lead_icon, content_frame, trail_icon, then item_title, so with only
        // item_title absent the message names item_title.
        missingId: {
            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, R.id.detail_text);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.lead_icon;
            ImageView leadIcon = ViewBindings.findChildViewById(rootView, R.id.lead_icon);
            if (leadIcon == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.content_frame);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.trail_icon;
            ImageView trailIcon = ViewBindings.findChildViewById(rootView, R.id.trail_icon);
            if (trailIcon == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.item_title);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views; the cast to LinearLayout comes
            // after them.
            return new TitledItemBinding((LinearLayout) rootView, leadIcon, contentFrame,
                    detailText, trailIcon, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }
}
