/*
 * Binds the fragment_report_for_transaction layout to ten typed views under a RelativeLayout root.
 * They are three FrameLayout containers, the start and end date layouts with their year TextViews
 * and arrow ImageViews, and a nested RelativeLayout. Either inflate overload creates the tree and
 * calls bind, the one place where views are looked up. bind builds the instance only once all ten
 * are found, and otherwise throws with the name of the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentReportForTransactionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endYearText;

  @NonNull
  public final FrameLayout expenseByCategoryChartContainer;

  @NonNull
  public final FrameLayout expenseByMerchantChartContainer;

  @NonNull
  public final ImageView imgEndDateArrow;

  @NonNull
  public final ImageView imgStartDateArrow;

  @NonNull
  public final FrameLayout incomeByCategoryChartContainer;

  @NonNull
  public final LinearLayout linearEndDate;

  @NonNull
  public final LinearLayout linearStartDate;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView startYearText;

  /**
   * Parameter order matches the call in bind. Several parameters share a type, so swapping two of
   * them would still compile and bind the wrong views.
   */
  private FragmentReportForTransactionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endYearText, @NonNull FrameLayout expenseByCategoryChartContainer,
      @NonNull FrameLayout expenseByMerchantChartContainer, @NonNull ImageView imgEndDateArrow,
      @NonNull ImageView imgStartDateArrow, @NonNull FrameLayout incomeByCategoryChartContainer,
      @NonNull LinearLayout linearEndDate, @NonNull LinearLayout linearStartDate,
      @NonNull RelativeLayout relativeTop, @NonNull TextView startYearText) {
    this.rootView = rootView;
    this.endYearText = endYearText;
    this.expenseByCategoryChartContainer = expenseByCategoryChartContainer;
    this.expenseByMerchantChartContainer = expenseByMerchantChartContainer;
    this.imgEndDateArrow = imgEndDateArrow;
    this.imgStartDateArrow = imgStartDateArrow;
    this.incomeByCategoryChartContainer = incomeByCategoryChartContainer;
    this.linearEndDate = linearEndDate;
    this.linearStartDate = linearStartDate;
    this.relativeTop = relativeTop;
    this.startYearText = startYearText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportForTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportForTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated root is returned even when a parent is given, and the
    // parent only provides layout params. addView attaches the root when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_for_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportForTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten ids are tried in this order, with id set before each search, and a null result
    // breaks out carrying that id. For example, a layout lacking only relative_top passes eight
    // lookups, fails on the ninth and reports relative_top.
    missingId: {
      id = R.id.end_year_text;
      TextView endYearText = rootView.findViewById(id);
      if (endYearText == null) {
        break missingId;
      }

      id = R.id.expense_by_category_chart_container;
      FrameLayout expenseByCategoryChartContainer = rootView.findViewById(id);
      if (expenseByCategoryChartContainer == null) {
        break missingId;
      }

      id = R.id.expense_by_merchant_chart_container;
      FrameLayout expenseByMerchantChartContainer = rootView.findViewById(id);
      if (expenseByMerchantChartContainer == null) {
        break missingId;
      }

      id = R.id.imgEndDateArrow;
      ImageView imgEndDateArrow = rootView.findViewById(id);
      if (imgEndDateArrow == null) {
        break missingId;
      }

      id = R.id.imgStartDateArrow;
      ImageView imgStartDateArrow = rootView.findViewById(id);
      if (imgStartDateArrow == null) {
        break missingId;
      }

      id = R.id.income_by_category_chart_container;
      FrameLayout incomeByCategoryChartContainer = rootView.findViewById(id);
      if (incomeByCategoryChartContainer == null) {
        break missingId;
      }

      id = R.id.linear_end_date;
      LinearLayout linearEndDate = rootView.findViewById(id);
      if (linearEndDate == null) {
        break missingId;
      }

      id = R.id.linear_start_date;
      LinearLayout linearStartDate = rootView.findViewById(id);
      if (linearStartDate == null) {
        break missingId;
      }

      id = R.id.relative_top;
      RelativeLayout relativeTop = rootView.findViewById(id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.start_year_text;
      TextView startYearText = rootView.findViewById(id);
      if (startYearText == null) {
        break missingId;
      }

      // All ten views exist here. The cast requires the root itself to be a RelativeLayout, or a
      // ClassCastException is thrown instead.
      return new FragmentReportForTransactionBinding((RelativeLayout) rootView, endYearText,
          expenseByCategoryChartContainer, expenseByMerchantChartContainer, imgEndDateArrow,
          imgStartDateArrow, incomeByCategoryChartContainer, linearEndDate, linearStartDate,
          relativeTop, startYearText);
    }
    // Reachable only by a break; getResourceName resolves the stored id to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
