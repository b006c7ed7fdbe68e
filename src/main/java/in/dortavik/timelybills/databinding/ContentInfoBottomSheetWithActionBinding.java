/*
 * Binds the content_info_bottom_sheet_with_action layout: an icon inside a left box, a title and
 * two link text views. inflate turns the layout into views and hands the root to bind. bind looks
 * up five children in a fixed order and builds the binding through the private constructor. The
 * root RelativeLayout is both rootView and bottomSheetLayout. The first missing child ends the
 * lookups and raises a NullPointerException that names it.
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

public final class ContentInfoBottomSheetWithActionBinding implements ViewBinding {
  /**
   * Shared with bottomSheetLayout, and exposed through getRoot as the view to place in a
   * hierarchy.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  private ContentInfoBottomSheetWithActionBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Shorthand for inflate with a null parent and no attaching.
   */
  @NonNull
  public static ContentInfoBottomSheetWithActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInfoBottomSheetWithActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. When it is requested, the view is added by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_info_bottom_sheet_with_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInfoBottomSheetWithActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException before any child is checked.
      RelativeLayout bottomSheetLayout = (RelativeLayout) rootView;

      // Lookups run in declaration order. With iconBottomSheet and icon_leftbox present but
      // tvBottomSheetDismissLink absent, id ends as tvBottomSheetDismissLink, and the primary link
      // and title checks never run.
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

      return new ContentInfoBottomSheetWithActionBinding((RelativeLayout) rootView, bottomSheetLayout,
          iconBottomSheet, iconLeftbox, tvBottomSheetDismissLink, tvBottomSheetPrimaryLink,
          tvBottomSheetTitle);
    }
    // Reachable only by a break; the resource name of the failing id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
