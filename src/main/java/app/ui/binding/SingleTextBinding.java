/*
 * Wraps the single_text layout, a LinearLayout root with one TextView child, as a typed holder.
 * inflate builds the tree, and bind resolves the label.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SingleTextBinding {
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  private SingleTextBinding(@NonNull final LinearLayout rootView, @NonNull final TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached and attaches by hand only on request, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull final View rootView) {
    // With one child there is no labelled block: the id to report is already known, so the null
    // check throws directly.
    final TextView label;
    label = (TextView) ViewBindings.findChildViewById(rootView, R.id.label);
    if (label == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.label);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new SingleTextBinding((LinearLayout) rootView, label);
  }
}
