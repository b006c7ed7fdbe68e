/*
 * Binds the fragment_ads_free_upgrade_plan layout, whose root is a FrameLayout, to one public
 * field per required view. inflate builds the tree from that layout and hands it to bind, and bind
 * can also be called on an existing tree. bind resolves each ID in a fixed order and builds the
 * object only after every view is found, so all fields are non-null. Otherwise it throws
 * NullPointerException naming the first missing ID. The root is exposed in two ways, through
 * getRoot and through the rootLayout field.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentAdsFreeUpgradePlanBinding implements ViewBinding {
  /**
   * Private root of the bound tree; getRoot is its only accessor, and rootLayout holds the same
   * object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout activityAddBudget;

  @NonNull
  public final TextView dayExpenseAmount;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final TextView label1Year1;

  @NonNull
  public final TextView label1Year2;

  @NonNull
  public final TextView label1YearAmount;

  @NonNull
  public final TextView label1YearSign;

  @NonNull
  public final TextView label3Year1;

  @NonNull
  public final TextView label3Year2;

  @NonNull
  public final TextView label3YearSign;

  @NonNull
  public final TextView labelUnlimitedAmount;

  @NonNull
  public final TextView labelUnlimitedAmount1;

  @NonNull
  public final TextView labelUnlimitedAmount2;

  @NonNull
  public final TextView labelUnlimitedSign;

  @NonNull
  public final LinearLayout layout1Year;

  @NonNull
  public final LinearLayout layout2Year;

  @NonNull
  public final Button payButton;

  @NonNull
  public final LinearLayout plan1Selector;

  @NonNull
  public final LinearLayout plan2Selector;

  @NonNull
  public final LinearLayout plan3Selector;

  /**
   * Filled by bind with the root view itself, not found by ID, so it is the same FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final LinearLayout topNoteLayout;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout unlimitedPlanLayout;

  /**
   * Only bind calls this, after checking each view for null, so the constructor stores its
   * arguments without checks.
   */
  private FragmentAdsFreeUpgradePlanBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityAddBudget, @NonNull TextView dayExpenseAmount,
      @NonNull ImageView iconApp, @NonNull TextView label1Year1, @NonNull TextView label1Year2,
      @NonNull TextView label1YearAmount, @NonNull TextView label1YearSign,
      @NonNull TextView label3Year1, @NonNull TextView label3Year2, @NonNull TextView label3YearSign,
      @NonNull TextView labelUnlimitedAmount, @NonNull TextView labelUnlimitedAmount1,
      @NonNull TextView labelUnlimitedAmount2, @NonNull TextView labelUnlimitedSign,
      @NonNull LinearLayout layout1Year, @NonNull LinearLayout layout2Year, @NonNull Button payButton,
      @NonNull LinearLayout plan1Selector, @NonNull LinearLayout plan2Selector,
      @NonNull LinearLayout plan3Selector, @NonNull FrameLayout rootLayout,
      @NonNull TextView textView50, @NonNull LinearLayout topNoteLayout, @NonNull TextView tvError,
      @NonNull LinearLayout unlimitedPlanLayout) {
    this.rootView = rootView;
    this.activityAddBudget = activityAddBudget;
    this.dayExpenseAmount = dayExpenseAmount;
    this.iconApp = iconApp;
    this.label1Year1 = label1Year1;
    this.label1Year2 = label1Year2;
    this.label1YearAmount = label1YearAmount;
    this.label1YearSign = label1YearSign;
    this.label3Year1 = label3Year1;
    this.label3Year2 = label3Year2;
    this.label3YearSign = label3YearSign;
    this.labelUnlimitedAmount = labelUnlimitedAmount;
    this.labelUnlimitedAmount1 = labelUnlimitedAmount1;
    this.labelUnlimitedAmount2 = labelUnlimitedAmount2;
    this.labelUnlimitedSign = labelUnlimitedSign;
    this.layout1Year = layout1Year;
    this.layout2Year = layout2Year;
    this.payButton = payButton;
    this.plan1Selector = plan1Selector;
    this.plan2Selector = plan2Selector;
    this.plan3Selector = plan3Selector;
    this.rootLayout = rootLayout;
    this.textView50 = textView50;
    this.topNoteLayout = topNoteLayout;
    this.tvError = tvError;
    this.unlimitedPlanLayout = unlimitedPlanLayout;
  }

  /**
   * Returns the FrameLayout given to bind; the narrower return type spares callers a cast from
   * View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. The caller must add getRoot to a
   * container itself, and layout attributes on the root element go unused without a parent.
   */
  @NonNull
  public static FragmentAdsFreeUpgradePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdsFreeUpgradePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root instead of
    // parent; parent still decides the LayoutParams type given to that root.
    View root = inflater.inflate(R.layout.fragment_ads_free_upgrade_plan, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException, because
    // addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a FrameLayout root. findViewById also matches the root itself, and a view found with a
   * different widget type throws ClassCastException at its assignment instead of reaching the null
   * check.
   */
  @NonNull
  public static FragmentAdsFreeUpgradePlanBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // id is reassigned before each lookup, so whichever break leaves the block, id names the
    // missing view when the code after the block runs.
    missingId: {
      id = R.id.activity_add_budget;
      RelativeLayout activityAddBudget = rootView.findViewById(id);
      if (activityAddBudget == null) {
        break missingId;
      }

      id = R.id.day_expense_amount;
      TextView dayExpenseAmount = rootView.findViewById(id);
      if (dayExpenseAmount == null) {
        break missingId;
      }

      id = R.id.icon_app;
      ImageView iconApp = rootView.findViewById(id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.label_1_year_1;
      TextView label1Year1 = rootView.findViewById(id);
      if (label1Year1 == null) {
        break missingId;
      }

      id = R.id.label_1_year_2;
      TextView label1Year2 = rootView.findViewById(id);
      if (label1Year2 == null) {
        break missingId;
      }

      id = R.id.label_1_year_amount;
      TextView label1YearAmount = rootView.findViewById(id);
      if (label1YearAmount == null) {
        break missingId;
      }

      id = R.id.label_1_year_sign;
      TextView label1YearSign = rootView.findViewById(id);
      if (label1YearSign == null) {
        break missingId;
      }

      id = R.id.label_3_year_1;
      TextView label3Year1 = rootView.findViewById(id);
      if (label3Year1 == null) {
        break missingId;
      }

      id = R.id.label_3_year_2;
      TextView label3Year2 = rootView.findViewById(id);
      if (label3Year2 == null) {
        break missingId;
      }

      id = R.id.label_3_year_sign;
      TextView label3YearSign = rootView.findViewById(id);
      if (label3YearSign == null) {
        break missingId;
      }

      id = R.id.label_unlimited_amount;
      TextView labelUnlimitedAmount = rootView.findViewById(id);
      if (labelUnlimitedAmount == null) {
        break missingId;
      }

      id = R.id.label_unlimited_amount_1;
      TextView labelUnlimitedAmount1 = rootView.findViewById(id);
      if (labelUnlimitedAmount1 == null) {
        break missingId;
      }

      id = R.id.label_unlimited_amount_2;
      TextView labelUnlimitedAmount2 = rootView.findViewById(id);
      if (labelUnlimitedAmount2 == null) {
        break missingId;
      }

      id = R.id.label_unlimited_sign;
      TextView labelUnlimitedSign = rootView.findViewById(id);
      if (labelUnlimitedSign == null) {
        break missingId;
      }

      id = R.id.layout_1_year;
      LinearLayout layout1Year = rootView.findViewById(id);
      if (layout1Year == null) {
        break missingId;
      }

      id = R.id.layout_2_year;
      LinearLayout layout2Year = rootView.findViewById(id);
      if (layout2Year == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = rootView.findViewById(id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.plan_1_selector;
      LinearLayout plan1Selector = rootView.findViewById(id);
      if (plan1Selector == null) {
        break missingId;
      }

      id = R.id.plan_2_selector;
      LinearLayout plan2Selector = rootView.findViewById(id);
      if (plan2Selector == null) {
        break missingId;
      }

      id = R.id.plan_3_selector;
      LinearLayout plan3Selector = rootView.findViewById(id);
      if (plan3Selector == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so there is no null check. A root that is not a
      // FrameLayout throws ClassCastException here, after the 20 lookups above have already
      // succeeded.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.textView5_0;
      TextView textView50 = rootView.findViewById(id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.topNoteLayout;
      LinearLayout topNoteLayout = rootView.findViewById(id);
      if (topNoteLayout == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.unlimited_plan_layout;
      LinearLayout unlimitedPlanLayout = rootView.findViewById(id);
      if (unlimitedPlanLayout == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found their views; the root, cast again, becomes rootView
      // as well as rootLayout.
      return new FragmentAdsFreeUpgradePlanBinding((FrameLayout) rootView, activityAddBudget,
          dayExpenseAmount, iconApp, label1Year1, label1Year2, label1YearAmount, label1YearSign,
          label3Year1, label3Year2, label3YearSign, labelUnlimitedAmount, labelUnlimitedAmount1,
          labelUnlimitedAmount2, labelUnlimitedSign, layout1Year, layout2Year, payButton,
          plan1Selector, plan2Selector, plan3Selector, rootLayout, textView50, topNoteLayout,
          tvError, unlimitedPlanLayout);
    }
    // Example: with tvError absent, id still holds R.id.tvError at this point. getResourceName
    // expands it to its package:id/tvError form, giving "Missing required view with ID: " plus
    // that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
