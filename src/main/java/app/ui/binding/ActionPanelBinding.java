/*
 * Holds typed references to the three child views of the action panel layout: a Button and two
 * TextViews under a ConstraintLayout root. inflate creates the layout without attaching it, adds
 * it to the parent if asked, and hands it to bind. bind looks each child up by ID in a fixed order
 * and either builds the instance or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ActionPanelBinding {
    private final ConstraintLayout root;

    public final Button action;

    public final TextView detail;

    public final TextView title;

    private ActionPanelBinding(ConstraintLayout root, Button action, TextView detail,
            TextView title) {
        this.root = root;
        this.action = action;
        this.detail = detail;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActionPanelBinding bind(View rootView) {
        // id always holds the last ID tried, so the code after the nested ifs reports exactly the
        // lookup that returned null. For example, if detail is absent, id is R.id.detail and title
        // is never looked up.
        int id;
        Button action;
        id = R.id.action;
        action = ViewBindings.findChildViewById(rootView, id);
        if (action != null) {
          id = R.id.detail;
          TextView detail = ViewBindings.findChildViewById(rootView, id);
          if (detail != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
              return new ActionPanelBinding((ConstraintLayout) rootView, action, detail, title);
            }
          }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActionPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to
        // parent while still returning the layout's own root, which bind needs to cast.
        View root = inflater.inflate(R.layout.dd_bridge_action_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
