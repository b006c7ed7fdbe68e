/*
 * Wraps the inflated fragment_about_info layout in an object with typed, non-null fields for its
 * labels, icon, separator and inner layouts. inflate builds the tree from
 * R.layout.fragment_about_info and passes its root to bind. bind resolves eight children by id in
 * order and throws a NullPointerException naming the first one it cannot find. The root must be a
 * LinearLayout, since bind casts it, and that same root also fills contentAboutInfo.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentAboutInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same view object as rootView; bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final LinearLayout contentAboutInfo;

  @NonNull
  public final TextView developer;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final TextView labelBills;

  @NonNull
  public final TextView labelCopyright;

  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final TextView updateApp;

  private FragmentAboutInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentAboutInfo, @NonNull TextView developer,
      @NonNull RelativeLayout formLayout, @NonNull LinearLayout homeLayout,
      @NonNull ImageView iconApp, @NonNull TextView labelBills, @NonNull TextView labelCopyright,
      @NonNull View lineSeparator1, @NonNull TextView updateApp) {
    this.rootView = rootView;
    this.contentAboutInfo = contentAboutInfo;
    this.developer = developer;
    this.formLayout = formLayout;
    this.homeLayout = homeLayout;
    this.iconApp = iconApp;
    this.labelBills = labelBills;
    this.labelCopyright = labelCopyright;
    this.lineSeparator1 = lineSeparator1;
    this.updateApp = updateApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the step below; a non-null parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_about_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since only attachToParent true leads here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // There is no lookup here, because the root itself is this view. A non-LinearLayout root
      // makes the cast throw ClassCastException before any id is checked.
      LinearLayout contentAboutInfo = (LinearLayout) rootView;

      id = R.id.developer;
      TextView developer = rootView.findViewById(id);
      if (developer == null) {
        // Stops at the first missing view and leaves id set to it for the report after the block.
        break missingId;
      }

      id = R.id.form_layout;
      RelativeLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.icon_app;
      ImageView iconApp = rootView.findViewById(id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.labelBills;
      TextView labelBills = rootView.findViewById(id);
      if (labelBills == null) {
        break missingId;
      }

      id = R.id.label_copyright;
      TextView labelCopyright = rootView.findViewById(id);
      if (labelCopyright == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.update_app;
      TextView updateApp = rootView.findViewById(id);
      if (updateApp == null) {
        break missingId;
      }

      // rootView is cast a second time, so both the root and contentAboutInfo refer to the same
      // LinearLayout.
      return new FragmentAboutInfoBinding((LinearLayout) rootView, contentAboutInfo, developer,
          formLayout, homeLayout, iconApp, labelBills, labelCopyright, lineSeparator1, updateApp);
    }
    // Reached only via break. For example, if update_app alone were absent, the seven earlier
    // lookups pass and the message names the id entry update_app.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
