/*
 * Binds a LinearLayout-rooted row holding a Material switch and a status icon. Only bind is
 * offered, with no inflate or getRoot, so the view tree must be built by other code and passed in;
 * bind then fetches the two children by ID and casts the root.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from fixedSwitch, while statusIcon comes from toggleIcon; messages name these IDs, not
   * the fields.
   */
  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final ImageView statusIcon;

  private SwitchRowBinding2(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial toggleSwitch, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.toggleSwitch = toggleSwitch;
    this.statusIcon = statusIcon;
  }

  @NonNull
  public static SwitchRowBinding2 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out of the
    // block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fixedSwitch;
      // A view with this ID that is not a SwitchMaterial throws ClassCastException here rather
      // than breaking out.
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, R.id.fixedSwitch);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toggleIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, R.id.toggleIcon);
      if (statusIcon == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout then throws
      // ClassCastException.
      return new SwitchRowBinding2((LinearLayout) rootView, toggleSwitch, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
