/*
 * Binds the views of the fragment_report_for_trend layout to typed final fields, so callers reach
 * them without doing their own lookups. Either inflate overload loads the layout and passes its
 * root to bind. bind finds each of eleven child views by id, casts the root to RelativeLayout and
 * hands everything to the private constructor. An instance is only built when every lookup
 * succeeds, so each public field is non-null once it exists. The first missing id ends bind with a
 * NullPointerException that names that id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentReportForTrendBinding implements ViewBinding {
  /**
   * The layout's root. It is private and exposed only through getRoot, which returns it with its
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endYearText;

  @NonNull
  public final Spinner frequencySpinner;

  @NonNull
  public final ImageView imgEndDateArrow;

  @NonNull
  public final ImageView imgStartDateArrow;

  @NonNull
  public final FrameLayout incomeBillChartContainer;

  @NonNull
  public final FrameLayout incomeExpenseByCategoryChartContainer;

  @NonNull
  public final FrameLayout incomeExpenseChartContainer;

  @NonNull
  public final LinearLayout linearEndDate;

  @NonNull
  public final LinearLayout linearStartDate;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView startYearText;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentReportForTrendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endYearText, @NonNull Spinner frequencySpinner,
      @NonNull ImageView imgEndDateArrow, @NonNull ImageView imgStartDateArrow,
      @NonNull FrameLayout incomeBillChartContainer,
      @NonNull FrameLayout incomeExpenseByCategoryChartContainer,
      @NonNull FrameLayout incomeExpenseChartContainer, @NonNull LinearLayout linearEndDate,
      @NonNull LinearLayout linearStartDate, @NonNull RelativeLayout relativeTop,
      @NonNull TextView startYearText) {
    this.rootView = rootView;
    this.endYearText = endYearText;
    this.frequencySpinner = frequencySpinner;
    this.imgEndDateArrow = imgEndDateArrow;
    this.imgStartDateArrow = imgStartDateArrow;
    this.incomeBillChartContainer = incomeBillChartContainer;
    this.incomeExpenseByCategoryChartContainer = incomeExpenseByCategoryChartContainer;
    this.incomeExpenseChartContainer = incomeExpenseChartContainer;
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
  public static FragmentReportForTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportForTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. Passing parent still lets the inflater build layout
    // params for the root, while the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_report_for_trend, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportForTrendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks out of this labelled block on failure, so reaching the return means every
    // view was found. id is assigned before each lookup, so after a break it still names the view
    // that failed.
    missingId: {
      id = R.id.end_year_text;
      // findViewById checks rootView itself as well as its descendants. The assignment to a typed
      // local casts the result, so a view of another class under this id fails with
      // ClassCastException rather than a null.
      TextView endYearText = rootView.findViewById(id);
      if (endYearText == null) {
        break missingId;
      }

      id = R.id.frequency_spinner;
      Spinner frequencySpinner = rootView.findViewById(id);
      if (frequencySpinner == null) {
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

      id = R.id.income_bill_chart_container;
      FrameLayout incomeBillChartContainer = rootView.findViewById(id);
      if (incomeBillChartContainer == null) {
        break missingId;
      }

      id = R.id.income_expense_by_category_chart_container;
      FrameLayout incomeExpenseByCategoryChartContainer = rootView.findViewById(id);
      if (incomeExpenseByCategoryChartContainer == null) {
        break missingId;
      }

      id = R.id.income_expense_chart_container;
      FrameLayout incomeExpenseChartContainer = rootView.findViewById(id);
      if (incomeExpenseChartContainer == null) {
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

      // The cast requires the layout root to be a RelativeLayout. Any other root class throws
      // ClassCastException here, even when all eleven children were found.
      return new FragmentReportForTrendBinding((RelativeLayout) rootView, endYearText,
          frequencySpinner, imgEndDateArrow, imgStartDateArrow, incomeBillChartContainer,
          incomeExpenseByCategoryChartContainer, incomeExpenseChartContainer, linearEndDate,
          linearStartDate, relativeTop, startYearText);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if only
    // frequency_spinner were absent, id would still hold R.id.frequency_spinner and the message
    // would end in ":id/frequency_spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
