/*
 * Binds the relative_text layout, exposing several text views, two containers, an untyped content
 * view and an included header. inflate creates the tree from R.layout.relative_text and hands it
 * to bind. bind checks each child id in order and throws a NullPointerException naming the first
 * missing one. It casts the root to RelativeLayout and stores it both as root and container. Last,
 * it binds the header through ListItemBinding2.bind, whose failures propagate out of this bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RelativeTextBinding {
    private final RelativeLayout root;
    /**
     * Kept as a plain View and never cast, so any view type under content_view is accepted.
     */
    public final View contentView;
    /**
     * Same object as root; bind passes the cast root view into both slots.
     */
    public final RelativeLayout container;
    public final LinearLayout linearContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView valueText;
    /**
     * Bound only after every other child has been found, so its errors can surface only once the
     * rest of the layout checks out.
     */
    public final ListItemBinding2 header;

    private RelativeTextBinding(RelativeLayout root, View contentView, RelativeLayout container,
            LinearLayout linearContainer, TextView titleText, TextView subtitleText, TextView detailText,
            TextView valueText, ListItemBinding2 header) {
        this.root = root;
        this.contentView = contentView;
        this.container = container;
        this.linearContainer = linearContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.header = header;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout parameters; when attachToParent is true it must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.relative_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeTextBinding bind(View view) {
        View contentView = ViewBindings.findChildViewById(view, R.id.content_view);
        if (contentView == null) {
            throw missingId(view, R.id.content_view);
        }
        // The root cast comes after the content_view lookup, so a missing content_view is reported
        // even when the root is the wrong type.
        RelativeLayout root = (RelativeLayout) view;
        LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_container);
        if (linearContainer == null) {
            throw missingId(view, R.id.linear_container);
        }
        // The four text views are read from title_text_42, subtitle_text_22, detail_text_9 and
        // value_text_11, in that order.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_42);
        if (titleText == null) {
            throw missingId(view, R.id.title_text_42);
        }
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_22);
        if (subtitleText == null) {
            throw missingId(view, R.id.subtitle_text_22);
        }
        TextView detailText = (TextView) ViewBindings.findChildViewById(view, R.id.detail_text_9);
        if (detailText == null) {
            throw missingId(view, R.id.detail_text_9);
        }
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, R.id.value_text_11);
        if (valueText == null) {
            throw missingId(view, R.id.value_text_11);
        }
        // Uses the same header id, header_view_2, that RelativeIncludeBinding reads for its
        // header.
        View headerView = ViewBindings.findChildViewById(view, R.id.header_view_2);
        if (headerView == null) {
            throw missingId(view, R.id.header_view_2);
        }
        ListItemBinding2 header = ListItemBinding2.bind(headerView);
        // root is passed twice, as root and as container. Swapping adjacent TextView arguments
        // would compile but bind the wrong views.
        return new RelativeTextBinding(root, contentView, root, linearContainer, titleText, subtitleText,
                detailText, valueText, header);
    }

    /**
     * Returns the exception for a missing id, labelled with its resource name.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
