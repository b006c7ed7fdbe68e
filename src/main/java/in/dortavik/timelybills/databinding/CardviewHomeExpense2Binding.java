/*
 * Keeps direct references to the views of the cardview_home_expense_2 layout, so callers can reach
 * them without searching the tree again. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child by id and wraps the view_no_data child in a
 * CustomHomeNoDataBinding. Only then does it call the private constructor, so any instance
 * returned has every field filled. If a child is missing, binding stops with a
 * NullPointerException that names the id.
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

/**
 * Instances can only come from bind, either directly or through inflate, because the constructor
 * is private.
 */
public final class CardviewHomeExpense2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BarChart barChart;

  /**
   * This view is not looked up by id: bind stores the root card here, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final TextView tvLabelExpense;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final RelativeLayout viewLayout;

  /**
   * This holds a nested binding rather than a bare View, so the included layout's own children can
   * be reached through it.
   */
  @NonNull
  public final CustomHomeNoDataBinding viewNoData;

  private CardviewHomeExpense2Binding(@NonNull MaterialCardView rootView,
      @NonNull BarChart barChart, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView ivSubtitle,
      @NonNull TextView tvLabelExpense, @NonNull TextView tvMonth,
      @NonNull RelativeLayout viewLayout, @NonNull CustomHomeNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.cardView = cardView;
    this.headerLayout = headerLayout;
    this.ivSubtitle = ivSubtitle;
    this.tvLabelExpense = tvLabelExpense;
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
  public static CardviewHomeExpense2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeExpense2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets layout params suited to it. Attaching is
    // done by hand below, so the inflater returns the inflated root itself and bind runs on that
    // root, not on the parent.
    View root = inflater.inflate(R.layout.cardview_home_expense_2, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeExpense2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the one error path below, so
    // reaching the return means every view was found.
    missingId: {
      id = R.id.barChart;
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      // The root is the card, so this cast throws ClassCastException if the root is not a
      // MaterialCardView. That can happen even when every id is present, but it happens only after
      // barChart has been found.
      MaterialCardView cardView = (MaterialCardView) rootView;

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

      id = R.id.tv_label_expense;
      TextView tvLabelExpense = rootView.findViewById(id);
      if (tvLabelExpense == null) {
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

      return new CardviewHomeExpense2Binding((MaterialCardView) rootView, barChart, cardView,
          headerLayout, ivSubtitle, tvLabelExpense, tvMonth, viewLayout, binding_viewNoData);
    }
    // id still holds the last id assigned before the break. For example, if tv_month is absent,
    // the message names tv_month and not any view looked up before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
