/*
 * Gives typed access to the search_bar_2_2 layout, which is a RelativeLayout root with a search
 * EditText, a button and a separator view. The one-argument inflate gives a detached view, and the
 * three-argument form can attach it. Both end in bind, which returns a fully set binding or throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SearchBarBinding2 {
    private final RelativeLayout root;

    public final Button searchButton;

    public final EditText searchInput;

    public final View separator;

    private SearchBarBinding2(RelativeLayout root, Button searchButton, EditText searchInput,
            View separator) {
        this.root = root;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.separator = separator;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * This passes a null parent with attachToParent false, so addView is never reached. The
     * inflated root also gets no layout params from a parent.
     */
    public static SearchBarBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_bar_2_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBarBinding2 bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // separator is the view with id divider. It is held as a plain View, so any widget
            // class is accepted.
            id = R.id.divider;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.search_input_3;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // The button stored as searchButton is the one with id action_button_7.
            id = R.id.action_button_7;
            Button searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            return new SearchBarBinding2((RelativeLayout) rootView, searchButton, searchInput,
                    separator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
