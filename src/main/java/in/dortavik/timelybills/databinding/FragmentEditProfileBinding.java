/*
 * Holds typed references to the views of the edit-profile layout: a LinearLayout root with four
 * text fields, an upgrade panel, an error row with its message and an update button. Both inflate
 * overloads create the view tree and pass it to bind. bind looks up each required id under the
 * root in a fixed order and either builds the holder or throws, naming the first id it could not
 * find. Callers then read the public final fields and never look the views up again.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentAdsFreeUpgrade;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout layoutEmailError;

  /**
   * Refers to the same LinearLayout as rootView, because bind assigns the root itself here rather
   * than searching by id.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textViewErrorMessage;

  @NonNull
  public final Button updateProfileButton;

  private FragmentEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentAdsFreeUpgrade, @NonNull EditText etEmail,
      @NonNull EditText etFirstName, @NonNull EditText etLastName, @NonNull EditText etPhone,
      @NonNull LinearLayout layoutEmailError, @NonNull LinearLayout linearLayout1,
      @NonNull TextView textViewErrorMessage, @NonNull Button updateProfileButton) {
    this.rootView = rootView;
    this.contentAdsFreeUpgrade = contentAdsFreeUpgrade;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.layoutEmailError = layoutEmailError;
    this.linearLayout1 = linearLayout1;
    this.textViewErrorMessage = textViewErrorMessage;
    this.updateProfileButton = updateProfileButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done separately below, so parent still
    // supplies layout params. If attachToParent is true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so at a break it still holds the id whose lookup
    // returned null.
    missingId: {
      id = R.id.content_ads_free_upgrade;
      RelativeLayout contentAdsFreeUpgrade = rootView.findViewById(id);
      if (contentAdsFreeUpgrade == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layoutEmailError;
      LinearLayout layoutEmailError = rootView.findViewById(id);
      if (layoutEmailError == null) {
        break missingId;
      }

      // There is no lookup or null check here. The root is cast directly, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view error.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.textViewErrorMessage;
      TextView textViewErrorMessage = rootView.findViewById(id);
      if (textViewErrorMessage == null) {
        break missingId;
      }

      id = R.id.updateProfileButton;
      Button updateProfileButton = rootView.findViewById(id);
      if (updateProfileButton == null) {
        break missingId;
      }

      return new FragmentEditProfileBinding((LinearLayout) rootView, contentAdsFreeUpgrade, etEmail,
          etFirstName, etLastName, etPhone, layoutEmailError, linearLayout1, textViewErrorMessage,
          updateProfileButton);
    }
    // This line is reached only after a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example one ending in id/etPhone when etPhone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
