/*
 * Binds a small form layout with a ConstraintLayout root to seven typed child views. inflate
 * inflates the layout without attaching it, attaches it when asked, and then calls bind. bind
 * checks seven IDs in turn and throws with the resource name of the first absent one.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class FormBinding2 {
    private final ConstraintLayout root;

    public final Button action;

    public final ImageView avatar;

    public final EditText field;

    public final TextView hint;

    public final TextView error;

    public final TextView label;

    /**
     * Typed as plain View and filled from R.id.top, so any widget class under that ID satisfies
     * the lookup.
     */
    public final View separator;

    private FormBinding2(ConstraintLayout root, Button action, EditText field, ImageView avatar,
            TextView hint, TextView error, TextView label, View separator) {
        this.root = root;
        this.action = action;
        this.field = field;
        this.avatar = avatar;
        this.hint = hint;
        this.error = error;
        this.label = label;
        this.separator = separator;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FormBinding2 bind(View rootView) {
        // id keeps the most recent ID; if R.id.section is missing after four successes, the
        // message names section and title and top are never searched.
        int id;
        Button action;
        id = R.id.formAction;
        action = ViewBindings.findChildViewById(rootView, id);
        if (action != null) {
          id = R.id.field;
          // The generic result is cast at this assignment, so a non-EditText under R.id.field
          // throws ClassCastException rather than the missing-view error.
          EditText field = ViewBindings.findChildViewById(rootView, id);
          if (field != null) {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo != null) {
              id = R.id.formHint;
              TextView secondary = ViewBindings.findChildViewById(rootView, id);
              if (secondary != null) {
                id = R.id.section;
                TextView section = ViewBindings.findChildViewById(rootView, id);
                if (section != null) {
                  id = R.id.title;
                  TextView title = ViewBindings.findChildViewById(rootView, id);
                  if (title != null) {
                    id = R.id.top;
                    View top = ViewBindings.findChildViewById(rootView, id);
                    if (top != null) {
                      // Arguments go in constructor order, so logo becomes avatar, secondary
                      // becomes hint, section becomes error, title becomes label, and top becomes
                      // separator. The root cast runs only after all seven lookups succeed.
                      return new FormBinding2((ConstraintLayout) rootView, action, field, logo, secondary, section, title, top);
                    }
                  }
                }
              }
            }
          }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root parent-suited LayoutParams
        // while keeping it detached until the explicit addView.
        View root = inflater.inflate(R.layout.dd_bridge_form2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
