/*
 * Wraps an already inflated view whose root is a LinearLayout, resolving its icon, left panel and
 * label by id. bind is the only way to obtain an instance. It returns one with every field set, or
 * throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class IconLabelBinding {
  /**
   * The same object as rightPanel, since bind passes rootView for both.
   */
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ImageView icon;

  private IconLabelBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView icon, @NonNull final LinearLayout leftPanel,
      @NonNull final TextView label, @NonNull final LinearLayout rightPanel) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftPanel = leftPanel;
    this.label = label;
    this.rightPanel = rightPanel;
  }

  @NonNull
  public static IconLabelBinding bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    // Lookups stop at the first null. For example, if the leftPanel lookup fails, id holds
    // R.id.user_detail_layout, the exception names it, and the label is never searched.
    missingId: {
      final ImageView icon;
      id = R.id.user_image_view;
      icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.user_image_view);
      if (icon == null) {
        break missingId;
      }
      final LinearLayout leftPanel;
      id = R.id.user_detail_layout;
      leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.user_detail_layout);
      if (leftPanel == null) {
        break missingId;
      }
      final TextView label;
      id = R.id.user_name_view;
      label = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_name_view);
      if (label == null) {
        break missingId;
      }
      // the right panel is the root layout itself
      final LinearLayout rightPanel = (LinearLayout) rootView;
      // rootView must be a LinearLayout; otherwise the cast throws ClassCastException before
      // construction.
      return new IconLabelBinding((LinearLayout) rootView, icon, leftPanel, label, rightPanel);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
