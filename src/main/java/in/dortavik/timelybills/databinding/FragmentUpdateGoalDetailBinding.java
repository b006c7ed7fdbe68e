/*
 * Binds the views of the fragment_update_goal_detail layout, whose top view is a LinearLayout, to
 * twenty-one public final fields. inflate builds the tree from the layout and hands its root to
 * bind. bind looks up every field's view by id in declaration order and stops at the first absent
 * one with a NullPointerException naming that id; otherwise it passes all references to the
 * private constructor. Fields are set once and never re-read from the tree, so a child view
 * replaced after binding is still reached through the old reference here.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentUpdateGoalDetailBinding implements ViewBinding {
  /**
   * The top LinearLayout, kept private and exposed through getRoot; bind casts the incoming view
   * to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name keeps the capital letter of its id, R.id.FrameAccount, so code must refer to it
   * as FrameAccount exactly.
   */
  @NonNull
  public final TableRow FrameAccount;

  /**
   * Uses the platform Switch class, so the view with id checkbox_consider_goal_amount must be a
   * Switch or one of its subclasses.
   */
  @NonNull
  public final Switch checkboxConsiderGoalAmount;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final EditText etMonthlyContribution;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView goalIcon;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconExpandAccount;

  @NonNull
  public final RelativeLayout includeBalanceLayout;

  /**
   * Declared as plain View, so any widget carrying the lineSeparatorAccount id satisfies this
   * binding.
   */
  @NonNull
  public final View lineSeparatorAccount;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final TextView tvAccountBalance;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvConsiderGoalTarget;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGoalAmountCurrencySymbol;

  @NonNull
  public final TextView tvMonthlyCurrencySymbol;

  @NonNull
  public final TextView tvMsgGoalAchieveBy;

  /**
   * Only bind calls this, after checking each argument for null, so every public field is non-null
   * once an object exists.
   */
  private FragmentUpdateGoalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow FrameAccount, @NonNull Switch checkboxConsiderGoalAmount,
      @NonNull LinearLayout clickBoxAccount, @NonNull EditText etAmount, @NonNull EditText etDate,
      @NonNull EditText etMonthlyContribution, @NonNull EditText etTitle,
      @NonNull ImageView goalIcon, @NonNull ImageView iconAccount,
      @NonNull ImageView iconExpandAccount, @NonNull RelativeLayout includeBalanceLayout,
      @NonNull View lineSeparatorAccount, @NonNull ImageView msgIcon,
      @NonNull TextView tvAccountBalance, @NonNull TextView tvAccountName,
      @NonNull TextView tvAccountType, @NonNull TextView tvConsiderGoalTarget,
      @NonNull TextView tvDuration, @NonNull TextView tvGoalAmountCurrencySymbol,
      @NonNull TextView tvMonthlyCurrencySymbol, @NonNull TextView tvMsgGoalAchieveBy) {
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.checkboxConsiderGoalAmount = checkboxConsiderGoalAmount;
    this.clickBoxAccount = clickBoxAccount;
    this.etAmount = etAmount;
    this.etDate = etDate;
    this.etMonthlyContribution = etMonthlyContribution;
    this.etTitle = etTitle;
    this.goalIcon = goalIcon;
    this.iconAccount = iconAccount;
    this.iconExpandAccount = iconExpandAccount;
    this.includeBalanceLayout = includeBalanceLayout;
    this.lineSeparatorAccount = lineSeparatorAccount;
    this.msgIcon = msgIcon;
    this.tvAccountBalance = tvAccountBalance;
    this.tvAccountName = tvAccountName;
    this.tvAccountType = tvAccountType;
    this.tvConsiderGoalTarget = tvConsiderGoalTarget;
    this.tvDuration = tvDuration;
    this.tvGoalAmountCurrencySymbol = tvGoalAmountCurrencySymbol;
    this.tvMonthlyCurrencySymbol = tvMonthlyCurrencySymbol;
    this.tvMsgGoalAchieveBy = tvMsgGoalAchieveBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateGoalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the root then carries no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since it is dereferenced for addView.
   */
  @NonNull
  public static FragmentUpdateGoalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns this layout's LinearLayout root rather than the
    // parent; returning the parent would make bind's cast and lookups act on the wrong view.
    View root = inflater.inflate(R.layout.fragment_update_goal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any tree whose top view is a LinearLayout and that contains all twenty-one ids; each
   * lookup checks the root itself before its descendants.
   */
  @NonNull
  public static FragmentUpdateGoalDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break out of this block skips the return and leaves id set to the failing lookup. For
    // example, if FrameAccount, checkboxConsiderGoalAmount and clickBoxAccount were found but
    // etAmount is missing, id holds R.id.etAmount and no later id is tried.
    missingId: {
      id = R.id.FrameAccount;
      TableRow FrameAccount = rootView.findViewById(id);
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.checkbox_consider_goal_amount;
      // Assigning the generic findViewById result to a Switch inserts a cast, so a view of another
      // type under this id throws ClassCastException here rather than taking the missing-view
      // path.
      Switch checkboxConsiderGoalAmount = rootView.findViewById(id);
      if (checkboxConsiderGoalAmount == null) {
        break missingId;
      }

      id = R.id.clickBoxAccount;
      LinearLayout clickBoxAccount = rootView.findViewById(id);
      if (clickBoxAccount == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etDate;
      EditText etDate = rootView.findViewById(id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etMonthlyContribution;
      EditText etMonthlyContribution = rootView.findViewById(id);
      if (etMonthlyContribution == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.goalIcon;
      ImageView goalIcon = rootView.findViewById(id);
      if (goalIcon == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_expand_account;
      ImageView iconExpandAccount = rootView.findViewById(id);
      if (iconExpandAccount == null) {
        break missingId;
      }

      id = R.id.includeBalanceLayout;
      RelativeLayout includeBalanceLayout = rootView.findViewById(id);
      if (includeBalanceLayout == null) {
        break missingId;
      }

      id = R.id.lineSeparatorAccount;
      // Because the target type is View, this lookup can fail only by absence, never by type.
      View lineSeparatorAccount = rootView.findViewById(id);
      if (lineSeparatorAccount == null) {
        break missingId;
      }

      id = R.id.msgIcon;
      ImageView msgIcon = rootView.findViewById(id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.tvAccountBalance;
      TextView tvAccountBalance = rootView.findViewById(id);
      if (tvAccountBalance == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tvConsiderGoalTarget;
      TextView tvConsiderGoalTarget = rootView.findViewById(id);
      if (tvConsiderGoalTarget == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvGoalAmountCurrencySymbol;
      TextView tvGoalAmountCurrencySymbol = rootView.findViewById(id);
      if (tvGoalAmountCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.tvMonthlyCurrencySymbol;
      TextView tvMonthlyCurrencySymbol = rootView.findViewById(id);
      if (tvMonthlyCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.tvMsgGoalAchieveBy;
      TextView tvMsgGoalAchieveBy = rootView.findViewById(id);
      if (tvMsgGoalAchieveBy == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the cast to LinearLayout throws
      // ClassCastException if the root is another kind of layout.
      return new FragmentUpdateGoalDetailBinding((LinearLayout) rootView, FrameAccount,
          checkboxConsiderGoalAmount, clickBoxAccount, etAmount, etDate, etMonthlyContribution,
          etTitle, goalIcon, iconAccount, iconExpandAccount, includeBalanceLayout,
          lineSeparatorAccount, msgIcon, tvAccountBalance, tvAccountName, tvAccountType,
          tvConsiderGoalTarget, tvDuration, tvGoalAmountCurrencySymbol, tvMonthlyCurrencySymbol,
          tvMsgGoalAchieveBy);
    }
    // Converts the failing numeric id to its package:type/entry name, so the message identifies
    // the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
