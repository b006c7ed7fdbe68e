/*
 * Binds the views of the fragment_report_trend_bar_expenses_category layout to typed fields,
 * either by inflating the layout or by wrapping a root that is already inflated. Both inflate
 * overloads end in bind, which looks up each required child by id and builds the binding only when
 * every lookup succeeds; otherwise it throws an exception naming the first id it did not find. The
 * root and all fields are final and set once in the private constructor, so a binding always
 * refers to the view tree it was created from.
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

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentReportTrendBarExpensesCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final ImageView iconAddCategory;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final RelativeLayout relativeCategory;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView tvCategoryName;

  private FragmentReportTrendBarExpensesCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull BarChart barChart, @NonNull MaterialCardView cardView,
      @NonNull RelativeLayout contentIncomeList, @NonNull ImageView iconAddCategory,
      @NonNull ImageView iconCategory, @NonNull RelativeLayout relativeCategory,
      @NonNull TextView titleInfo, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.cardView = cardView;
    this.contentIncomeList = contentIncomeList;
    this.iconAddCategory = iconAddCategory;
    this.iconCategory = iconCategory;
    this.relativeCategory = relativeCategory;
    this.titleInfo = titleInfo;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportTrendBarExpensesCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportTrendBarExpensesCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout params for that parent
    // without attaching the view. Attaching is done separately below, so the view is added at most
    // once. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_report_trend_bar_expenses_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportTrendBarExpensesCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before calling findViewById, so when a view is null the break leaves id
    // holding exactly that view's id for the message below. Lookups run in the order shown, and
    // only the first missing view is reported.
    missingId: {
      id = R.id.barChart;
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast rather than searched; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.icon_add_category;
      ImageView iconAddCategory = rootView.findViewById(id);
      if (iconAddCategory == null) {
        break missingId;
      }

      id = R.id.icon_category;
      ImageView iconCategory = rootView.findViewById(id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.relative_category;
      RelativeLayout relativeCategory = rootView.findViewById(id);
      if (relativeCategory == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new FragmentReportTrendBarExpensesCategoryBinding((RelativeLayout) rootView, barChart,
          cardView, contentIncomeList, iconAddCategory, iconCategory, relativeCategory, titleInfo,
          tvCategoryName);
    }
    // Reached only by a break; turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
