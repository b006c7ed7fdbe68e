/*
 * Binds the fragment_goal_list layout, rooted at a RelativeLayout, to seven views: two
 * RecyclerViews, a FloatingActionButton, a LinearLayout and three TextViews. inflate builds the
 * tree and calls bind, which finds each view by id in order. bind throws a NullPointerException on
 * the first missing view and otherwise stores all seven in final fields.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

public final class FragmentGoalListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id achieved_goal_recycle_view, which bind checks before active_goal_recycle_view; if
   * both are missing, only this one is named in the error.
   */
  @NonNull
  public final RecyclerView achievedGoalRecycleView;

  @NonNull
  public final RecyclerView activeGoalRecycleView;

  /**
   * FloatingActionButton from the Material components library, looked up by id fab.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout layoutNoGoals;

  @NonNull
  public final TextView startNowLink;

  @NonNull
  public final TextView txtAchievedGoals;

  @NonNull
  public final TextView txtActiveGoal;

  private FragmentGoalListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView achievedGoalRecycleView,
      @NonNull RecyclerView activeGoalRecycleView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout layoutNoGoals, @NonNull TextView startNowLink,
      @NonNull TextView txtAchievedGoals, @NonNull TextView txtActiveGoal) {
    this.rootView = rootView;
    this.achievedGoalRecycleView = achievedGoalRecycleView;
    this.activeGoalRecycleView = activeGoalRecycleView;
    this.fab = fab;
    this.layoutNoGoals = layoutNoGoals;
    this.startNowLink = startNowLink;
    this.txtAchievedGoals = txtAchievedGoals;
    this.txtActiveGoal = txtActiveGoal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but never lets the inflater attach. When
   * attachToParent is true, addView attaches the root afterwards and parent must be non-null.
   */
  @NonNull
  public static FragmentGoalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalListBinding bind(@NonNull View rootView) {
    int id;
    // A break at any step jumps past the constructor to the exception after the block.
    missingId: {
      id = R.id.achieved_goal_recycle_view;
      RecyclerView achievedGoalRecycleView = rootView.findViewById(id);
      if (achievedGoalRecycleView == null) {
        break missingId;
      }

      id = R.id.active_goal_recycle_view;
      RecyclerView activeGoalRecycleView = rootView.findViewById(id);
      if (activeGoalRecycleView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.layoutNoGoals;
      LinearLayout layoutNoGoals = rootView.findViewById(id);
      if (layoutNoGoals == null) {
        break missingId;
      }

      id = R.id.startNowLink;
      TextView startNowLink = rootView.findViewById(id);
      if (startNowLink == null) {
        break missingId;
      }

      id = R.id.txtAchievedGoals;
      TextView txtAchievedGoals = rootView.findViewById(id);
      if (txtAchievedGoals == null) {
        break missingId;
      }

      id = R.id.txtActiveGoal;
      TextView txtActiveGoal = rootView.findViewById(id);
      if (txtActiveGoal == null) {
        break missingId;
      }

      // ClassCastException here if the bound root is not a RelativeLayout; it is checked only
      // after all seven children were found.
      return new FragmentGoalListBinding((RelativeLayout) rootView, achievedGoalRecycleView,
          activeGoalRecycleView, fab, layoutNoGoals, startNowLink, txtAchievedGoals, txtActiveGoal);
    }
    // Example: with both RecyclerViews present but no view with id fab, id holds R.id.fab and the
    // message ends with a name of the form package:id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
