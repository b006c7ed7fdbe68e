package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated layout, looked up once so callers reach them as fields instead
 * of searching the tree again.
 */
public final class RelativeTextBinding {
    private final RelativeLayout root;
    public final View contentView;
    public final RelativeLayout container;
    public final LinearLayout linearContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView valueText;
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

    /**
     * Inflates without attaching first so layout params come from the parent, then adds the view
     * by hand only when asked; a null parent with attachToParent true fails at addView.
     */
    public static RelativeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558704, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeTextBinding bind(View view) {
        // Every lookup must succeed or binding stops with an exception naming the missing
        // resource, so a layout change shows up at bind time rather than as a null later.
        View contentView = ViewBindings.findChildViewById(view, 2131362779);
        if (contentView == null) {
            throw missingId(view, 2131362779);
        }
        // The cast assumes the root of the layout is a RelativeLayout; any other root type throws
        // ClassCastException.
        RelativeLayout root = (RelativeLayout) view;
        LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131365821);
        if (linearContainer == null) {
            throw missingId(view, 2131365821);
        }
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131367357);
        if (titleText == null) {
            throw missingId(view, 2131367357);
        }
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131367363);
        if (subtitleText == null) {
            throw missingId(view, 2131367363);
        }
        TextView detailText = (TextView) ViewBindings.findChildViewById(view, 2131367494);
        if (detailText == null) {
            throw missingId(view, 2131367494);
        }
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, 2131367386);
        if (valueText == null) {
            throw missingId(view, 2131367386);
        }
        // The header is a nested layout and is bound through its own binding, which runs its own
        // required-view checks.
        View headerView = ViewBindings.findChildViewById(view, 2131367676);
        if (headerView == null) {
            throw missingId(view, 2131367676);
        }
        ListItemBinding2 header = ListItemBinding2.bind(headerView);
        // The root is passed twice, so container and getRoot always return the same view.
        return new RelativeTextBinding(root, contentView, root, linearContainer, titleText, subtitleText,
                detailText, valueText, header);
    }

    /**
     * Built but not thrown here so each caller can use throw and the compiler sees the branch end.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
