/*
 * Binds the in-private-mode dialog layout, exposing an icon, a separator, two text views, an
 * upgrade button and an upgrade layout as fields. inflate creates the views and passes the root to
 * bind. bind resolves each of the six children by id and either builds the binding or throws
 * naming the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class AlertDialogInPrivateModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final TextView textViewSigninError;

  @NonNull
  public final TextView textViewTrial;

  @NonNull
  public final Button upgradeButton;

  @NonNull
  public final LinearLayout upgradeLayout;

  /**
   * Reached only from bind once all six views are non-null, so every field of an instance refers
   * to a found view.
   */
  private AlertDialogInPrivateModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull View lineSeparator1,
      @NonNull TextView textViewSigninError, @NonNull TextView textViewTrial,
      @NonNull Button upgradeButton, @NonNull LinearLayout upgradeLayout) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.lineSeparator1 = lineSeparator1;
    this.textViewSigninError = textViewSigninError;
    this.textViewTrial = textViewTrial;
    this.upgradeButton = upgradeButton;
    this.upgradeLayout = upgradeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root is returned detached, with no layout params from a parent.
   */
  @NonNull
  public static AlertDialogInPrivateModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogInPrivateModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and attaching with addView keeps the add in one place; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.alert_dialog_in_private_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogInPrivateModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // category_icon, lineSeparator1, textViewSigninError and upgradeLayout are the same R.id
      // constants the confirm-expense binding looks up; the search is scoped to this rootView, so
      // only this layout's views are matched.
      id = R.id.category_icon;
      ImageView categoryIcon = (ImageView) rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.textViewSigninError;
      TextView textViewSigninError = (TextView) rootView.findViewById(id);
      if (textViewSigninError == null) {
        break missingId;
      }

      id = R.id.textViewTrial;
      TextView textViewTrial = (TextView) rootView.findViewById(id);
      if (textViewTrial == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      Button upgradeButton = (Button) rootView.findViewById(id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgradeLayout;
      LinearLayout upgradeLayout = (LinearLayout) rootView.findViewById(id);
      if (upgradeLayout == null) {
        break missingId;
      }

      return new AlertDialogInPrivateModeBinding((LinearLayout) rootView, categoryIcon,
          lineSeparator1, textViewSigninError, textViewTrial, upgradeButton, upgradeLayout);
    }
    // id still holds the failed lookup, which getResourceName turns into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
