/*
 * Binds an already inflated LinearLayout to its icon, subtitle and title children. bind is the
 * only factory and throws naming the first child it cannot find, so instances never hold a null
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SectionBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, with every view already checked for null.
   */
  private SectionBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView icon,
      @NonNull final TextView subtitle, @NonNull final TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    // Example: if icon is found but subtitle is not, id is R.id.subtitle at the break, and title
    // is never searched.
    missingId: {
      final ImageView icon;
      id = R.id.icon;
      icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }
      final TextView subtitle;
      id = R.id.subtitle;
      subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }
      final TextView title;
      id = R.id.title_4;
      title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_4);
      if (title == null) {
        break missingId;
      }
      // Reached only after all three lookups succeed. rootView must be a LinearLayout for this
      // cast.
      return new SectionBinding((LinearLayout) rootView, icon, subtitle, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
