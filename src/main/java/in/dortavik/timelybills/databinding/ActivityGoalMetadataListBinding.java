/*
 * Creates a binding for activity_goal_metadata_list, which exposes a RecyclerView (goal_rv) and a
 * TextView (txt_dialog_title) beside the LinearLayout root. inflate builds the view tree without
 * attaching it, optionally adds it to the parent, and then hands it to bind. bind runs each lookup
 * and the missing-view check.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityGoalMetadataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView goalRv;

  @NonNull
  public final TextView txtDialogTitle;

  private ActivityGoalMetadataListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView goalRv, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.goalRv = goalRv;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoalMetadataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoalMetadataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater resolve layout params
    // without attaching. If attachToParent is true with a null parent, the next line fails.
    View root = inflater.inflate(R.layout.activity_goal_metadata_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalMetadataListBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the lookup
    // that failed. Lookups run goal_rv first, then txt_dialog_title, so if both are absent the
    // message names goal_rv.
    int id;
    missingId: {
      id = R.id.goal_rv;
      RecyclerView goalRv = rootView.findViewById(id);
      if (goalRv == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, only after both
      // lookups have passed.
      return new ActivityGoalMetadataListBinding((LinearLayout) rootView, goalRv, txtDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
