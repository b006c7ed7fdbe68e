/*
 * Gives an already inflated three-row header typed access to its icon and label pairs. Bind is the
 * only entry point because no inflate method exists, so the view must be inflated elsewhere first.
 * Bind checks the six children in pair order, first, second, then third, with each icon before its
 * label. It throws on the first absent one, so a returned binding holds all six views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for the included header of three icon and label rows (ScrollFormBinding.detailsRow,
 * SummaryCardBinding4.includedHeader); the root is the LinearLayout of the include.
 */
public final class IncludedHeaderBinding {
  /**
   * Held privately; getRoot is the only access, and it returns the same view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final TextView labelThird;

  private IncludedHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconFirst,
      @NonNull TextView labelFirst, @NonNull ImageView iconSecond, @NonNull TextView labelSecond,
      @NonNull ImageView iconThird, @NonNull TextView labelThird) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.labelFirst = labelFirst;
    this.iconSecond = iconSecond;
    this.labelSecond = labelSecond;
    this.iconThird = iconThird;
    this.labelThird = labelThird;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Example: if icon_second is missing, the first pair has already been found and id holds
    // R.id.icon_second at the break. Because the block exits there, label_second and the third
    // pair are never looked up.
    missingId: {
      id = R.id.icon_first;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.label_first;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.icon_third;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.label_third;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      // The view passed to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException after all six lookups succeed.
      return new IncludedHeaderBinding((LinearLayout) rootView, iconFirst, labelFirst, iconSecond,
          labelSecond, iconThird, labelThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
