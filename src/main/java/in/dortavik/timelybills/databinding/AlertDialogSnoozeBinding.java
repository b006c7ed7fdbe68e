/*
 * Binds the alert_dialog_snooze layout, a LinearLayout root with one TextView and one Spinner.
 * inflate creates the tree and passes the root to bind. bind finds both children, or throws a
 * NullPointerException naming the first one it could not find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * {@link ViewBinding} for {@code alert_dialog_snooze.xml}.
 */
public final class AlertDialogSnoozeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTxt;

  @NonNull
  public final Spinner spinnerSnoozeCategory;

  private AlertDialogSnoozeBinding(@NonNull LinearLayout rootView, @NonNull TextView labelTxt,
      @NonNull Spinner spinnerSnoozeCategory) {
    this.rootView = rootView;
    this.labelTxt = labelTxt;
    this.spinnerSnoozeCategory = spinnerSnoozeCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogSnoozeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogSnoozeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_snooze, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogSnoozeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource IDs here use underscores while the fields do not. A failure reports
      // label_txt, not labelTxt, because the message is built from the resource name.
      id = R.id.label_txt;
      TextView labelTxt = rootView.findViewById(id);
      if (labelTxt == null) {
        break missingId;
      }

      // Reached only if label_txt was found. Otherwise the block has already exited with id set to
      // R.id.label_txt.
      id = R.id.spinner_snooze_category;
      Spinner spinnerSnoozeCategory = rootView.findViewById(id);
      if (spinnerSnoozeCategory == null) {
        break missingId;
      }

      return new AlertDialogSnoozeBinding((LinearLayout) rootView, labelTxt,
          spinnerSnoozeCategory);
    }
    // Uses the id that was current when the block exited, which is the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
