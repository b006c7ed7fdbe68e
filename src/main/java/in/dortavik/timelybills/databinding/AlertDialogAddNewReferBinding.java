/*
 * Binds the alert_dialog_add_new_refer layout: a LinearLayout root with an email input, a progress
 * bar and an error text. inflate builds the tree and passes it to bind, or bind is called on a
 * tree built elsewhere. bind searches the three children in order and throws, naming the first
 * absent one, so a returned object never holds a null view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class AlertDialogAddNewReferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextReferEmail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewError;

  private AlertDialogAddNewReferBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextReferEmail, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.editTextReferEmail = editTextReferEmail;
    this.progressBar = progressBar;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogAddNewReferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogAddNewReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the root is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.alert_dialog_add_new_refer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogAddNewReferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs are camel-case resource names; each is stored in id before its search so a break
      // reports the right one.
      id = R.id.editTextReferEmail;
      EditText editTextReferEmail = (EditText) rootView.findViewById(id);
      if (editTextReferEmail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // If both progressBar and textViewError were absent, only progressBar is reported, since the
      // search stops at the first miss.
      id = R.id.textViewError;
      TextView textViewError = (TextView) rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new AlertDialogAddNewReferBinding((LinearLayout) rootView, editTextReferEmail,
          progressBar, textViewError);
    }
    // Only reached after a break; id still holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
