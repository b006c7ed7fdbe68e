/*
 * Wraps an inflated budget card with a bar chart, income and expense sub-layouts, header text and
 * a no-data block, and exposes each through a typed final field. The inflate overloads inflate the
 * card and call bind, and bind also accepts an existing root. bind resolves the children by id,
 * wraps the three includes in their own bindings, and builds the instance through the private
 * constructor. If a child is missing, it throws with that id's resource name instead.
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

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeBudget2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomViewHomeBillBinding expenseView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CustomViewHomeBillBinding incomeView;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final TextView labelBudget;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final RelativeLayout viewLayout;

  @NonNull
  public final CustomHomeNoDataBinding viewNoData;

  /**
   * bind is the only caller, and the root view arrives both as rootView and as cardView.
   */
  private CardviewHomeBudget2Binding(@NonNull MaterialCardView rootView,
      @NonNull BarChart barChart, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout contentLayout, @NonNull CustomViewHomeBillBinding expenseView,
      @NonNull LinearLayout headerLayout, @NonNull CustomViewHomeBillBinding incomeView,
      @NonNull ImageView ivSubtitle, @NonNull TextView labelBudget, @NonNull TextView tvMonth,
      @NonNull RelativeLayout viewLayout, @NonNull CustomHomeNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.expenseView = expenseView;
    this.headerLayout = headerLayout;
    this.incomeView = incomeView;
    this.ivSubtitle = ivSubtitle;
    this.labelBudget = labelBudget;
    this.tvMonth = tvMonth;
    this.viewLayout = viewLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeBudget2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the card is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeBudget2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card root for bind; attaching is done
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_home_budget_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeBudget2Binding bind(@NonNull View rootView) {
    // Remembers which required view was not found, for the error message below
    int id;
    // Checks run in this order and the first null breaks out with id still set; for example, a
    // missing content_layout is reported even if income_view is also absent.
    missingId: {
      // Because barChart is checked before the cast below, a root that lacks it reports the
      // missing id even when the root is not a MaterialCardView; otherwise the cast throws
      // ClassCastException.
      id = R.id.barChart;
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      MaterialCardView cardView;
      cardView = (MaterialCardView) rootView;

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.expense_view;
      View expenseView = rootView.findViewById(id);
      if (expenseView == null) {
        break missingId;
      }
      // Expense and income both use CustomViewHomeBillBinding and are told apart only by the id
      // each is found under, so swapping those ids in the layout swaps which field holds which
      // subtree.
      CustomViewHomeBillBinding binding_expenseView = CustomViewHomeBillBinding.bind(expenseView);

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.income_view;
      View incomeView = rootView.findViewById(id);
      if (incomeView == null) {
        break missingId;
      }
      CustomViewHomeBillBinding binding_incomeView = CustomViewHomeBillBinding.bind(incomeView);

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = rootView.findViewById(id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.label_budget;
      TextView labelBudget = rootView.findViewById(id);
      if (labelBudget == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.view_layout;
      RelativeLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = rootView.findViewById(id);
      if (viewNoData == null) {
        break missingId;
      }
      CustomHomeNoDataBinding binding_viewNoData = CustomHomeNoDataBinding.bind(viewNoData);

      // Reached only after every lookup returned non-null, so every argument is set.
      return new CardviewHomeBudget2Binding((MaterialCardView) rootView, barChart, cardView,
          contentLayout, binding_expenseView, headerLayout, binding_incomeView, ivSubtitle,
          labelBudget, tvMonth, viewLayout, binding_viewNoData);
    }
    // id is the lookup that failed; getResourceName turns it into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
