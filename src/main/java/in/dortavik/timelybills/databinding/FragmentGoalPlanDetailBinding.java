/*
 * Inflates the fragment_goal_plan_detail layout, or takes a view the caller already has, and
 * exposes sixteen of its descendant views as typed public fields. Both inflate overloads end in
 * bind, which looks up every child by id and builds an instance only once all of them are found;
 * otherwise it throws, naming the first absent id. An instance holds no other state: the root and
 * child references are fixed at construction, and getRoot returns the same root that bind
 * received.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class FragmentGoalPlanDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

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
  public final RelativeLayout llBtn;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGoalAmountCurrencySymbol;

  @NonNull
  public final TextView tvInterestAmount;

  @NonNull
  public final TextView tvMonthlyCurrencySymbol;

  @NonNull
  public final TextView tvMsgGoalAchieveBy;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtGoalTypeName;

  private FragmentGoalPlanDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull EditText etAmount, @NonNull EditText etDate,
      @NonNull EditText etMonthlyContribution, @NonNull EditText etTitle,
      @NonNull ImageView goalIcon, @NonNull RelativeLayout llBtn, @NonNull ImageView msgIcon,
      @NonNull TextView tvDuration, @NonNull TextView tvGoalAmountCurrencySymbol,
      @NonNull TextView tvInterestAmount, @NonNull TextView tvMonthlyCurrencySymbol,
      @NonNull TextView tvMsgGoalAchieveBy, @NonNull TextView txtDialogTitle,
      @NonNull TextView txtGoalTypeName) {
    // Only bind calls this, after it has checked that each view is non-null, so every field is set
    // once and is never null.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.etAmount = etAmount;
    this.etDate = etDate;
    this.etMonthlyContribution = etMonthlyContribution;
    this.etTitle = etTitle;
    this.goalIcon = goalIcon;
    this.llBtn = llBtn;
    this.msgIcon = msgIcon;
    this.tvDuration = tvDuration;
    this.tvGoalAmountCurrencySymbol = tvGoalAmountCurrencySymbol;
    this.tvInterestAmount = tvInterestAmount;
    this.tvMonthlyCurrencySymbol = tvMonthlyCurrencySymbol;
    this.tvMsgGoalAchieveBy = tvMsgGoalAchieveBy;
    this.txtDialogTitle = txtDialogTitle;
    this.txtGoalTypeName = txtGoalTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes the inflater return the layout root itself rather
    // than the parent, which is what bind needs; the parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_goal_plan_detail, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so on a missing id the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGoalPlanDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report the right id: if
      // btnBack is found but btnNext is not, id still holds R.id.btnNext at the break.
      id = R.id.btnBack;
      // findViewById searches the root and its descendants and is generic, so a view with this id
      // but of another class fails with ClassCastException here instead of being reported as
      // missing.
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      // The order of checks decides which id is named when several are absent: if both etDate and
      // tvDuration are missing, only etDate appears in the message.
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

      id = R.id.ll_btn;
      RelativeLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.msgIcon;
      ImageView msgIcon = rootView.findViewById(id);
      if (msgIcon == null) {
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

      id = R.id.tvInterestAmount;
      TextView tvInterestAmount = rootView.findViewById(id);
      if (tvInterestAmount == null) {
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

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txt_goal_type_name;
      TextView txtGoalTypeName = rootView.findViewById(id);
      if (txtGoalTypeName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root class throws
      // ClassCastException.
      return new FragmentGoalPlanDetailBinding((RelativeLayout) rootView, btnBack, btnNext,
          etAmount, etDate, etMonthlyContribution, etTitle, goalIcon, llBtn, msgIcon, tvDuration,
          tvGoalAmountCurrencySymbol, tvInterestAmount, tvMonthlyCurrencySymbol, tvMsgGoalAchieveBy,
          txtDialogTitle, txtGoalTypeName);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name of the
    // form package:id/entry, for example one ending in id/etAmount when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
