/*
 * Binds a LinearLayout inflated from R.layout.container to typed references: a FrameLayout child
 * and a nested AppBarLayoutBinding built from the totals view. Callers either go through inflate,
 * which hands the new root to bind, or pass an already inflated view straight to bind. Either way
 * each required child is looked up once and kept in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class ContainerBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppBarLayoutBinding totals;

  private ContainerBinding2(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull AppBarLayoutBinding totals) {
    this.rootView = rootView;
    this.container = container;
    this.totals = totals;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while the
    // returned view stays the new root rather than parent. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding2 bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.container;
      // Lookups run in a fixed order, so with both container and totals absent the exception names
      // container.
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.totals;
      View totals = ViewBindings.findChildViewById(rootView, id);
      if (totals == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so a view absent inside it
      // throws from AppBarLayoutBinding.bind before this method reaches its constructor.
      AppBarLayoutBinding binding_totals = AppBarLayoutBinding.bind(totals);

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ContainerBinding2((LinearLayout) rootView, container, binding_totals);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
