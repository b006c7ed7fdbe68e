/*
 * Binds the view_goal_metadata_input layout, a LinearLayout root with an input field, an icon, an
 * inner row and five text labels. Both inflate overloads pass the new root to bind, which resolves
 * the eight children one at a time and builds the binding only when all are found. The first
 * missing child ends the lookups and is reported by its resource name in a NullPointerException.
 * Otherwise the instance holds fixed, non-null references for callers to read.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ViewGoalMetadataInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView iconAttribute;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtMandatory;

  @NonNull
  public final TextView txtUnitBack;

  @NonNull
  public final TextView txtUnitFront;

  /**
   * Parameter order must match the call at the end of bind; the five TextView parameters share one
   * type, so swapping two would compile but bind the wrong labels.
   */
  private ViewGoalMetadataInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView iconAttribute, @NonNull LinearLayout llInput, @NonNull TextView txtHint,
      @NonNull TextView txtLabel, @NonNull TextView txtMandatory, @NonNull TextView txtUnitBack,
      @NonNull TextView txtUnitFront) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.iconAttribute = iconAttribute;
    this.llInput = llInput;
    this.txtHint = txtHint;
    this.txtLabel = txtLabel;
    this.txtMandatory = txtMandatory;
    this.txtUnitBack = txtUnitBack;
    this.txtUnitFront = txtUnitFront;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalMetadataInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoalMetadataInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the LinearLayout root is what bind receives.
    View root = inflater.inflate(R.layout.view_goal_metadata_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalMetadataInputBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a break it names the missing view. For example, if
    // txtMandatory is absent, the first five lookups succeed, the message names txtMandatory, and
    // txtUnitBack and txtUnitFront are never looked up.
    int id;
    missingId: {
      id = R.id.etInput;
      // findViewById checks the root and all its descendants, so each child may be nested at any
      // depth, including inside llInput.
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iconAttribute;
      ImageView iconAttribute = rootView.findViewById(id);
      if (iconAttribute == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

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

      id = R.id.txtMandatory;
      TextView txtMandatory = rootView.findViewById(id);
      if (txtMandatory == null) {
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

      // Reached only after all eight lookups succeed; the cast requires the layout root to be a
      // LinearLayout, and another root type fails here with ClassCastException.
      return new ViewGoalMetadataInputBinding((LinearLayout) rootView, etInput, iconAttribute,
          llInput, txtHint, txtLabel, txtMandatory, txtUnitBack, txtUnitFront);
    }
    // Reached only through break missingId; the numeric ID is turned back into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
