/*
 * Binds the fragment_goal_create layout to typed, non-null references for sixteen of its views.
 * Both inflate methods build the view tree from that layout and pass its root to bind. bind looks
 * up each child view by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. When every lookup succeeds, the views and the root, cast to RelativeLayout, are
 * stored in final fields that callers read directly, and getRoot returns that root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentGoalCreateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot. It is typed as
   * RelativeLayout because bind casts the given root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView goalIcon;

  @NonNull
  public final LinearLayout layoutConsiderAccountBalance;

  /**
   * Bound from the layout id ll_btn; underscores in an id become camel case in the field name, so
   * search the layout for ll_btn, not llBtn.
   */
  @NonNull
  public final RelativeLayout llBtn;

  @NonNull
  public final TextView tvAccountBalance;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvConsiderGoalTarget;

  @NonNull
  public final TextView tvConsiderGoalTargetYesNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvInterestAmount;

  @NonNull
  public final TextView tvMonthlyContribution;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; that is why each
   * field is non-null for the whole life of the binding.
   */
  private FragmentGoalCreateBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull ImageView goalIcon,
      @NonNull LinearLayout layoutConsiderAccountBalance, @NonNull RelativeLayout llBtn,
      @NonNull TextView tvAccountBalance, @NonNull TextView tvAccountType,
      @NonNull TextView tvAmount, @NonNull TextView tvConsiderGoalTarget,
      @NonNull TextView tvConsiderGoalTargetYesNo, @NonNull TextView tvDate,
      @NonNull TextView tvDuration, @NonNull TextView tvInterestAmount,
      @NonNull TextView tvMonthlyContribution, @NonNull TextView tvTitle,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.goalIcon = goalIcon;
    this.layoutConsiderAccountBalance = layoutConsiderAccountBalance;
    this.llBtn = llBtn;
    this.tvAccountBalance = tvAccountBalance;
    this.tvAccountType = tvAccountType;
    this.tvAmount = tvAmount;
    this.tvConsiderGoalTarget = tvConsiderGoalTarget;
    this.tvConsiderGoalTargetYesNo = tvConsiderGoalTargetYesNo;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvInterestAmount = tvInterestAmount;
    this.tvMonthlyContribution = tvMonthlyContribution;
    this.tvTitle = tvTitle;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to resolve against
   * and the root is not attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentGoalCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater so the root's layout_ attributes become layout params for
   * that container, but attaching is always left to addView. Inflating with attachToRoot true
   * would return the parent instead of the layout root, and bind needs the root. If attachToParent
   * is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentGoalCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goal_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalCreateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it still holds the id of the view
    // that was not found.
    int id;
    // Any break skips the constructor and falls through to the exception below. Lookups run in the
    // listed order and stop at the first null, so only the first missing view is reported.
    missingId: {
      id = R.id.btnBack;
      // findViewById checks rootView itself and all its descendants, so a match at any depth
      // counts.
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.goalIcon;
      ImageView goalIcon = rootView.findViewById(id);
      if (goalIcon == null) {
        break missingId;
      }

      id = R.id.layoutConsiderAccountBalance;
      LinearLayout layoutConsiderAccountBalance = rootView.findViewById(id);
      if (layoutConsiderAccountBalance == null) {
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

      id = R.id.tvAccountType;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvConsiderGoalTarget;
      TextView tvConsiderGoalTarget = rootView.findViewById(id);
      if (tvConsiderGoalTarget == null) {
        break missingId;
      }

      id = R.id.tvConsiderGoalTargetYesNo;
      TextView tvConsiderGoalTargetYesNo = rootView.findViewById(id);
      if (tvConsiderGoalTargetYesNo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvInterestAmount;
      TextView tvInterestAmount = rootView.findViewById(id);
      if (tvInterestAmount == null) {
        break missingId;
      }

      id = R.id.tvMonthlyContribution;
      TextView tvMonthlyContribution = rootView.findViewById(id);
      if (tvMonthlyContribution == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout, and
      // it is reached only after all sixteen lookups have succeeded.
      return new FragmentGoalCreateBinding((RelativeLayout) rootView, btnBack, btnNext, goalIcon,
          layoutConsiderAccountBalance, llBtn, tvAccountBalance, tvAccountType, tvAmount,
          tvConsiderGoalTarget, tvConsiderGoalTargetYesNo, tvDate, tvDuration, tvInterestAmount,
          tvMonthlyContribution, tvTitle, txtDialogTitle);
    }
    // Example: if btnBack is found but btnNext is not, id still holds R.id.btnNext, and the
    // message is "Missing required view with ID: " followed by a resource name of the form
    // package:id/btnNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
