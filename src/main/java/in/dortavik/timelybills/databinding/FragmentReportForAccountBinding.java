/*
 * Binds the fragment_report_for_account layout to fifteen typed child views under a RelativeLayout
 * root. They are six FrameLayout containers, three LinearLayouts, two year TextViews, two arrow
 * ImageViews, a frequency Spinner and a nested RelativeLayout. The inflate overloads create the
 * tree and pass it to bind. bind resolves every id in an order that follows the field names
 * alphabetically and builds the instance through the private constructor. If an id cannot be
 * resolved, bind throws a NullPointerException naming the first such id. All fields are final and
 * set once, so the binding keeps pointing at the same views for its whole life.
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

public final class FragmentReportForAccountBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. Unlike relativeTop, which bind finds by id, this is whatever
   * view inflate or the caller passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout assetsChartContainer;

  @NonNull
  public final FrameLayout cashChartContainer;

  @NonNull
  public final FrameLayout creditChartContainer;

  @NonNull
  public final TextView endYearText;

  @NonNull
  public final Spinner frequencySpinner;

  @NonNull
  public final ImageView imgEndDateArrow;

  @NonNull
  public final ImageView imgStartDateArrow;

  @NonNull
  public final FrameLayout investmentChartContainer;

  @NonNull
  public final LinearLayout linearEndDate;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearStartDate;

  @NonNull
  public final FrameLayout loanChartContainer;

  @NonNull
  public final FrameLayout networthChartContainer;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView startYearText;

  /**
   * Takes the fifteen child views in the same order bind passes them, so adding a view means
   * updating the fields, this signature and the call in bind together.
   */
  private FragmentReportForAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout assetsChartContainer, @NonNull FrameLayout cashChartContainer,
      @NonNull FrameLayout creditChartContainer, @NonNull TextView endYearText,
      @NonNull Spinner frequencySpinner, @NonNull ImageView imgEndDateArrow,
      @NonNull ImageView imgStartDateArrow, @NonNull FrameLayout investmentChartContainer,
      @NonNull LinearLayout linearEndDate, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearStartDate, @NonNull FrameLayout loanChartContainer,
      @NonNull FrameLayout networthChartContainer, @NonNull RelativeLayout relativeTop,
      @NonNull TextView startYearText) {
    this.rootView = rootView;
    this.assetsChartContainer = assetsChartContainer;
    this.cashChartContainer = cashChartContainer;
    this.creditChartContainer = creditChartContainer;
    this.endYearText = endYearText;
    this.frequencySpinner = frequencySpinner;
    this.imgEndDateArrow = imgEndDateArrow;
    this.imgStartDateArrow = imgStartDateArrow;
    this.investmentChartContainer = investmentChartContainer;
    this.linearEndDate = linearEndDate;
    this.linearLayout = linearLayout;
    this.linearStartDate = linearStartDate;
    this.loanChartContainer = loanChartContainer;
    this.networthChartContainer = networthChartContainer;
    this.relativeTop = relativeTop;
    this.startYearText = startYearText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind on every call.
    return rootView;
  }

  @NonNull
  public static FragmentReportForAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportForAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value as the inflated root rather than the
    // parent. When a parent is present it supplies layout params, and addView below does the
    // attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_for_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportForAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Fifteen lookups run in field-name order, and any null breaks out with id holding that view's
    // id. For example, if frequency_spinner (fifth) and loan_chart_container (twelfth) are both
    // missing, the message names only frequency_spinner. Adding it would then surface
    // loan_chart_container on the next bind.
    missingId: {
      id = R.id.assets_chart_container;
      FrameLayout assetsChartContainer = rootView.findViewById(id);
      if (assetsChartContainer == null) {
        break missingId;
      }

      id = R.id.cash_chart_container;
      FrameLayout cashChartContainer = rootView.findViewById(id);
      if (cashChartContainer == null) {
        break missingId;
      }

      id = R.id.credit_chart_container;
      FrameLayout creditChartContainer = rootView.findViewById(id);
      if (creditChartContainer == null) {
        break missingId;
      }

      id = R.id.end_year_text;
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

      id = R.id.investment_chart_container;
      FrameLayout investmentChartContainer = rootView.findViewById(id);
      if (investmentChartContainer == null) {
        break missingId;
      }

      id = R.id.linear_end_date;
      LinearLayout linearEndDate = rootView.findViewById(id);
      if (linearEndDate == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_start_date;
      LinearLayout linearStartDate = rootView.findViewById(id);
      if (linearStartDate == null) {
        break missingId;
      }

      id = R.id.loan_chart_container;
      FrameLayout loanChartContainer = rootView.findViewById(id);
      if (loanChartContainer == null) {
        break missingId;
      }

      id = R.id.networth_chart_container;
      FrameLayout networthChartContainer = rootView.findViewById(id);
      if (networthChartContainer == null) {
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

      // Every lookup passed. The root is cast to RelativeLayout, which throws ClassCastException
      // for any other root type regardless of the children.
      return new FragmentReportForAccountBinding((RelativeLayout) rootView, assetsChartContainer,
          cashChartContainer, creditChartContainer, endYearText, frequencySpinner, imgEndDateArrow,
          imgStartDateArrow, investmentChartContainer, linearEndDate, linearLayout, linearStartDate,
          loanChartContainer, networthChartContainer, relativeTop, startYearText);
    }
    // Reached only through a break. The resource name makes the message readable, and the
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
