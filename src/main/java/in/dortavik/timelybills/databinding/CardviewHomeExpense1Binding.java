/*
 * Wraps an inflated expense card with a pie chart, a category list of the UntouchableRecyclerView
 * class, amount and label text and a no-data block, and exposes each as a typed final field. The
 * inflate overloads inflate the card and call bind, and bind also takes an existing root directly.
 * bind resolves each child by id, wraps the no-data include in its own binding, and calls the
 * private constructor once all children are found. Otherwise it throws with the missing id's
 * resource name.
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

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

public final class CardviewHomeExpense1Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final UntouchableRecyclerView recyclerViewCategoryExpense;

  @NonNull
  public final PieChart statsPieChart;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvLabelExpense;

  @NonNull
  public final RelativeLayout viewLayout;

  @NonNull
  public final CustomHomeNoDataBinding viewNoData;

  /**
   * Only bind calls this, passing the root view both as rootView and as cardView.
   */
  private CardviewHomeExpense1Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout headerLayout, @NonNull ImageView ivSubtitle,
      @NonNull UntouchableRecyclerView recyclerViewCategoryExpense,
      @NonNull PieChart statsPieChart, @NonNull TextView tvAmount,
      @NonNull TextView tvLabelExpense, @NonNull RelativeLayout viewLayout,
      @NonNull CustomHomeNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.ivSubtitle = ivSubtitle;
    this.recyclerViewCategoryExpense = recyclerViewCategoryExpense;
    this.statsPieChart = statsPieChart;
    this.tvAmount = tvAmount;
    this.tvLabelExpense = tvLabelExpense;
    this.viewLayout = viewLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeExpense1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeExpense1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the card root that bind needs; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.cardview_home_expense_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeExpense1Binding bind(@NonNull View rootView) {
    MaterialCardView cardView;
    // Cast before any lookup, so a root of another class throws ClassCastException before any
    // child is checked.
    cardView = (MaterialCardView) rootView;

    // Remembers which required view was not found, for the error message below
    int id;
    // The first null in this order decides the message; for example, if tv_amount and view_layout
    // are both missing, the break happens at tv_amount.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = rootView.findViewById(id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_category_expense;
      // The assignment casts to UntouchableRecyclerView, so the view with this id must be that
      // class or a subclass of it; a plain RecyclerView here throws ClassCastException.
      UntouchableRecyclerView recyclerViewCategoryExpense = rootView.findViewById(id);
      if (recyclerViewCategoryExpense == null) {
        break missingId;
      }

      id = R.id.statsPieChart;
      PieChart statsPieChart = rootView.findViewById(id);
      if (statsPieChart == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_label_expense;
      TextView tvLabelExpense = rootView.findViewById(id);
      if (tvLabelExpense == null) {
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
      // The no-data include is stored only through its binding, not as a raw view.
      CustomHomeNoDataBinding binding_viewNoData = CustomHomeNoDataBinding.bind(viewNoData);

      return new CardviewHomeExpense1Binding((MaterialCardView) rootView, cardView, contentLayout,
          headerLayout, ivSubtitle, recyclerViewCategoryExpense, statsPieChart, tvAmount,
          tvLabelExpense, viewLayout, binding_viewNoData);
    }
    // Reached only through a break; getResourceName gives the readable name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
