/*
 * Holds typed references to the child views of one inflated listview_row_goal_list layout, whose
 * root is a LinearLayout. The inflate overloads inflate that layout and pass it to bind, which
 * looks up each child in a fixed order and throws on the first one that is absent. One child,
 * monthly_progress_layout, is not stored as a raw view: it is wrapped in its own
 * LayoutCustomProgressBinding, so callers reach the progress views through a nested binding
 * object.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class ListviewRowGoalListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewFirst;

  @NonNull
  public final ImageView goalIcon;

  /**
   * Holds a binding object rather than a view; it is built from the monthly_progress_layout child
   * during bind.
   */
  @NonNull
  public final LayoutCustomProgressBinding monthlyProgressLayout;

  @NonNull
  public final TextView tvGoalDate;

  @NonNull
  public final TextView tvGoalTitle;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvRemainingDays;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every lookup
   * has succeeded.
   */
  private ListviewRowGoalListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewFirst, @NonNull ImageView goalIcon,
      @NonNull LayoutCustomProgressBinding monthlyProgressLayout, @NonNull TextView tvGoalDate,
      @NonNull TextView tvGoalTitle, @NonNull TextView tvPercentage,
      @NonNull TextView tvRemainingDays) {
    this.rootView = rootView;
    this.cardViewFirst = cardViewFirst;
    this.goalIcon = goalIcon;
    this.monthlyProgressLayout = monthlyProgressLayout;
    this.tvGoalDate = tvGoalDate;
    this.tvGoalTitle = tvGoalTitle;
    this.tvPercentage = tvPercentage;
    this.tvRemainingDays = tvRemainingDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowGoalListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowGoalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the row view rather than the parent.
    // The parent only provides layout params, and attachment happens through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.listview_row_goal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowGoalListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out of this labeled block with id still set to the id that failed, and
    // control jumps to the error path.
    missingId: {
      id = R.id.card_view_first;
      MaterialCardView cardViewFirst = rootView.findViewById(id);
      if (cardViewFirst == null) {
        break missingId;
      }

      id = R.id.goalIcon;
      ImageView goalIcon = rootView.findViewById(id);
      if (goalIcon == null) {
        break missingId;
      }

      id = R.id.monthly_progress_layout;
      // Kept as a plain View because only the null check happens here; its typed children are
      // resolved by the nested binding.
      View monthlyProgressLayout = rootView.findViewById(id);
      if (monthlyProgressLayout == null) {
        break missingId;
      }
      // Runs before tvGoalDate and the later lookups, so anything thrown by
      // LayoutCustomProgressBinding.bind propagates uncaught and preempts the missing-view report
      // for those later ids. The result is not null-checked here.
      LayoutCustomProgressBinding binding_monthlyProgressLayout = LayoutCustomProgressBinding.bind(monthlyProgressLayout);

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

      id = R.id.tvPercentage;
      TextView tvPercentage = rootView.findViewById(id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvRemainingDays;
      TextView tvRemainingDays = rootView.findViewById(id);
      if (tvRemainingDays == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListviewRowGoalListBinding((LinearLayout) rootView, cardViewFirst, goalIcon,
          binding_monthlyProgressLayout, tvGoalDate, tvGoalTitle, tvPercentage, tvRemainingDays);
    }
    // getResourceName turns the failed numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
