/*
 * Gives typed access to the custom_dashboard_expense layout: a RelativeLayout root with an icon
 * and two text views. The inflate overloads create the layout and delegate to bind. bind checks
 * the three children by id in order and fails on the first that is absent, so a binding exists
 * only when all three are present.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CustomDashboardExpenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryInfo;

  @NonNull
  public final TextView percentageInfo;

  private CustomDashboardExpenseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryInfo,
      @NonNull TextView percentageInfo) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryInfo = categoryInfo;
    this.percentageInfo = percentageInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDashboardExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment. The root therefore has no container layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDashboardExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root. Attachment, if
    // asked for, happens through addView below.
    View root = inflater.inflate(R.layout.custom_dashboard_expense, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent would throw here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDashboardExpenseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so a break leaves id naming exactly the view that
      // was not found.
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_info;
      TextView categoryInfo = rootView.findViewById(id);
      if (categoryInfo == null) {
        break missingId;
      }

      id = R.id.percentage_info;
      TextView percentageInfo = rootView.findViewById(id);
      if (percentageInfo == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root comes last. A root of another type fails with
      // ClassCastException, not with the missing-view message.
      return new CustomDashboardExpenseBinding((RelativeLayout) rootView, categoryIcon,
          categoryInfo, percentageInfo);
    }
    // Example: with category_icon and category_info present but percentage_info absent, id equals
    // R.id.percentage_info, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
