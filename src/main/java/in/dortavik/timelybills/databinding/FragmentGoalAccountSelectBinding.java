/*
 * Holds the fragment_goal_account_select layout's RelativeLayout root and fourteen required
 * children of mixed types, among them a TableRow, two Buttons, a Switch and a plain View. The
 * inflate overloads create the layout and pass its root to bind. bind fetches each id in a fixed
 * order and either builds the binding from all fourteen views or throws, naming the first one
 * absent. The private constructor and final fields mean a binding exists only after bind has found
 * every view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentGoalAccountSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field and id share the capitalized name FrameAccount; it is the first id bind checks, so a
   * layout missing it reports this id before any other.
   */
  @NonNull
  public final TableRow FrameAccount;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  /**
   * Typed as Switch, a CompoundButton, so its on state is read and set with isChecked and
   * setChecked.
   */
  @NonNull
  public final Switch checkboxConsiderGoalAmount;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconExpandAccount;

  /**
   * A RelativeLayout like the root, but found among the descendants by id; only rootView itself is
   * cast in bind.
   */
  @NonNull
  public final RelativeLayout layoutConsiderAccountFlag;

  /**
   * Typed as plain View, so any view class under this id satisfies bind, and only View methods are
   * reachable without a cast.
   */
  @NonNull
  public final View lineSeparatorAccount;

  @NonNull
  public final RelativeLayout llBtn;

  @NonNull
  public final TextView tvAccountBalance;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvConsiderGoalTarget;

  /**
   * Several parameters share a type: two Buttons, two ImageViews, two RelativeLayouts besides the
   * root, and four TextViews. bind's call must keep this exact order, because a swap within one
   * type compiles yet binds the wrong view.
   */
  private FragmentGoalAccountSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TableRow FrameAccount, @NonNull Button btnBack, @NonNull Button btnNext,
      @NonNull Switch checkboxConsiderGoalAmount, @NonNull LinearLayout clickBoxAccount,
      @NonNull ImageView iconAccount, @NonNull ImageView iconExpandAccount,
      @NonNull RelativeLayout layoutConsiderAccountFlag, @NonNull View lineSeparatorAccount,
      @NonNull RelativeLayout llBtn, @NonNull TextView tvAccountBalance,
      @NonNull TextView tvAccountName, @NonNull TextView tvAccountType,
      @NonNull TextView tvConsiderGoalTarget) {
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.checkboxConsiderGoalAmount = checkboxConsiderGoalAmount;
    this.clickBoxAccount = clickBoxAccount;
    this.iconAccount = iconAccount;
    this.iconExpandAccount = iconExpandAccount;
    this.layoutConsiderAccountFlag = layoutConsiderAccountFlag;
    this.lineSeparatorAccount = lineSeparatorAccount;
    this.llBtn = llBtn;
    this.tvAccountBalance = tvAccountBalance;
    this.tvAccountName = tvAccountName;
    this.tvAccountType = tvAccountType;
    this.tvConsiderGoalTarget = tvConsiderGoalTarget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalAccountSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the return value the layout's own root, which bind and its RelativeLayout
    // cast need; attaching, when asked for, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_goal_account_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalAccountSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.FrameAccount;
      TableRow FrameAccount = rootView.findViewById(id);
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // findViewById casts its result to the declared type without checking, so if this id held a
      // view that is not a Switch, this assignment would throw ClassCastException instead of the
      // missing-view error.
      id = R.id.checkbox_consider_goal_amount;
      Switch checkboxConsiderGoalAmount = rootView.findViewById(id);
      if (checkboxConsiderGoalAmount == null) {
        break missingId;
      }

      id = R.id.clickBoxAccount;
      LinearLayout clickBoxAccount = rootView.findViewById(id);
      if (clickBoxAccount == null) {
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

      id = R.id.layoutConsiderAccountFlag;
      RelativeLayout layoutConsiderAccountFlag = rootView.findViewById(id);
      if (layoutConsiderAccountFlag == null) {
        break missingId;
      }

      id = R.id.lineSeparatorAccount;
      // Any view type passes this lookup; only a missing id breaks out.
      View lineSeparatorAccount = rootView.findViewById(id);
      if (lineSeparatorAccount == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      RelativeLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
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

      // Reached only when all fourteen lookups returned views; the cast on rootView is the one
      // cast not made by a lookup.
      return new FragmentGoalAccountSelectBinding((RelativeLayout) rootView, FrameAccount, btnBack,
          btnNext, checkboxConsiderGoalAmount, clickBoxAccount, iconAccount, iconExpandAccount,
          layoutConsiderAccountFlag, lineSeparatorAccount, llBtn, tvAccountBalance, tvAccountName,
          tvAccountType, tvConsiderGoalTarget);
    }
    // id holds the first absent view's id in lookup order; for example, with btnBack and
    // tvAccountName both absent, only btnBack is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
