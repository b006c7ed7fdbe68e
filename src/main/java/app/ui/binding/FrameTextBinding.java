/*
 * Binds the frame_text layout: a FrameLayout root with four text views and a LinearLayout row.
 * inflateDefault and inflate both end in bind. bind fetches each child by id in a fixed order and
 * throws a NullPointerException naming the first absent id. The root cast to FrameLayout happens
 * last, in the constructor call. The fields are final and set once, so the binding never re-reads
 * the view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FrameTextBinding {
    private final FrameLayout root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final LinearLayout actionRow;
    public final TextView footerText;

    /**
     * Private; only bind constructs instances, so every child field is non-null.
     */
    private FrameTextBinding(FrameLayout root, TextView titleText, TextView subtitleText, TextView dateText,
            LinearLayout actionRow, TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.actionRow = actionRow;
        this.footerText = footerText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so no parent-derived layout parameters are
     * created for the root; callers attach the view themselves.
     */
    public static FrameTextBinding inflateDefault(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately means bind always sees the same
        // detached-or-attached tree. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.frame_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameTextBinding bind(View view) {
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_5);
        if (titleText == null) {
            throw missingId(view, R.id.title_text_5);
        }
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_6);
        if (subtitleText == null) {
            throw missingId(view, R.id.subtitle_text_6);
        }
        // dateText is read from a subtitle id (subtitle_text_9), next to subtitleText from
        // subtitle_text_6.
        TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_9);
        if (dateText == null) {
            throw missingId(view, R.id.subtitle_text_9);
        }
        // The action_button_7 id is cast to LinearLayout; if the layout declares a different view
        // type there, this throws ClassCastException.
        LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.action_button_7);
        if (actionRow == null) {
            throw missingId(view, R.id.action_button_7);
        }
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_6);
        if (footerText == null) {
            throw missingId(view, R.id.footer_text_6);
        }
        // Casting the root here means a non-FrameLayout root fails only after all five children
        // were found.
        return new FrameTextBinding((FrameLayout) view, titleText, subtitleText, dateText, actionRow, footerText);
    }

    /**
     * Returns the exception for the caller to throw; the message shows the id's resource name.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
