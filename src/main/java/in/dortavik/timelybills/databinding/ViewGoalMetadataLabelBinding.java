/*
 * Holds the LinearLayout root of the view_goal_metadata_label layout and its five TextViews, so
 * callers reach them without repeated lookups. Both inflate overloads build the tree from that
 * layout and pass it to bind. bind looks up each child by id and calls the private constructor
 * only when all are found. A missing child ends in an exception naming its resource, and the
 * fields never change after construction.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ViewGoalMetadataLabelBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtUnitBack;

  @NonNull
  public final TextView txtUnitFront;

  private ViewGoalMetadataLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView txtHint,
      @NonNull TextView txtLabel, @NonNull TextView txtMsg, @NonNull TextView txtUnitBack,
      @NonNull TextView txtUnitFront) {
    this.rootView = rootView;
    this.txtHint = txtHint;
    this.txtLabel = txtLabel;
    this.txtMsg = txtMsg;
    this.txtUnitBack = txtUnitBack;
    this.txtUnitFront = txtUnitFront;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalMetadataLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no LayoutParams for the root's layout attributes and
    // attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoalMetadataLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false still builds LayoutParams suited to that parent.
    // The explicit addView then does the attaching, so a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.view_goal_metadata_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalMetadataLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txtHint;
      TextView txtHint = rootView.findViewById(id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      TextView txtLabel = rootView.findViewById(id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextView txtMsg = rootView.findViewById(id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txtUnitBack;
      TextView txtUnitBack = rootView.findViewById(id);
      if (txtUnitBack == null) {
        break missingId;
      }

      id = R.id.txtUnitFront;
      TextView txtUnitFront = rootView.findViewById(id);
      if (txtUnitFront == null) {
        break missingId;
      }

      return new ViewGoalMetadataLabelBinding((LinearLayout) rootView, txtHint, txtLabel, txtMsg,
          txtUnitBack, txtUnitFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
