/*
 * Inflates or wraps the search_bar layout and resolves a divider, title, text input, icon and
 * action button into final fields. inflate passes the new root to bind, which looks each id up in
 * turn. bind throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding3 {
    private final LinearLayout root;

    public final ImageView icon;

    public final EditText input;

    /**
     * Kept as a plain View, so only the View API is available on it.
     */
    public final View divider;

    public final TextView title;

    public final Button actionButton;

    private SearchBarBinding3(LinearLayout rootReplacement, View dividerReplacement, TextView titleReplacement, EditText inputReplacement, ImageView iconReplacement, Button actionButtonReplacement) {
        this.root = rootReplacement;
        this.divider = dividerReplacement;
        this.title = titleReplacement;
        this.input = inputReplacement;
        this.icon = iconReplacement;
        this.actionButton = actionButtonReplacement;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching; the caller must add the returned root to a
     * container.
     */
    public static SearchBarBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflating, so attachToParent true needs a non-null
     * parent.
     */
    public static SearchBarBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBarBinding3 bind(View rootView) {
        int id;
        // Lookup order is divider, title, input, icon, actionButton. id holds the one being
        // checked, so a break reports the earliest missing view.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.actionButton;
            // findChildViewById is generic and its result is assigned to Button, so a view under
            // this id of an unrelated type throws ClassCastException here instead of reaching the
            // break.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The cast assumes the root of search_bar is a LinearLayout (shared with SearchBarBinding); any other root type
            // fails here with ClassCastException.
            return new SearchBarBinding3((LinearLayout) rootView, divider, title, input, icon, actionButton);
        }
        // getResourceName yields the id's package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
