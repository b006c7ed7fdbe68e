/*
 * Keeps direct references to the views of the add-multi-user screen. The inflate methods build the
 * tree from R.layout.fragment_add_multi_user and pass it to bind. bind looks up each required view
 * by id, throws a NullPointerException naming the first one absent, and otherwise creates the
 * binding.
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

public final class FragmentAddMultiUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentAdsFreeUpgrade;

  @NonNull
  public final EditText etUserEmail;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final LinearLayout layoutEmailError;

  /**
   * Holds the root itself, cast in bind, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textViewErrorMessage;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  /**
   * Only bind calls this private constructor, so every field is non-null.
   */
  private FragmentAddMultiUserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentAdsFreeUpgrade, @NonNull EditText etUserEmail,
      @NonNull Button inviteButton, @NonNull LinearLayout layoutEmailError,
      @NonNull LinearLayout linearLayout1, @NonNull TextView textViewErrorMessage,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2) {
    this.rootView = rootView;
    this.contentAdsFreeUpgrade = contentAdsFreeUpgrade;
    this.etUserEmail = etUserEmail;
    this.inviteButton = inviteButton;
    this.layoutEmailError = layoutEmailError;
    this.linearLayout1 = linearLayout1;
    this.textViewErrorMessage = textViewErrorMessage;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddMultiUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned tree is detached and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMultiUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, so the inflater returns
    // this layout's own root.
    View root = inflater.inflate(R.layout.fragment_add_multi_user, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddMultiUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path, keeping in id the first lookup, in this
    // order, that found nothing.
    missingId: {
      id = R.id.content_ads_free_upgrade;
      RelativeLayout contentAdsFreeUpgrade = rootView.findViewById(id);
      if (contentAdsFreeUpgrade == null) {
        break missingId;
      }

      id = R.id.etUserEmail;
      EditText etUserEmail = rootView.findViewById(id);
      if (etUserEmail == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      Button inviteButton = rootView.findViewById(id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.layoutEmailError;
      LinearLayout layoutEmailError = rootView.findViewById(id);
      if (layoutEmailError == null) {
        break missingId;
      }

      // Unchecked cast of the root: a root of another type throws ClassCastException rather than
      // the named NullPointerException.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.textViewErrorMessage;
      TextView textViewErrorMessage = rootView.findViewById(id);
      if (textViewErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      return new FragmentAddMultiUserBinding((LinearLayout) rootView, contentAdsFreeUpgrade,
          etUserEmail, inviteButton, layoutEmailError, linearLayout1, textViewErrorMessage, tvStep1,
          tvStep2);
    }
    // getResourceName turns the numeric id into a readable name such as
    // "in.dortavik.timelybills:id/inviteButton" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
