/*
 * Holds typed, non-null references to the views of the fragment_signup_form layout, whose root
 * must be a LinearLayout. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds fourteen child views by id in a fixed order, takes the root itself as a fifteenth
 * view, and calls the private constructor. bind either returns a fully populated binding or throws
 * naming the first id it could not find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSignupFormBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored a second time as linearLayout1.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout contentAdsFreeUpgrade;

  @NonNull
  public final EditText editTextPin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etEmailConfirm;

  @NonNull
  public final LinearLayout layoutEmailError;

  /**
   * The same object as rootView: bind assigns the root here instead of searching for an id.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView textDisclaimer1;

  /**
   * Bound from R.id.textView5_0; the field name drops the underscore.
   */
  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textViewErrorMessage;

  @NonNull
  public final TextView textViewSignIn;

  @NonNull
  public final LinearLayout topNoteLayout;

  @NonNull
  public final TextView tvPrivacyLink;

  @NonNull
  public final TextView tvTermOfService;

  /**
   * Called only from bind once every lookup has succeeded. The root arrives twice, as rootView and
   * as linearLayout1.
   */
  private FragmentSignupFormBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout contentAdsFreeUpgrade,
      @NonNull EditText editTextPin, @NonNull EditText etEmail, @NonNull EditText etEmailConfirm,
      @NonNull LinearLayout layoutEmailError, @NonNull LinearLayout linearLayout1,
      @NonNull Button nextButton, @NonNull TextView textDisclaimer1, @NonNull TextView textView50,
      @NonNull TextView textViewErrorMessage, @NonNull TextView textViewSignIn,
      @NonNull LinearLayout topNoteLayout, @NonNull TextView tvPrivacyLink,
      @NonNull TextView tvTermOfService) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.contentAdsFreeUpgrade = contentAdsFreeUpgrade;
    this.editTextPin = editTextPin;
    this.etEmail = etEmail;
    this.etEmailConfirm = etEmailConfirm;
    this.layoutEmailError = layoutEmailError;
    this.linearLayout1 = linearLayout1;
    this.nextButton = nextButton;
    this.textDisclaimer1 = textDisclaimer1;
    this.textView50 = textView50;
    this.textViewErrorMessage = textViewErrorMessage;
    this.textViewSignIn = textViewSignIn;
    this.topNoteLayout = topNoteLayout;
    this.tvPrivacyLink = tvPrivacyLink;
    this.tvTermOfService = tvTermOfService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout parameters; attaching happens in the
    // next step if requested.
    View root = inflater.inflate(R.layout.fragment_signup_form, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupFormBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it always identifies the view whose absence triggers a break.
    int id;
    // A break from any check below skips the return and lands on the exception after the block.
    missingId: {
      id = R.id.category_icon;
      // findViewById covers rootView and its descendants; the order of these lookups decides which
      // id is reported when several are missing.
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.content_ads_free_upgrade;
      RelativeLayout contentAdsFreeUpgrade = rootView.findViewById(id);
      if (contentAdsFreeUpgrade == null) {
        break missingId;
      }

      id = R.id.editTextPin;
      EditText editTextPin = rootView.findViewById(id);
      if (editTextPin == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etEmailConfirm;
      EditText etEmailConfirm = rootView.findViewById(id);
      if (etEmailConfirm == null) {
        break missingId;
      }

      id = R.id.layoutEmailError;
      LinearLayout layoutEmailError = rootView.findViewById(id);
      if (layoutEmailError == null) {
        break missingId;
      }

      // The root itself is used, so id is not reassigned and no null check applies. A root that is
      // not a LinearLayout throws ClassCastException here, before nextButton is looked up.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.nextButton;
      // Looked up as R.id.nextButton, which is a different id from the R.id.next_button used by
      // the sign-up info binding.
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.textDisclaimer1;
      TextView textDisclaimer1 = rootView.findViewById(id);
      if (textDisclaimer1 == null) {
        break missingId;
      }

      id = R.id.textView5_0;
      TextView textView50 = rootView.findViewById(id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textViewErrorMessage;
      TextView textViewErrorMessage = rootView.findViewById(id);
      if (textViewErrorMessage == null) {
        break missingId;
      }

      id = R.id.textViewSignIn;
      TextView textViewSignIn = rootView.findViewById(id);
      if (textViewSignIn == null) {
        break missingId;
      }

      id = R.id.topNoteLayout;
      LinearLayout topNoteLayout = rootView.findViewById(id);
      if (topNoteLayout == null) {
        break missingId;
      }

      id = R.id.tvPrivacyLink;
      TextView tvPrivacyLink = rootView.findViewById(id);
      if (tvPrivacyLink == null) {
        break missingId;
      }

      id = R.id.tvTermOfService;
      TextView tvTermOfService = rootView.findViewById(id);
      if (tvTermOfService == null) {
        break missingId;
      }

      // The same cast already ran for linearLayout1, so it cannot fail at this point.
      return new FragmentSignupFormBinding((LinearLayout) rootView, categoryIcon,
          contentAdsFreeUpgrade, editTextPin, etEmail, etEmailConfirm, layoutEmailError,
          linearLayout1, nextButton, textDisclaimer1, textView50, textViewErrorMessage,
          textViewSignIn, topNoteLayout, tvPrivacyLink, tvTermOfService);
    }
    // Example: if every view up to textViewSignIn is found but topNoteLayout is absent, id is
    // R.id.topNoteLayout. The message then ends with a name like package:id/topNoteLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
