/*
 * Holds typed references to the views of the fragment_view_monthly_budget_new layout, so callers
 * can reach them without their own lookups. A caller gets an instance in one of two ways: from
 * inflate, which builds the layout and then hands its root to bind, or from bind directly on a
 * root that is already inflated. bind looks up every required view by id in a fixed order. It
 * wraps two included sub-layouts in their own binding types and passes everything to a private
 * constructor. If any lookup comes back null, it stops and throws a NullPointerException naming
 * the first absent id.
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
 * Every reference is final and set once by the constructor, so an instance stays tied to the
 * single view tree it was built from. If that layout is inflated again, a new instance has to be
 * made with bind.
 */
public final class FragmentViewMonthlyBudgetNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose LinearLayout type matches the cast
   * applied to the root in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout budgetSection;

  @NonNull
  public final TextView carryForwardRefresh;

  @NonNull
  public final RecyclerView categoryBudgetRecyclerView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout childBudgetSection;

  @NonNull
  public final RelativeLayout childExpenseSection;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Refers to the same object as rootView: bind assigns the root itself here rather than finding a
   * child, so this field and getRoot give back one view.
   */
  @NonNull
  public final LinearLayout contentViewBudget;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final RecyclerView expenseRecyclerView;

  @NonNull
  public final RelativeLayout expenseSection;

  @NonNull
  public final ImageView ivBudgetArrow;

  @NonNull
  public final ImageView ivExpenseArrow;

  @NonNull
  public final ImageView ivMonthExpenseArrow;

  @NonNull
  public final TextView labelOverall;

  @NonNull
  public final LinearLayout layoutGroupInfo;

  @NonNull
  public final View lineSeparatorHeight;

  /**
   * Not a view but a binding for an included layout, built in bind from the view with id
   * monthly_progress_layout; its own fields give access to that sub-layout's children.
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
   * Binding for the included layout at top_header_layout, created the same way as
   * monthlyProgressLayout.
   */
  @NonNull
  public final HeaderBudgetBinding topHeaderLayout;

  @NonNull
  public final TextView tvBudgetAmount;

  @NonNull
  public final TextView tvBudgetRemainingAmount;

  @NonNull
  public final TextView tvExpenseAmount;

  @NonNull
  public final TextView tvLeftOverAmount;

  @NonNull
  public final TextView tvMonthBudgetAmount;

  @NonNull
  public final TextView tvMonthExpenseAmount;

  @NonNull
  public final TextView tvRepeatInfo;

  @NonNull
  public final TextView tvTitleBudgetAmount;

  @NonNull
  public final TextView tvTitleBudgetRemaining;

  @NonNull
  public final TextView tvTitleExpense;

  @NonNull
  public final TextView tvTitleExpense1;

  @NonNull
  public final TextView tvTitleLeftOver;

  @NonNull
  public final TextView tvTitleMonthBudget;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final RecyclerView userListRecyclerView;

  /**
   * Private, so bind is the only way to obtain an instance; it does no checks because bind has
   * already ensured every argument is non-null.
   */
  private FragmentViewMonthlyBudgetNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout budgetSection, @NonNull TextView carryForwardRefresh,
      @NonNull RecyclerView categoryBudgetRecyclerView, @NonNull ImageView categoryIcon,
      @NonNull RelativeLayout childBudgetSection, @NonNull RelativeLayout childExpenseSection,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout contentViewBudget,
      @NonNull LinearLayout emptyListNoteLayout, @NonNull RecyclerView expenseRecyclerView,
      @NonNull RelativeLayout expenseSection, @NonNull ImageView ivBudgetArrow,
      @NonNull ImageView ivExpenseArrow, @NonNull ImageView ivMonthExpenseArrow,
      @NonNull TextView labelOverall, @NonNull LinearLayout layoutGroupInfo,
      @NonNull View lineSeparatorHeight, @NonNull LayoutCustomProgressBinding monthlyProgressLayout,
      @NonNull TextView percentLabel, @NonNull TextView percentTotal,
      @NonNull TextView textEmptyListNote, @NonNull HeaderBudgetBinding topHeaderLayout,
      @NonNull TextView tvBudgetAmount, @NonNull TextView tvBudgetRemainingAmount,
      @NonNull TextView tvExpenseAmount, @NonNull TextView tvLeftOverAmount,
      @NonNull TextView tvMonthBudgetAmount, @NonNull TextView tvMonthExpenseAmount,
      @NonNull TextView tvRepeatInfo, @NonNull TextView tvTitleBudgetAmount,
      @NonNull TextView tvTitleBudgetRemaining, @NonNull TextView tvTitleExpense,
      @NonNull TextView tvTitleExpense1, @NonNull TextView tvTitleLeftOver,
      @NonNull TextView tvTitleMonthBudget, @NonNull ImageView userImage,
      @NonNull RecyclerView userListRecyclerView) {
    this.rootView = rootView;
    this.budgetSection = budgetSection;
    this.carryForwardRefresh = carryForwardRefresh;
    this.categoryBudgetRecyclerView = categoryBudgetRecyclerView;
    this.categoryIcon = categoryIcon;
    this.childBudgetSection = childBudgetSection;
    this.childExpenseSection = childExpenseSection;
    this.contentLayout = contentLayout;
    this.contentViewBudget = contentViewBudget;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.expenseRecyclerView = expenseRecyclerView;
    this.expenseSection = expenseSection;
    this.ivBudgetArrow = ivBudgetArrow;
    this.ivExpenseArrow = ivExpenseArrow;
    this.ivMonthExpenseArrow = ivMonthExpenseArrow;
    this.labelOverall = labelOverall;
    this.layoutGroupInfo = layoutGroupInfo;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.monthlyProgressLayout = monthlyProgressLayout;
    this.percentLabel = percentLabel;
    this.percentTotal = percentTotal;
    this.textEmptyListNote = textEmptyListNote;
    this.topHeaderLayout = topHeaderLayout;
    this.tvBudgetAmount = tvBudgetAmount;
    this.tvBudgetRemainingAmount = tvBudgetRemainingAmount;
    this.tvExpenseAmount = tvExpenseAmount;
    this.tvLeftOverAmount = tvLeftOverAmount;
    this.tvMonthBudgetAmount = tvMonthBudgetAmount;
    this.tvMonthExpenseAmount = tvMonthExpenseAmount;
    this.tvRepeatInfo = tvRepeatInfo;
    this.tvTitleBudgetAmount = tvTitleBudgetAmount;
    this.tvTitleBudgetRemaining = tvTitleBudgetRemaining;
    this.tvTitleExpense = tvTitleExpense;
    this.tvTitleExpense1 = tvTitleExpense1;
    this.tvTitleLeftOver = tvTitleLeftOver;
    this.tvTitleMonthBudget = tvTitleMonthBudget;
    this.userImage = userImage;
    this.userListRecyclerView = userListRecyclerView;
  }

  /**
   * Satisfies ViewBinding with a narrowed return type, so callers get a LinearLayout without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML are not turned into
   * layout parameters for any container; the three-argument form should be used when a parent is
   * known.
   */
  @NonNull
  public static FragmentViewMonthlyBudgetNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since it is then
   * dereferenced directly; a null parent with true throws a NullPointerException.
   */
  @NonNull
  public static FragmentViewMonthlyBudgetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached but with parent supplied, so layout parameters are still
    // generated from parent. Attaching is then done by addView below, which makes inflate return
    // the layout's own root instead of parent.
    View root = inflater.inflate(R.layout.fragment_view_monthly_budget_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing-view exception leaves the new root already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout. Each child is found with
   * findViewById, which searches rootView and its descendants and returns the first view carrying
   * the id.
   */
  @NonNull
  public static FragmentViewMonthlyBudgetNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block acts as a single exit for failure: each null check breaks out of it,
    // skipping the constructor call, and control falls to the throw below with id still set to the
    // failed lookup.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the earliest one in this sequence is reported. For example, if both
      // budget_section and user_image were absent, the message names budget_section.
      id = R.id.budget_section;
      RelativeLayout budgetSection = rootView.findViewById(id);
      if (budgetSection == null) {
        break missingId;
      }

      id = R.id.carry_forward_refresh;
      TextView carryForwardRefresh = rootView.findViewById(id);
      if (carryForwardRefresh == null) {
        break missingId;
      }

      id = R.id.categoryBudgetRecyclerView;
      RecyclerView categoryBudgetRecyclerView = rootView.findViewById(id);
      if (categoryBudgetRecyclerView == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.child_budget_section;
      RelativeLayout childBudgetSection = rootView.findViewById(id);
      if (childBudgetSection == null) {
        break missingId;
      }

      id = R.id.child_expense_section;
      RelativeLayout childExpenseSection = rootView.findViewById(id);
      if (childExpenseSection == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself is used, so this step cannot break out. A
      // root that is not a LinearLayout fails with ClassCastException at this point, before the
      // lookups that follow.
      LinearLayout contentViewBudget = (LinearLayout) rootView;

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.expenseRecyclerView;
      RecyclerView expenseRecyclerView = rootView.findViewById(id);
      if (expenseRecyclerView == null) {
        break missingId;
      }

      id = R.id.expense_section;
      RelativeLayout expenseSection = rootView.findViewById(id);
      if (expenseSection == null) {
        break missingId;
      }

      id = R.id.iv_budget_arrow;
      ImageView ivBudgetArrow = rootView.findViewById(id);
      if (ivBudgetArrow == null) {
        break missingId;
      }

      id = R.id.iv_expense_arrow;
      ImageView ivExpenseArrow = rootView.findViewById(id);
      if (ivExpenseArrow == null) {
        break missingId;
      }

      id = R.id.iv_month_expense_arrow;
      ImageView ivMonthExpenseArrow = rootView.findViewById(id);
      if (ivMonthExpenseArrow == null) {
        break missingId;
      }

      id = R.id.label_overall;
      TextView labelOverall = rootView.findViewById(id);
      if (labelOverall == null) {
        break missingId;
      }

      id = R.id.layout_group_info;
      LinearLayout layoutGroupInfo = rootView.findViewById(id);
      if (layoutGroupInfo == null) {
        break missingId;
      }

      id = R.id.lineSeparatorHeight;
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      id = R.id.monthly_progress_layout;
      // Fetched as plain View because only its id is needed here; the typed children are resolved
      // inside the nested binding.
      View monthlyProgressLayout = rootView.findViewById(id);
      if (monthlyProgressLayout == null) {
        break missingId;
      }
      // The nested bind performs its own lookups, so a view absent from the progress sub-layout
      // raises that binding's exception from here, not this method's. The same holds for the
      // header binding further down.
      LayoutCustomProgressBinding binding_monthlyProgressLayout = LayoutCustomProgressBinding.bind(monthlyProgressLayout);

      id = R.id.percent_label;
      TextView percentLabel = rootView.findViewById(id);
      if (percentLabel == null) {
        break missingId;
      }

      id = R.id.percent_total;
      TextView percentTotal = rootView.findViewById(id);
      if (percentTotal == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      id = R.id.top_header_layout;
      View topHeaderLayout = rootView.findViewById(id);
      if (topHeaderLayout == null) {
        break missingId;
      }
      HeaderBudgetBinding binding_topHeaderLayout = HeaderBudgetBinding.bind(topHeaderLayout);

      id = R.id.tv_budget_amount;
      TextView tvBudgetAmount = rootView.findViewById(id);
      if (tvBudgetAmount == null) {
        break missingId;
      }

      id = R.id.tv_budget_remaining_amount;
      TextView tvBudgetRemainingAmount = rootView.findViewById(id);
      if (tvBudgetRemainingAmount == null) {
        break missingId;
      }

      id = R.id.tv_expense_amount;
      TextView tvExpenseAmount = rootView.findViewById(id);
      if (tvExpenseAmount == null) {
        break missingId;
      }

      id = R.id.tv_left_over_amount;
      TextView tvLeftOverAmount = rootView.findViewById(id);
      if (tvLeftOverAmount == null) {
        break missingId;
      }

      id = R.id.tv_month_budget_amount;
      TextView tvMonthBudgetAmount = rootView.findViewById(id);
      if (tvMonthBudgetAmount == null) {
        break missingId;
      }

      id = R.id.tv_month_expense_amount;
      TextView tvMonthExpenseAmount = rootView.findViewById(id);
      if (tvMonthExpenseAmount == null) {
        break missingId;
      }

      id = R.id.tv_repeat_info;
      TextView tvRepeatInfo = rootView.findViewById(id);
      if (tvRepeatInfo == null) {
        break missingId;
      }

      id = R.id.tv_title_budget_amount;
      TextView tvTitleBudgetAmount = rootView.findViewById(id);
      if (tvTitleBudgetAmount == null) {
        break missingId;
      }

      id = R.id.tv_title_budget_remaining;
      TextView tvTitleBudgetRemaining = rootView.findViewById(id);
      if (tvTitleBudgetRemaining == null) {
        break missingId;
      }

      id = R.id.tv_title_expense;
      TextView tvTitleExpense = rootView.findViewById(id);
      if (tvTitleExpense == null) {
        break missingId;
      }

      id = R.id.tv_title_expense1;
      TextView tvTitleExpense1 = rootView.findViewById(id);
      if (tvTitleExpense1 == null) {
        break missingId;
      }

      id = R.id.tv_title_left_over;
      TextView tvTitleLeftOver = rootView.findViewById(id);
      if (tvTitleLeftOver == null) {
        break missingId;
      }

      id = R.id.tv_title_month_budget;
      TextView tvTitleMonthBudget = rootView.findViewById(id);
      if (tvTitleMonthBudget == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every view looked up in this method
      // was found non-null.
      id = R.id.userListRecyclerView;
      RecyclerView userListRecyclerView = rootView.findViewById(id);
      if (userListRecyclerView == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; this succeeds because the same cast already
      // ran for contentViewBudget.
      return new FragmentViewMonthlyBudgetNewBinding((LinearLayout) rootView, budgetSection,
          carryForwardRefresh, categoryBudgetRecyclerView, categoryIcon, childBudgetSection,
          childExpenseSection, contentLayout, contentViewBudget, emptyListNoteLayout,
          expenseRecyclerView, expenseSection, ivBudgetArrow, ivExpenseArrow, ivMonthExpenseArrow,
          labelOverall, layoutGroupInfo, lineSeparatorHeight, binding_monthlyProgressLayout,
          percentLabel, percentTotal, textEmptyListNote, binding_topHeaderLayout, tvBudgetAmount,
          tvBudgetRemainingAmount, tvExpenseAmount, tvLeftOverAmount, tvMonthBudgetAmount,
          tvMonthExpenseAmount, tvRepeatInfo, tvTitleBudgetAmount, tvTitleBudgetRemaining,
          tvTitleExpense, tvTitleExpense1, tvTitleLeftOver, tvTitleMonthBudget, userImage,
          userListRecyclerView);
    }
    // Reached only through a break, so id holds the failed lookup; getResourceName turns the
    // integer into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
