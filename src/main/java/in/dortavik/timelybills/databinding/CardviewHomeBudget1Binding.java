/*
 * Wraps an inflated budget card made of header, month and title text, progress and weekly-spent
 * text, a nested progress include and a no-data include, and exposes each as a typed final field.
 * Callers inflate the card through an inflate overload, which calls bind, or pass an existing root
 * to bind directly. bind resolves every required child by id in a fixed order, wraps the two
 * includes in their own bindings, and calls the private constructor only when all of them are
 * found. The first absent child ends bind with an exception carrying its resource name.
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

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeBudget1Binding implements ViewBinding {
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
  public final TextView labelBudget;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeeklySpent;

  @NonNull
  public final RelativeLayout viewLayout;

  @NonNull
  public final CustomHomeNoDataBinding viewNoData;

  @NonNull
  public final LayoutCustomProgressBinding weeklyProgressLayout;

  /**
   * Only bind reaches this constructor, and its first two arguments are the same view, so cardView
   * is the object that getRoot() returns.
   */
  private CardviewHomeBudget1Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout headerLayout, @NonNull ImageView ivSubtitle,
      @NonNull TextView labelBudget, @NonNull TextView tvMonth, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle, @NonNull TextView tvWeeklySpent,
      @NonNull RelativeLayout viewLayout, @NonNull CustomHomeNoDataBinding viewNoData,
      @NonNull LayoutCustomProgressBinding weeklyProgressLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.ivSubtitle = ivSubtitle;
    this.labelBudget = labelBudget;
    this.tvMonth = tvMonth;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvWeeklySpent = tvWeeklySpent;
    this.viewLayout = viewLayout;
    this.viewNoData = viewNoData;
    this.weeklyProgressLayout = weeklyProgressLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeBudget1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeBudget1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card root itself, as bind expects; attaching
    // is then done by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_home_budget_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeBudget1Binding bind(@NonNull View rootView) {
    MaterialCardView cardView;
    // The cast comes before the lookups, so a root of another view class fails at once with
    // ClassCastException.
    cardView = (MaterialCardView) rootView;

    // Remembers which required view was not found, for the error message below
    int id;
    // Lookups run in this order and stop at the first null; for example, if tv_progress and
    // view_no_data are both absent, the break happens at tv_progress and only that id is reported.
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

      // Each assignment from findViewById also casts to the field's type, so a view with this id
      // but a different class throws ClassCastException instead of the missing-view message.
      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_weekly_spent;
      TextView tvWeeklySpent = rootView.findViewById(id);
      if (tvWeeklySpent == null) {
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
      // The no-data include is bound before weekly_progress_layout is checked, so this bind runs
      // even if the card then fails on that last lookup.
      CustomHomeNoDataBinding binding_viewNoData = CustomHomeNoDataBinding.bind(viewNoData);

      id = R.id.weekly_progress_layout;
      View weeklyProgressLayout = rootView.findViewById(id);
      if (weeklyProgressLayout == null) {
        break missingId;
      }
      // The progress include is stored only through its own binding, so its children are reached
      // through weeklyProgressLayout and not through this class.
      LayoutCustomProgressBinding binding_weeklyProgressLayout = LayoutCustomProgressBinding.bind(weeklyProgressLayout);

      return new CardviewHomeBudget1Binding((MaterialCardView) rootView, cardView, contentLayout,
          headerLayout, ivSubtitle, labelBudget, tvMonth, tvProgress, tvTitle, tvWeeklySpent,
          viewLayout, binding_viewNoData, binding_weeklyProgressLayout);
    }
    // Reached only by a break out of the block; getResourceName maps the int id to a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
