/*
 * Binds one inflated budget-detail layout to typed references, so callers reach its views without
 * repeated id lookups. A caller gets an instance from one of the two inflate methods or from bind;
 * both inflate paths end in bind. bind looks each required view up under the given root, builds
 * two nested bindings for included sub-layouts, and passes everything to the private constructor.
 * If any required id has no view, bind throws instead of returning a partial object, so every
 * public field of a returned instance is non-null. Instances hold view references only and keep no
 * other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Holds final references to the views of one inflated layout; nothing is reassigned after
 * construction.
 */
public final class FragmentViewCategoryBudgetNewBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the same root object into
   * contentViewBudget, so both fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout budgetSection;

  @NonNull
  public final TextView carryForwardRefresh;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout childBudgetSection;

  @NonNull
  public final RelativeLayout childExpenseSection;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it can never be the missing
   * view that bind reports.
   */
  @NonNull
  public final LinearLayout contentViewBudget;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final RecyclerView expenseRecyclerView;

  @NonNull
  public final RelativeLayout expenseSection;

  @NonNull
  public final ImageView ivBudgetArrow;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivExpenseArrow;

  @NonNull
  public final ImageView ivMonthExpenseArrow;

  @NonNull
  public final TextView labelOverall;

  @NonNull
  public final LinearLayout layoutGroupInfo;

  /**
   * A nested binding for an included sub-layout, built by LayoutCustomProgressBinding.bind on the
   * view found under monthly_progress_layout, so its own child views are reached through this
   * object.
   */
  @NonNull
  public final LayoutCustomProgressBinding monthlyProgressLayout;

  @NonNull
  public final TextView percentLabel;

  @NonNull
  public final TextView percentTotal;

  @NonNull
  public final TextView textEmptyListNote;

  /**
   * A nested binding built by HeaderBudgetBinding.bind on the view found under top_header_layout,
   * the same way as monthlyProgressLayout.
   */
  @NonNull
  public final HeaderBudgetBinding topHeaderLayout;

  @NonNull
  public final TextView tvBudgetAmount;

  @NonNull
  public final TextView tvBudgetRemainingAmount;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvExpenseAmount;

  @NonNull
  public final TextView tvLeftOverAmount;

  @NonNull
  public final TextView tvMonthBudgetAmount;

  @NonNull
  public final TextView tvMonthExpenseAmount;

  @NonNull
  public final TextView tvRepeatText;

  @NonNull
  public final TextView tvTitleBudgetAmount;

  @NonNull
  public final TextView tvTitleBudgetRemaining;

  @NonNull
  public final TextView tvTitleChildExpense;

  @NonNull
  public final TextView tvTitleExpense;

  @NonNull
  public final TextView tvTitleLeftOver;

  @NonNull
  public final TextView tvTitleMonthBudget;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final RecyclerView userListRecyclerView;

  /**
   * Private, so bind is the only way in; it stores the references it is given and checks none of
   * them, relying on bind having found every view first.
   */
  private FragmentViewCategoryBudgetNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout budgetSection, @NonNull TextView carryForwardRefresh,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout childBudgetSection,
      @NonNull RelativeLayout childExpenseSection, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout contentViewBudget, @NonNull View dividerView,
      @NonNull LinearLayout emptyListNoteLayout, @NonNull RecyclerView expenseRecyclerView,
      @NonNull RelativeLayout expenseSection, @NonNull ImageView ivBudgetArrow,
      @NonNull ImageView ivCategory, @NonNull ImageView ivExpenseArrow,
      @NonNull ImageView ivMonthExpenseArrow, @NonNull TextView labelOverall,
      @NonNull LinearLayout layoutGroupInfo, @NonNull LayoutCustomProgressBinding monthlyProgressLayout,
      @NonNull TextView percentLabel, @NonNull TextView percentTotal,
      @NonNull TextView textEmptyListNote, @NonNull HeaderBudgetBinding topHeaderLayout,
      @NonNull TextView tvBudgetAmount, @NonNull TextView tvBudgetRemainingAmount,
      @NonNull TextView tvCategoryName, @NonNull TextView tvExpenseAmount,
      @NonNull TextView tvLeftOverAmount, @NonNull TextView tvMonthBudgetAmount,
      @NonNull TextView tvMonthExpenseAmount, @NonNull TextView tvRepeatText,
      @NonNull TextView tvTitleBudgetAmount, @NonNull TextView tvTitleBudgetRemaining,
      @NonNull TextView tvTitleChildExpense, @NonNull TextView tvTitleExpense,
      @NonNull TextView tvTitleLeftOver, @NonNull TextView tvTitleMonthBudget,
      @NonNull ImageView userImage, @NonNull RecyclerView userListRecyclerView) {
    this.rootView = rootView;
    this.budgetSection = budgetSection;
    this.carryForwardRefresh = carryForwardRefresh;
    this.categoryIcon = categoryIcon;
    this.childBudgetSection = childBudgetSection;
    this.childExpenseSection = childExpenseSection;
    this.contentLayout = contentLayout;
    this.contentViewBudget = contentViewBudget;
    this.dividerView = dividerView;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.expenseRecyclerView = expenseRecyclerView;
    this.expenseSection = expenseSection;
    this.ivBudgetArrow = ivBudgetArrow;
    this.ivCategory = ivCategory;
    this.ivExpenseArrow = ivExpenseArrow;
    this.ivMonthExpenseArrow = ivMonthExpenseArrow;
    this.labelOverall = labelOverall;
    this.layoutGroupInfo = layoutGroupInfo;
    this.monthlyProgressLayout = monthlyProgressLayout;
    this.percentLabel = percentLabel;
    this.percentTotal = percentTotal;
    this.textEmptyListNote = textEmptyListNote;
    this.topHeaderLayout = topHeaderLayout;
    this.tvBudgetAmount = tvBudgetAmount;
    this.tvBudgetRemainingAmount = tvBudgetRemainingAmount;
    this.tvCategoryName = tvCategoryName;
    this.tvExpenseAmount = tvExpenseAmount;
    this.tvLeftOverAmount = tvLeftOverAmount;
    this.tvMonthBudgetAmount = tvMonthBudgetAmount;
    this.tvMonthExpenseAmount = tvMonthExpenseAmount;
    this.tvRepeatText = tvRepeatText;
    this.tvTitleBudgetAmount = tvTitleBudgetAmount;
    this.tvTitleBudgetRemaining = tvTitleBudgetRemaining;
    this.tvTitleChildExpense = tvTitleChildExpense;
    this.tvTitleExpense = tvTitleExpense;
    this.tvTitleLeftOver = tvTitleLeftOver;
    this.tvTitleMonthBudget = tvTitleMonthBudget;
    this.userImage = userImage;
    this.userListRecyclerView = userListRecyclerView;
  }

  /**
   * Returns the root the layout was inflated into, the view a fragment or activity hands to the
   * framework as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and the inflater has no container to build
   * layout params from.
   */
  @NonNull
  public static FragmentViewCategoryBudgetNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewCategoryBudgetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the root is added by the line below
    // rather than by the inflater; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_view_category_budget_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout missing a required id fails at inflation time
    // rather than at first use.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first id that finds nothing; a
   * view of a different type than its field fails the cast with ClassCastException instead.
   */
  @NonNull
  public static FragmentViewCategoryBudgetNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // On success the return inside this block leaves the method; the only way to reach the code
    // after the block is a break, so id then holds the id that failed.
    missingId: {
      // id is set before each lookup so that, after a break, it names exactly the view that was
      // not found.
      id = R.id.budget_section;
      RelativeLayout budgetSection = (RelativeLayout) rootView.findViewById(id);
      if (budgetSection == null) {
        break missingId;
      }

      id = R.id.carry_forward_refresh;
      TextView carryForwardRefresh = (TextView) rootView.findViewById(id);
      if (carryForwardRefresh == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = (ImageView) rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.child_budget_section;
      RelativeLayout childBudgetSection = (RelativeLayout) rootView.findViewById(id);
      if (childBudgetSection == null) {
        break missingId;
      }

      id = R.id.child_expense_section;
      RelativeLayout childExpenseSection = (RelativeLayout) rootView.findViewById(id);
      if (childExpenseSection == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast directly; if the layout's root is not a LinearLayout, this cast throws
      // ClassCastException.
      LinearLayout contentViewBudget = (LinearLayout) rootView;

      id = R.id.divider_view;
      // Kept as a plain View, so any view type under divider_view is accepted without a cast.
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.expenseRecyclerView;
      RecyclerView expenseRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (expenseRecyclerView == null) {
        break missingId;
      }

      id = R.id.expense_section;
      RelativeLayout expenseSection = (RelativeLayout) rootView.findViewById(id);
      if (expenseSection == null) {
        break missingId;
      }

      id = R.id.iv_budget_arrow;
      ImageView ivBudgetArrow = (ImageView) rootView.findViewById(id);
      if (ivBudgetArrow == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = (ImageView) rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.iv_expense_arrow;
      ImageView ivExpenseArrow = (ImageView) rootView.findViewById(id);
      if (ivExpenseArrow == null) {
        break missingId;
      }

      id = R.id.iv_month_expense_arrow;
      ImageView ivMonthExpenseArrow = (ImageView) rootView.findViewById(id);
      if (ivMonthExpenseArrow == null) {
        break missingId;
      }

      id = R.id.label_overall;
      TextView labelOverall = (TextView) rootView.findViewById(id);
      if (labelOverall == null) {
        break missingId;
      }

      id = R.id.layout_group_info;
      LinearLayout layoutGroupInfo = (LinearLayout) rootView.findViewById(id);
      if (layoutGroupInfo == null) {
        break missingId;
      }

      id = R.id.monthly_progress_layout;
      View monthlyProgressLayout = rootView.findViewById(id);
      if (monthlyProgressLayout == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the included view and can throw for a missing
      // id of its own, before the outer ids after this point are checked.
      LayoutCustomProgressBinding binding_monthlyProgressLayout = LayoutCustomProgressBinding.bind(monthlyProgressLayout);

      id = R.id.percent_label;
      TextView percentLabel = (TextView) rootView.findViewById(id);
      if (percentLabel == null) {
        break missingId;
      }

      id = R.id.percent_total;
      TextView percentTotal = (TextView) rootView.findViewById(id);
      if (percentTotal == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = (TextView) rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      id = R.id.top_header_layout;
      View topHeaderLayout = rootView.findViewById(id);
      if (topHeaderLayout == null) {
        break missingId;
      }
      // Same pattern as the progress include: if the header's own children are incomplete,
      // HeaderBudgetBinding.bind fails here.
      HeaderBudgetBinding binding_topHeaderLayout = HeaderBudgetBinding.bind(topHeaderLayout);

      id = R.id.tv_budget_amount;
      TextView tvBudgetAmount = (TextView) rootView.findViewById(id);
      if (tvBudgetAmount == null) {
        break missingId;
      }

      id = R.id.tv_budget_remaining_amount;
      TextView tvBudgetRemainingAmount = (TextView) rootView.findViewById(id);
      if (tvBudgetRemainingAmount == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = (TextView) rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_expense_amount;
      TextView tvExpenseAmount = (TextView) rootView.findViewById(id);
      if (tvExpenseAmount == null) {
        break missingId;
      }

      id = R.id.tv_left_over_amount;
      TextView tvLeftOverAmount = (TextView) rootView.findViewById(id);
      if (tvLeftOverAmount == null) {
        break missingId;
      }

      id = R.id.tv_month_budget_amount;
      TextView tvMonthBudgetAmount = (TextView) rootView.findViewById(id);
      if (tvMonthBudgetAmount == null) {
        break missingId;
      }

      id = R.id.tv_month_expense_amount;
      TextView tvMonthExpenseAmount = (TextView) rootView.findViewById(id);
      if (tvMonthExpenseAmount == null) {
        break missingId;
      }

      id = R.id.tv_repeat_text;
      TextView tvRepeatText = (TextView) rootView.findViewById(id);
      if (tvRepeatText == null) {
        break missingId;
      }

      id = R.id.tv_title_budget_amount;
      TextView tvTitleBudgetAmount = (TextView) rootView.findViewById(id);
      if (tvTitleBudgetAmount == null) {
        break missingId;
      }

      id = R.id.tv_title_budget_remaining;
      TextView tvTitleBudgetRemaining = (TextView) rootView.findViewById(id);
      if (tvTitleBudgetRemaining == null) {
        break missingId;
      }

      id = R.id.tv_title_child_expense;
      TextView tvTitleChildExpense = (TextView) rootView.findViewById(id);
      if (tvTitleChildExpense == null) {
        break missingId;
      }

      id = R.id.tv_title_expense;
      TextView tvTitleExpense = (TextView) rootView.findViewById(id);
      if (tvTitleExpense == null) {
        break missingId;
      }

      id = R.id.tv_title_left_over;
      TextView tvTitleLeftOver = (TextView) rootView.findViewById(id);
      if (tvTitleLeftOver == null) {
        break missingId;
      }

      id = R.id.tv_title_month_budget;
      TextView tvTitleMonthBudget = (TextView) rootView.findViewById(id);
      if (tvTitleMonthBudget == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = (ImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userListRecyclerView;
      RecyclerView userListRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (userListRecyclerView == null) {
        break missingId;
      }

      // Reached only after every lookup found a view, so each argument passed on is non-null.
      return new FragmentViewCategoryBudgetNewBinding((LinearLayout) rootView, budgetSection,
          carryForwardRefresh, categoryIcon, childBudgetSection, childExpenseSection,
          contentLayout, contentViewBudget, dividerView, emptyListNoteLayout, expenseRecyclerView,
          expenseSection, ivBudgetArrow, ivCategory, ivExpenseArrow, ivMonthExpenseArrow,
          labelOverall, layoutGroupInfo, binding_monthlyProgressLayout, percentLabel, percentTotal,
          textEmptyListNote, binding_topHeaderLayout, tvBudgetAmount, tvBudgetRemainingAmount,
          tvCategoryName, tvExpenseAmount, tvLeftOverAmount, tvMonthBudgetAmount,
          tvMonthExpenseAmount, tvRepeatText, tvTitleBudgetAmount, tvTitleBudgetRemaining,
          tvTitleChildExpense, tvTitleExpense, tvTitleLeftOver, tvTitleMonthBudget, userImage,
          userListRecyclerView);
    }
    // getResourceName turns the numeric id back into its full resource name; for example, if
    // budget_section is missing, the message ends in id/budget_section, and if several ids are
    // missing, only the first in this lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying the resource name,
    // not by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
