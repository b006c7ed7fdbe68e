/*
 * Binds the failed-connection layout, exposing its add-account button and label as typed fields.
 * Both inflate methods end in bind, which finds the two views in turn. It returns a binding only
 * when both exist and throws with the missing id's name otherwise.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentConnectedInstitutionFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddaccount;

  @NonNull
  public final TextView tvLabel;

  /**
   * Only bind calls this, after confirming both views are non-null.
   */
  private FragmentConnectedInstitutionFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddaccount, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnAddaccount = btnAddaccount;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectedInstitutionFailedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectedInstitutionFailedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connected_institution_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectedInstitutionFailedBinding bind(@NonNull View rootView) {
    int id;
    // btn_addaccount is checked before tv_label, so if both are missing the error names
    // btn_addaccount.
    missingId: {
      id = R.id.btn_addaccount;
      Button btnAddaccount = rootView.findViewById(id);
      if (btnAddaccount == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentConnectedInstitutionFailedBinding((ConstraintLayout) rootView,
          btnAddaccount, tvLabel);
    }
    // id still holds the lookup that failed, because each assignment happens just before its
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
