/*
 * Binds the listview_separator_account_detail layout, whose root is a RelativeLayout, to a holder
 * of three checked child views plus the root itself. inflate builds the tree and hands it to bind,
 * which resolves the children by id in field order and throws an exception naming the first absent
 * one.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewSeparatorAccountDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view; bind takes it by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout relativeSeparatorSection;

  @NonNull
  public final TextView separatorAmount;

  @NonNull
  public final TextView separatorMonth;

  @NonNull
  public final LinearLayout separatorSection;

  private ListviewSeparatorAccountDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeSeparatorSection, @NonNull TextView separatorAmount,
      @NonNull TextView separatorMonth, @NonNull LinearLayout separatorSection) {
    this.rootView = rootView;
    this.relativeSeparatorSection = relativeSeparatorSection;
    this.separatorAmount = separatorAmount;
    this.separatorMonth = separatorMonth;
    this.separatorSection = separatorSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewSeparatorAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewSeparatorAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the root is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_separator_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewSeparatorAccountDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Comes before any id is set, but it cannot break out of the block, so id is always assigned
      // before the throw is reached. A root that is not a RelativeLayout ends in
      // ClassCastException.
      RelativeLayout relativeSeparatorSection = (RelativeLayout) rootView;

      // id is set before each lookup so that a failed lookup reports the right view.
      id = R.id.separator_amount;
      TextView separatorAmount = rootView.findViewById(id);
      if (separatorAmount == null) {
        break missingId;
      }

      id = R.id.separator_month;
      TextView separatorMonth = rootView.findViewById(id);
      if (separatorMonth == null) {
        break missingId;
      }

      id = R.id.separator_section;
      LinearLayout separatorSection = rootView.findViewById(id);
      if (separatorSection == null) {
        break missingId;
      }

      return new ListviewSeparatorAccountDetailBinding((RelativeLayout) rootView,
          relativeSeparatorSection, separatorAmount, separatorMonth, separatorSection);
    }
    // Reached only through a break; converts the failing id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
