/*
 * Binds the three text views of the constraint_text layout, whose root must be a ConstraintLayout,
 * to named final fields. inflate creates the tree unattached, adds it to parent only when asked,
 * then passes it to bind, which looks up the labels in order and throws on the first it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ConstraintTextBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  private ConstraintTextBinding(@NonNull ConstraintLayout root, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond, @NonNull TextView labelThird) {
    this.root = root;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root for bind, while parent still
    // supplies its layout params; a true attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.constraint_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Example: with label_second_4 missing, id holds that id at the break, so the error names it
    // and label_third_6 is never searched.
    missingId: {
      id = R.id.label_first_3;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, R.id.label_first_3);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second_4;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, R.id.label_second_4);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third_6;
      TextView labelThird = ViewBindings.findChildViewById(rootView, R.id.label_third_6);
      if (labelThird == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException only after
      // all three labels were found.
      return new ConstraintTextBinding((ConstraintLayout) rootView, labelFirst, labelSecond,
          labelThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
