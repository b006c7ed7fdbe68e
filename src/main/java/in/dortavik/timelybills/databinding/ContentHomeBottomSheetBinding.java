/*
 * Inflates or wraps the content_home_bottom_sheet layout and exposes its title, two link texts,
 * icon and icon container as final fields. bind first casts the root to a RelativeLayout, which
 * also serves as bottomSheetLayout, then looks up the five children by ID and throws with the
 * first missing ID's name. Both inflate overloads finish in bind.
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

public final class ContentHomeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Aliases the root: bind assigns the cast root here, so it is the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final ImageView iconBottomSheet;

  @NonNull
  public final LinearLayout iconLeftbox;

  @NonNull
  public final TextView tvBottomSheetDismissLink;

  @NonNull
  public final TextView tvBottomSheetPrimaryLink;

  @NonNull
  public final TextView tvBottomSheetTitle;

  private ContentHomeBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLayout, @NonNull ImageView iconBottomSheet,
      @NonNull LinearLayout iconLeftbox, @NonNull TextView tvBottomSheetDismissLink,
      @NonNull TextView tvBottomSheetPrimaryLink, @NonNull TextView tvBottomSheetTitle) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.iconBottomSheet = iconBottomSheet;
    this.iconLeftbox = iconLeftbox;
    this.tvBottomSheetDismissLink = tvBottomSheetDismissLink;
    this.tvBottomSheetPrimaryLink = tvBottomSheetPrimaryLink;
    this.tvBottomSheetTitle = tvBottomSheetTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The separate addView handles attaching when
    // requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.content_home_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-ID check can happen.
      RelativeLayout bottomSheetLayout = (RelativeLayout) rootView;

      // From here on, id is set before every lookup, so a break leaves it on the failing view. If
      // only tvBottomSheetPrimaryLink is absent, three lookups pass and the message names
      // tvBottomSheetPrimaryLink.
      id = R.id.iconBottomSheet;
      ImageView iconBottomSheet = rootView.findViewById(id);
      if (iconBottomSheet == null) {
        break missingId;
      }

      id = R.id.icon_leftbox;
      LinearLayout iconLeftbox = rootView.findViewById(id);
      if (iconLeftbox == null) {
        break missingId;
      }

      id = R.id.tvBottomSheetDismissLink;
      TextView tvBottomSheetDismissLink = rootView.findViewById(id);
      if (tvBottomSheetDismissLink == null) {
        break missingId;
      }

      id = R.id.tvBottomSheetPrimaryLink;
      TextView tvBottomSheetPrimaryLink = rootView.findViewById(id);
      if (tvBottomSheetPrimaryLink == null) {
        break missingId;
      }

      id = R.id.tvBottomSheetTitle;
      TextView tvBottomSheetTitle = rootView.findViewById(id);
      if (tvBottomSheetTitle == null) {
        break missingId;
      }

      return new ContentHomeBottomSheetBinding((RelativeLayout) rootView, bottomSheetLayout,
          iconBottomSheet, iconLeftbox, tvBottomSheetDismissLink, tvBottomSheetPrimaryLink,
          tvBottomSheetTitle);
    }
    // Reached only through a break. getResourceName resolves the ID to its full name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
