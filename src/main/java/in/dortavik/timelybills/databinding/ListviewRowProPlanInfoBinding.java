/*
 * Gives typed access to the root LinearLayout of the listview_row_pro_plan_info layout and five
 * named child views, including the select button. Inflation and direct binding both end in bind,
 * which checks the children in a fixed order and fails on the first one absent from the tree.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowProPlanInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final Button selectBtn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSectionSubTitle;

  @NonNull
  public final TextView tvSectionTitle;

  private ListviewRowProPlanInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listItemLayout, @NonNull Button selectBtn,
      @NonNull TextView tvDescription, @NonNull TextView tvSectionSubTitle,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.listItemLayout = listItemLayout;
    this.selectBtn = selectBtn;
    this.tvDescription = tvDescription;
    this.tvSectionSubTitle = tvSectionSubTitle;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowProPlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a parent and is
    // returned detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowProPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_row_pro_plan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowProPlanInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listItemLayout;
      // findViewById searches the given view and its descendants, so these ids may sit anywhere in
      // the tree under rootView, not only among its direct children.
      LinearLayout listItemLayout = rootView.findViewById(id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      Button selectBtn = rootView.findViewById(id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSectionSubTitle;
      TextView tvSectionSubTitle = rootView.findViewById(id);
      if (tvSectionSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = rootView.findViewById(id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a LinearLayout; binding a view of another type throws
      // ClassCastException here even when every id was found.
      return new ListviewRowProPlanInfoBinding((LinearLayout) rootView, listItemLayout, selectBtn,
          tvDescription, tvSectionSubTitle, tvSectionTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, so a
    // tree lacking selectBtn reports that entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
