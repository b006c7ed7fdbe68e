/*
 * Binds the fragment_goal_detail layout, rooted at a LinearLayout, to twenty-nine typed views.
 * Among them are a BarChart from the charting library, a MaterialCardView, two ProgressBars and a
 * ScrollView. Either inflate overload builds the tree from that layout and passes its root to
 * bind. bind looks each view up by id in the same alphabetical order as the fields and throws a
 * NullPointerException naming the first id missing from the tree. Only when all lookups pass does
 * the private constructor store the views in public final fields, so a binding either exists with
 * every field set or is never created.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentGoalDetailBinding implements ViewBinding {
  /**
   * Root view that was given to bind. It is private and returned by getRoot, and it must be a
   * LinearLayout or the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from the com.github.mikephil.charting package, so the element with id barChart in the
   * layout must be that chart class or a subclass of it.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final Button btnAddAmount;

  @NonNull
  public final Button btnGoalAchieved;

  /**
   * Looked up by the id card_view; underscores in ids turn into camel case in field names.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageView goalIcon;

  /**
   * This layout holds two ProgressBars: this one, found by id goalProgressbar, and totalGoalBar,
   * found by id total_goal_bar. Keep the two ids apart when editing the layout.
   */
  @NonNull
  public final ProgressBar goalProgressbar;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final LinearLayout layoutInitialBalance;

  @NonNull
  public final LinearLayout layoutRemainingDuration;

  @NonNull
  public final LinearLayout layoutStartDate;

  /**
   * Here ll_btn is a LinearLayout, while the goal-create layout's ll_btn binds to a
   * RelativeLayout. Each binding takes its field type from its own layout, so code shared between
   * the two screens cannot assume one type.
   */
  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RelativeLayout rlGoalProgress;

  /**
   * The ScrollView is bound like any other child; bind does not care how deeply the other views
   * are nested under it, because findViewById searches the whole subtree.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProgressBar totalGoalBar;

  @NonNull
  public final TextView tvAmountInitialBalance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGoalAccount;

  @NonNull
  public final TextView tvGoalAccountBalance;

  @NonNull
  public final TextView tvGoalDate;

  @NonNull
  public final TextView tvGoalTitle;

  @NonNull
  public final TextView tvInterestAmount;

  @NonNull
  public final TextView tvLabelAchieved;

  @NonNull
  public final TextView tvMonthlyContribution;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvSaveAmountMsg;

  @NonNull
  public final TextView tvSavedAmount;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Reached only from bind, after all twenty-nine lookups have returned non-null views, so none of
   * these arguments is ever null.
   */
  private FragmentGoalDetailBinding(@NonNull LinearLayout rootView, @NonNull BarChart barChart,
      @NonNull Button btnAddAmount, @NonNull Button btnGoalAchieved,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout chartLayout,
      @NonNull TextView durationLabel, @NonNull ImageView goalIcon,
      @NonNull ProgressBar goalProgressbar, @NonNull ImageView iconAccount,
      @NonNull LinearLayout layoutInitialBalance, @NonNull LinearLayout layoutRemainingDuration,
      @NonNull LinearLayout layoutStartDate, @NonNull LinearLayout llBtn,
      @NonNull RelativeLayout rlGoalProgress, @NonNull ScrollView scrollView,
      @NonNull ProgressBar totalGoalBar, @NonNull TextView tvAmountInitialBalance,
      @NonNull TextView tvDuration, @NonNull TextView tvGoalAccount,
      @NonNull TextView tvGoalAccountBalance, @NonNull TextView tvGoalDate,
      @NonNull TextView tvGoalTitle, @NonNull TextView tvInterestAmount,
      @NonNull TextView tvLabelAchieved, @NonNull TextView tvMonthlyContribution,
      @NonNull TextView tvPercentage, @NonNull TextView tvSaveAmountMsg,
      @NonNull TextView tvSavedAmount, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.btnAddAmount = btnAddAmount;
    this.btnGoalAchieved = btnGoalAchieved;
    this.cardView = cardView;
    this.chartLayout = chartLayout;
    this.durationLabel = durationLabel;
    this.goalIcon = goalIcon;
    this.goalProgressbar = goalProgressbar;
    this.iconAccount = iconAccount;
    this.layoutInitialBalance = layoutInitialBalance;
    this.layoutRemainingDuration = layoutRemainingDuration;
    this.layoutStartDate = layoutStartDate;
    this.llBtn = llBtn;
    this.rlGoalProgress = rlGoalProgress;
    this.scrollView = scrollView;
    this.totalGoalBar = totalGoalBar;
    this.tvAmountInitialBalance = tvAmountInitialBalance;
    this.tvDuration = tvDuration;
    this.tvGoalAccount = tvGoalAccount;
    this.tvGoalAccountBalance = tvGoalAccountBalance;
    this.tvGoalDate = tvGoalDate;
    this.tvGoalTitle = tvGoalTitle;
    this.tvInterestAmount = tvInterestAmount;
    this.tvLabelAchieved = tvLabelAchieved;
    this.tvMonthlyContribution = tvMonthlyContribution;
    this.tvPercentage = tvPercentage;
    this.tvSaveAmountMsg = tvSaveAmountMsg;
    this.tvSavedAmount = tvSavedAmount;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with a null parent and no attaching; the returned
   * root is detached and has no layout params from a container.
   */
  @NonNull
  public static FragmentGoalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the inflater returns the layout root rather
   * than parent, and bind receives the view it expects. When attachToParent is true the root is
   * added by addView afterwards, which needs a non-null parent.
   */
  @NonNull
  public static FragmentGoalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after an early break it identifies exactly the view that was
    // not found.
    int id;
    // Leaving this block by break is the only route to the exception below; falling off its end
    // cannot happen because the last statement returns.
    missingId: {
      id = R.id.barChart;
      // findViewById is generic, so the assignment casts to BarChart; a view with this id but of
      // another class fails with ClassCastException rather than the missing-view exception.
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btnAddAmount;
      Button btnAddAmount = rootView.findViewById(id);
      if (btnAddAmount == null) {
        break missingId;
      }

      id = R.id.btnGoalAchieved;
      Button btnGoalAchieved = rootView.findViewById(id);
      if (btnGoalAchieved == null) {
        break missingId;
      }

      // The id is card_view in the layout, while the field is cardView.
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      LinearLayout chartLayout = rootView.findViewById(id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = rootView.findViewById(id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.goalIcon;
      ImageView goalIcon = rootView.findViewById(id);
      if (goalIcon == null) {
        break missingId;
      }

      id = R.id.goalProgressbar;
      ProgressBar goalProgressbar = rootView.findViewById(id);
      if (goalProgressbar == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.layoutInitialBalance;
      LinearLayout layoutInitialBalance = rootView.findViewById(id);
      if (layoutInitialBalance == null) {
        break missingId;
      }

      id = R.id.layoutRemainingDuration;
      LinearLayout layoutRemainingDuration = rootView.findViewById(id);
      if (layoutRemainingDuration == null) {
        break missingId;
      }

      id = R.id.layoutStartDate;
      LinearLayout layoutStartDate = rootView.findViewById(id);
      if (layoutStartDate == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      // The ids rl_goal_progress, scroll_view and total_goal_bar use underscores; most other ids
      // in this layout are already camel case and map to field names unchanged.
      id = R.id.rl_goal_progress;
      RelativeLayout rlGoalProgress = rootView.findViewById(id);
      if (rlGoalProgress == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.total_goal_bar;
      ProgressBar totalGoalBar = rootView.findViewById(id);
      if (totalGoalBar == null) {
        break missingId;
      }

      id = R.id.tvAmountInitialBalance;
      TextView tvAmountInitialBalance = rootView.findViewById(id);
      if (tvAmountInitialBalance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvGoalAccount;
      TextView tvGoalAccount = rootView.findViewById(id);
      if (tvGoalAccount == null) {
        break missingId;
      }

      id = R.id.tvGoalAccountBalance;
      TextView tvGoalAccountBalance = rootView.findViewById(id);
      if (tvGoalAccountBalance == null) {
        break missingId;
      }

      id = R.id.tvGoalDate;
      TextView tvGoalDate = rootView.findViewById(id);
      if (tvGoalDate == null) {
        break missingId;
      }

      id = R.id.tvGoalTitle;
      TextView tvGoalTitle = rootView.findViewById(id);
      if (tvGoalTitle == null) {
        break missingId;
      }

      id = R.id.tvInterestAmount;
      TextView tvInterestAmount = rootView.findViewById(id);
      if (tvInterestAmount == null) {
        break missingId;
      }

      id = R.id.tvLabelAchieved;
      TextView tvLabelAchieved = rootView.findViewById(id);
      if (tvLabelAchieved == null) {
        break missingId;
      }

      id = R.id.tvMonthlyContribution;
      TextView tvMonthlyContribution = rootView.findViewById(id);
      if (tvMonthlyContribution == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = rootView.findViewById(id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvSaveAmountMsg;
      TextView tvSaveAmountMsg = rootView.findViewById(id);
      if (tvSaveAmountMsg == null) {
        break missingId;
      }

      id = R.id.tvSavedAmount;
      TextView tvSavedAmount = rootView.findViewById(id);
      if (tvSavedAmount == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a wrong root type is reported only
      // when all child views were found.
      return new FragmentGoalDetailBinding((LinearLayout) rootView, barChart, btnAddAmount,
          btnGoalAchieved, cardView, chartLayout, durationLabel, goalIcon, goalProgressbar,
          iconAccount, layoutInitialBalance, layoutRemainingDuration, layoutStartDate, llBtn,
          rlGoalProgress, scrollView, totalGoalBar, tvAmountInitialBalance, tvDuration, tvGoalAccount,
          tvGoalAccountBalance, tvGoalDate, tvGoalTitle, tvInterestAmount, tvLabelAchieved,
          tvMonthlyContribution, tvPercentage, tvSaveAmountMsg, tvSavedAmount, tvStartDate);
    }
    // Example: if barChart and btnAddAmount are found but btnGoalAchieved is absent, id is
    // R.id.btnGoalAchieved and the message ends with a resource name of the form
    // package:id/btnGoalAchieved. Later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
