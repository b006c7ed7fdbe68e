/*
 * Gives typed access to the views of the fragment_signin_form layout, which has a LinearLayout
 * root and thirty public view fields. Twenty-nine of the fields are resolved by id and one is the
 * root itself. Either inflate overload inflates the layout and passes it to bind, and bind can
 * also take a view inflated elsewhere. bind walks the ids in a fixed order and builds the instance
 * only when every lookup succeeds. The first absent id ends the walk with a NullPointerException
 * naming it.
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

import com.google.android.material.textfield.TextInputLayout;

import in.dortavik.timelybills.R;

public final class FragmentSigninFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout contentAdsFreeUpgrade;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextOtp;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final LinearLayout layoutBottomLinks;

  @NonNull
  public final LinearLayout layoutEmailError;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View lineSeparator1;

  /**
   * Never looked up by id: bind assigns the root here, so this is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * A Material TextInputLayout; the lookup casts to that class, so the view under nameInput must
   * be a TextInputLayout or a subclass.
   */
  @NonNull
  public final TextInputLayout nameInput;

  /**
   * A LinearLayout, unlike nameInput, which is the TextInputLayout; the two are distinct views
   * with distinct ids.
   */
  @NonNull
  public final LinearLayout nameInputLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputLayout otpInputLayout;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final LinearLayout privateModeLinkLayout;

  @NonNull
  public final TextView signInHint;

  @NonNull
  public final TextView textDisclaimer1;

  /**
   * Looked up under the id textView5_0, which differs from this field's name.
   */
  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textViewErrorMessage;

  @NonNull
  public final LinearLayout topNoteLayout;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvInfo3;

  @NonNull
  public final TextView tvOtpMessage;

  @NonNull
  public final TextView tvPrivacyLink;

  @NonNull
  public final TextView tvPrivateModeLink;

  @NonNull
  public final TextView tvResendOtp;

  /**
   * A LinearLayout despite the tv prefix; the TextView is tvResendOtp. A TextView under this id
   * would fail the cast in bind.
   */
  @NonNull
  public final LinearLayout tvResendOtpLayout;

  @NonNull
  public final TextView tvTermOfService;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private; bind is the only caller, after null-checking every view. Twelve parameters are
   * TextViews and ten are LinearLayouts, so a swapped pair in the call at the end of bind compiles
   * and silently binds fields to the wrong views.
   */
  private FragmentSigninFormBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout contentAdsFreeUpgrade,
      @NonNull LinearLayout disclaimerLayout, @NonNull EditText editTextName,
      @NonNull EditText editTextOtp, @NonNull EditText etEmail,
      @NonNull LinearLayout layoutBottomLinks, @NonNull LinearLayout layoutEmailError,
      @NonNull View lineSeparator1, @NonNull LinearLayout linearLayout1,
      @NonNull TextInputLayout nameInput, @NonNull LinearLayout nameInputLayout,
      @NonNull Button nextButton, @NonNull TextInputLayout otpInputLayout,
      @NonNull LinearLayout otpLayout, @NonNull LinearLayout privateModeLinkLayout,
      @NonNull TextView signInHint, @NonNull TextView textDisclaimer1, @NonNull TextView textView50,
      @NonNull TextView textViewErrorMessage, @NonNull LinearLayout topNoteLayout,
      @NonNull TextView tvHelp, @NonNull TextView tvInfo3, @NonNull TextView tvOtpMessage,
      @NonNull TextView tvPrivacyLink, @NonNull TextView tvPrivateModeLink,
      @NonNull TextView tvResendOtp, @NonNull LinearLayout tvResendOtpLayout,
      @NonNull TextView tvTermOfService, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.contentAdsFreeUpgrade = contentAdsFreeUpgrade;
    this.disclaimerLayout = disclaimerLayout;
    this.editTextName = editTextName;
    this.editTextOtp = editTextOtp;
    this.etEmail = etEmail;
    this.layoutBottomLinks = layoutBottomLinks;
    this.layoutEmailError = layoutEmailError;
    this.lineSeparator1 = lineSeparator1;
    this.linearLayout1 = linearLayout1;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.nextButton = nextButton;
    this.otpInputLayout = otpInputLayout;
    this.otpLayout = otpLayout;
    this.privateModeLinkLayout = privateModeLinkLayout;
    this.signInHint = signInHint;
    this.textDisclaimer1 = textDisclaimer1;
    this.textView50 = textView50;
    this.textViewErrorMessage = textViewErrorMessage;
    this.topNoteLayout = topNoteLayout;
    this.tvHelp = tvHelp;
    this.tvInfo3 = tvInfo3;
    this.tvOtpMessage = tvOtpMessage;
    this.tvPrivacyLink = tvPrivacyLink;
    this.tvPrivateModeLink = tvPrivateModeLink;
    this.tvResendOtp = tvResendOtp;
    this.tvResendOtpLayout = tvResendOtpLayout;
    this.tvTermOfService = tvTermOfService;
    this.tvTimer = tvTimer;
  }

  /**
   * Returns the same LinearLayout object that linearLayout1 holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build fitting layout params for the root. Attachment is a
    // separate step, so attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_signin_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths depend on bind, so any layout change that drops one of the twenty-nine
    // ids makes inflation itself throw.
    return bind(root);
  }

  @NonNull
  public static FragmentSigninFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first null result breaks out, so views after it
      // are never searched.
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.content_ads_free_upgrade;
      RelativeLayout contentAdsFreeUpgrade = rootView.findViewById(id);
      if (contentAdsFreeUpgrade == null) {
        break missingId;
      }

      id = R.id.disclaimerLayout;
      LinearLayout disclaimerLayout = rootView.findViewById(id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = rootView.findViewById(id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextOtp;
      EditText editTextOtp = rootView.findViewById(id);
      if (editTextOtp == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.layoutBottomLinks;
      LinearLayout layoutBottomLinks = rootView.findViewById(id);
      if (layoutBottomLinks == null) {
        break missingId;
      }

      id = R.id.layoutEmailError;
      LinearLayout layoutEmailError = rootView.findViewById(id);
      if (layoutEmailError == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      // No specific class is required here; findViewById returns any View, including a plain one.
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      // No lookup here; the root is cast after nine successful lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException only once category_icon through
      // lineSeparator1 have all been found.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.nameInput;
      // The assignment casts to TextInputLayout; a different widget class under nameInput throws
      // ClassCastException instead of the missing-view error.
      TextInputLayout nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      LinearLayout nameInputLayout = rootView.findViewById(id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.otpInputLayout;
      TextInputLayout otpInputLayout = rootView.findViewById(id);
      if (otpInputLayout == null) {
        break missingId;
      }

      id = R.id.otpLayout;
      LinearLayout otpLayout = rootView.findViewById(id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.privateModeLinkLayout;
      LinearLayout privateModeLinkLayout = rootView.findViewById(id);
      if (privateModeLinkLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_hint;
      TextView signInHint = rootView.findViewById(id);
      if (signInHint == null) {
        break missingId;
      }

      id = R.id.textDisclaimer1;
      TextView textDisclaimer1 = rootView.findViewById(id);
      if (textDisclaimer1 == null) {
        break missingId;
      }

      // The resource id is textView5_0 while the field is textView50; renaming the id in the
      // layout means changing this line.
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

      id = R.id.topNoteLayout;
      LinearLayout topNoteLayout = rootView.findViewById(id);
      if (topNoteLayout == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvInfo3;
      TextView tvInfo3 = rootView.findViewById(id);
      if (tvInfo3 == null) {
        break missingId;
      }

      id = R.id.tvOtpMessage;
      TextView tvOtpMessage = rootView.findViewById(id);
      if (tvOtpMessage == null) {
        break missingId;
      }

      id = R.id.tvPrivacyLink;
      TextView tvPrivacyLink = rootView.findViewById(id);
      if (tvPrivacyLink == null) {
        break missingId;
      }

      id = R.id.tvPrivateModeLink;
      TextView tvPrivateModeLink = rootView.findViewById(id);
      if (tvPrivateModeLink == null) {
        break missingId;
      }

      id = R.id.tvResendOtp;
      TextView tvResendOtp = rootView.findViewById(id);
      if (tvResendOtp == null) {
        break missingId;
      }

      id = R.id.tvResendOtpLayout;
      // Cast to LinearLayout on assignment, so this id must sit on a LinearLayout or subclass in
      // the layout.
      LinearLayout tvResendOtpLayout = rootView.findViewById(id);
      if (tvResendOtpLayout == null) {
        break missingId;
      }

      id = R.id.tvTermOfService;
      TextView tvTermOfService = rootView.findViewById(id);
      if (tvTermOfService == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root cast repeats the one made for linearLayout1 and cannot fail at this point. The
      // arguments must keep the constructor's parameter order.
      return new FragmentSigninFormBinding((LinearLayout) rootView, categoryIcon,
          contentAdsFreeUpgrade, disclaimerLayout, editTextName, editTextOtp, etEmail,
          layoutBottomLinks, layoutEmailError, lineSeparator1, linearLayout1, nameInput,
          nameInputLayout, nextButton, otpInputLayout, otpLayout, privateModeLinkLayout, signInHint,
          textDisclaimer1, textView50, textViewErrorMessage, topNoteLayout, tvHelp, tvInfo3,
          tvOtpMessage, tvPrivacyLink, tvPrivateModeLink, tvResendOtp, tvResendOtpLayout,
          tvTermOfService, tvTimer);
    }
    // Reached only by a break, so id is the first failing id. With tvOtpMessage and tvTimer both
    // absent, the message ends in id/tvOtpMessage because tvOtpMessage is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind and both inflate overloads without
    // any declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
