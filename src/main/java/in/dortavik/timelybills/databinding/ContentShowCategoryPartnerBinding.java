/*
 * Binds the content_show_category_partner layout, exposing a bottom sheet, an icon, a separator
 * line, a title, a description, and action and skip links as typed fields. inflate produces the
 * view tree and passes the root to bind. bind looks up eight children and passes them, with the
 * root, to the private constructor. The root is a ConstraintLayout, and bottomSheetLayout is a
 * child found by ID rather than the root itself. The first missing child stops binding with a
 * NullPointerException naming its resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ContentShowCategoryPartnerBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot; it is a different view from bottomSheetLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final ImageView iconCategoryPartner;

  @NonNull
  public final LinearLayout iconLeftbox;

  /**
   * Typed as a plain View, so callers can use only View methods without a cast.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final TextView tvActionLink;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSkipLink;

  @NonNull
  public final TextView tvTitle;

  private ContentShowCategoryPartnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomSheetLayout, @NonNull ImageView iconCategoryPartner,
      @NonNull LinearLayout iconLeftbox, @NonNull View lineSeparator1,
      @NonNull TextView tvActionLink, @NonNull TextView tvDescription,
      @NonNull TextView tvSkipLink, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.iconCategoryPartner = iconCategoryPartner;
    this.iconLeftbox = iconLeftbox;
    this.lineSeparator1 = lineSeparator1;
    this.tvActionLink = tvActionLink;
    this.tvDescription = tvDescription;
    this.tvSkipLink = tvSkipLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShowCategoryPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view with addView when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static ContentShowCategoryPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_show_category_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShowCategoryPartnerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Here the sheet is a child, so it gets the same null check as the others; a layout without
      // bottomSheetLayout fails before any other child is checked.
      id = R.id.bottomSheetLayout;
      RelativeLayout bottomSheetLayout = rootView.findViewById(id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      // id is reassigned before every lookup so that the error below names the view that failed.
      // For example, a missing tvDescription leaves id as tvDescription, and tvSkipLink and
      // tvTitle are never looked up.
      id = R.id.iconCategoryPartner;
      ImageView iconCategoryPartner = rootView.findViewById(id);
      if (iconCategoryPartner == null) {
        break missingId;
      }

      id = R.id.icon_leftbox;
      LinearLayout iconLeftbox = rootView.findViewById(id);
      if (iconLeftbox == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.tvActionLink;
      TextView tvActionLink = rootView.findViewById(id);
      if (tvActionLink == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSkipLink;
      TextView tvSkipLink = rootView.findViewById(id);
      if (tvSkipLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here instead of the missing-view
      // error.
      return new ContentShowCategoryPartnerBinding((ConstraintLayout) rootView, bottomSheetLayout,
          iconCategoryPartner, iconLeftbox, lineSeparator1, tvActionLink, tvDescription, tvSkipLink,
          tvTitle);
    }
    // Reached only via a break; the stored id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
