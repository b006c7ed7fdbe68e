/*
 * Holds typed, non-null references to the views of the fragment_signup_success layout, whose root
 * must be a FrameLayout. The inflate overloads inflate the layout and pass the root to bind. bind
 * searches for ten child views by id in a fixed order and, if all exist, builds the binding
 * through the private constructor. If one is missing, bind throws with its resource name.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSignupSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final LinearLayout homeLayout;

  /**
   * Typed as View, so any widget carrying R.id.lineSeparator1 is accepted.
   */
  @NonNull
  public final View lineSeparator1;

  /**
   * Bound from R.id.signin_button.
   */
  @NonNull
  public final Button signinButton;

  @NonNull
  public final TextView tvCheckEmail;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvResendEmailLink;

  @NonNull
  public final TextView tvSignupLink;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind calls this only after all ten lookups succeed, so none of these arguments is null.
   */
  private FragmentSignupSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout formLayout,
      @NonNull LinearLayout homeLayout, @NonNull View lineSeparator1, @NonNull Button signinButton,
      @NonNull TextView tvCheckEmail, @NonNull TextView tvEmail, @NonNull TextView tvResendEmailLink,
      @NonNull TextView tvSignupLink, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.formLayout = formLayout;
    this.homeLayout = homeLayout;
    this.lineSeparator1 = lineSeparator1;
    this.signinButton = signinButton;
    this.tvCheckEmail = tvCheckEmail;
    this.tvEmail = tvEmail;
    this.tvResendEmailLink = tvResendEmailLink;
    this.tvSignupLink = tvSignupLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that parent gives layout parameters only; attaching is
    // done separately.
    View root = inflater.inflate(R.layout.fragment_signup_success, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupSuccessBinding bind(@NonNull View rootView) {
    // Always tracks the id of the current lookup, which is exactly the one named in the exception
    // after a break.
    int id;
    // Only a run in which all ten lookups succeed reaches the return; the first null breaks
    // straight to the throw.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.form_layout;
      RelativeLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.signin_button;
      Button signinButton = rootView.findViewById(id);
      if (signinButton == null) {
        break missingId;
      }

      id = R.id.tvCheckEmail;
      TextView tvCheckEmail = rootView.findViewById(id);
      if (tvCheckEmail == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvResendEmailLink;
      TextView tvResendEmailLink = rootView.findViewById(id);
      if (tvResendEmailLink == null) {
        break missingId;
      }

      id = R.id.tvSignupLink;
      TextView tvSignupLink = rootView.findViewById(id);
      if (tvSignupLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Needs the root to be a FrameLayout, otherwise a ClassCastException is thrown even though
      // every child was found.
      return new FragmentSignupSuccessBinding((FrameLayout) rootView, categoryIcon, formLayout,
          homeLayout, lineSeparator1, signinButton, tvCheckEmail, tvEmail, tvResendEmailLink,
          tvSignupLink, tvTitle);
    }
    // Example: if the first six views are found and tvEmail is missing, id is R.id.tvEmail and the
    // message ends with a name like package:id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
