/*
 * Wraps an inflated view hierarchy and holds typed references to its button, five check boxes,
 * text input and title, so callers avoid repeated lookups. Both inflate methods load the layout
 * and pass its root to bind. Callers can also call bind directly on a view that already exists.
 * bind resolves each view once and builds the instance through the private constructor. An
 * instance exists only when every view was found, and its references never change afterward.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("all")
public final class FragmentProcancelReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckBox cbDesirefeatureMissing;

  @NonNull
  public final CheckBox cbOther;

  @NonNull
  public final CheckBox cbProfeaturesNotworking;

  @NonNull
  public final CheckBox cbSupportTeamnotReachable;

  @NonNull
  public final CheckBox cbSupportcontent;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentProcancelReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull CheckBox cbDesirefeatureMissing,
      @NonNull CheckBox cbOther, @NonNull CheckBox cbProfeaturesNotworking,
      @NonNull CheckBox cbSupportTeamnotReachable, @NonNull CheckBox cbSupportcontent,
      @NonNull EditText etDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbDesirefeatureMissing = cbDesirefeatureMissing;
    this.cbOther = cbOther;
    this.cbProfeaturesNotworking = cbProfeaturesNotworking;
    this.cbSupportTeamnotReachable = cbSupportTeamnotReachable;
    this.cbSupportcontent = cbSupportcontent;
    this.etDescription = etDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attaching here would make inflate return the parent
    // instead of the layout root that bind casts. A non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_procancel_reason, parent, false);
    if (attachToParent) {
      // Attaching is done here instead; passing true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcancelReasonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so the first failed lookup breaks out with id naming
    // that view, and later lookups never run. Example: btnConfirm found but
    // cb_desirefeature_missing absent leaves id equal to R.id.cb_desirefeature_missing.
    missingId: {
      id = R.id.btnConfirm;
      // findViewById searches the root and its descendants; a found view of another class fails
      // the implicit cast with ClassCastException instead of giving null.
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_desirefeature_missing;
      CheckBox cbDesirefeatureMissing = rootView.findViewById(id);
      if (cbDesirefeatureMissing == null) {
        break missingId;
      }

      id = R.id.cb_other;
      CheckBox cbOther = rootView.findViewById(id);
      if (cbOther == null) {
        break missingId;
      }

      id = R.id.cb_profeatures_notworking;
      CheckBox cbProfeaturesNotworking = rootView.findViewById(id);
      if (cbProfeaturesNotworking == null) {
        break missingId;
      }

      id = R.id.cb_support_teamnot_reachable;
      CheckBox cbSupportTeamnotReachable = rootView.findViewById(id);
      if (cbSupportTeamnotReachable == null) {
        break missingId;
      }

      id = R.id.cb_supportcontent;
      CheckBox cbSupportcontent = rootView.findViewById(id);
      if (cbSupportcontent == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = rootView.findViewById(id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another top-level class throws
      // ClassCastException here.
      return new FragmentProcancelReasonBinding((ConstraintLayout) rootView, btnConfirm,
          cbDesirefeatureMissing, cbOther, cbProfeaturesNotworking, cbSupportTeamnotReachable,
          cbSupportcontent, etDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
