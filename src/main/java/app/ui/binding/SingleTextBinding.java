package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Holds a LinearLayout root with one required text child.
 */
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
    // Inflated unattached, then added only when asked; a null parent with a true flag throws.
    final View root = inflater.inflate(2131559219, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull final View rootView) {
    final TextView label;
    label = (TextView) ViewBindings.findChildViewById(rootView, 2131365563);
    if (label == null) {
      final String missingId = rootView.getResources().getResourceName(2131365563);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SingleTextBinding((LinearLayout) rootView, label);
  }
}
