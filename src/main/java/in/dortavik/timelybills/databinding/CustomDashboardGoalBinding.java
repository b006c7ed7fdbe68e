/*
 * Gives typed access to the custom_dashboard_goal layout, a LinearLayout root holding an icon, two
 * text views and an included progress section. The included section is not kept as a plain view.
 * It is bound in turn through LayoutCustomProgressBinding, so its inner views are reached through
 * that nested binding. Both inflate overloads end in bind, which checks the children in a fixed
 * order and throws NullPointerException naming the first id that is absent.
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

import in.dortavik.timelybills.R;

public final class CustomDashboardGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView goalIcon;

  /**
   * Holds a nested binding built from the view with id monthly_progress_layout, not the view
   * itself. Use its own getRoot() for the container.
   */
  @NonNull
  public final LayoutCustomProgressBinding monthlyProgressLayout;

  @NonNull
  public final TextView tvGoalTitle;

  @NonNull
  public final TextView tvPercentage;

  private CustomDashboardGoalBinding(@NonNull LinearLayout rootView, @NonNull ImageView goalIcon,
      @NonNull LayoutCustomProgressBinding monthlyProgressLayout,
      @NonNull TextView tvGoalTitle, @NonNull TextView tvPercentage) {
    this.rootView = rootView;
    this.goalIcon = goalIcon;
    this.monthlyProgressLayout = monthlyProgressLayout;
    this.tvGoalTitle = tvGoalTitle;
    this.tvPercentage = tvPercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDashboardGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and does not attach it. The caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDashboardGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach set to false so that bind gets the layout's own root. The parent, when given,
    // only supplies layout parameters here. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.custom_dashboard_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDashboardGoalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.goal_icon;
      ImageView goalIcon = rootView.findViewById(id);
      if (goalIcon == null) {
        break missingId;
      }

      id = R.id.monthly_progress_layout;
      // The container is looked up as a plain View, because only the nested binding needs its
      // concrete type.
      View monthlyProgressLayout = rootView.findViewById(id);
      if (monthlyProgressLayout == null) {
        break missingId;
      }
      // The nested bind runs before tvGoalTitle and tvPercentage are looked up. Whatever it does
      // with a bad subtree therefore happens before this class checks its remaining ids.
      LayoutCustomProgressBinding binding_monthlyProgressLayout = LayoutCustomProgressBinding.bind(monthlyProgressLayout);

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

      return new CustomDashboardGoalBinding((LinearLayout) rootView, goalIcon,
          binding_monthlyProgressLayout, tvGoalTitle, tvPercentage);
    }
    // Example: if goal_icon, monthly_progress_layout and tvGoalTitle are found but tvPercentage is
    // not, id holds R.id.tvPercentage. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
