/*
 * Gives typed access to the views of the fragment_send_feedback layout, which has a LinearLayout
 * root and eleven public view fields. Ten of the fields are found by id and one is the root
 * itself. Either inflate overload inflates the layout and hands it to bind, and bind also accepts
 * a view inflated elsewhere. An instance exists only if every looked-up view is found; otherwise
 * bind throws a NullPointerException naming the first absent id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSendFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout NameFrame;

  /**
   * Never looked up by id: bind stores the root view itself here, so this field and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout contentAboutInfo;

  @NonNull
  public final EditText feedbackEditTextEmail;

  @NonNull
  public final EditText feedbackEditTextMobile;

  @NonNull
  public final EditText feedbackEditTextName;

  @NonNull
  public final LinearLayout feedbackImageSelector;

  @NonNull
  public final LinearLayout feedbackImagesContainer;

  @NonNull
  public final EditText feedbackTextViewDescription;

  @NonNull
  public final LinearLayout providerFrame;

  @NonNull
  public final Button shareFeedback;

  @NonNull
  public final TextView textViewHintText;

  /**
   * Private; bind is the only caller and has already checked every argument for null. Several
   * arguments share a type, so their order must match the field assignments below.
   */
  private FragmentSendFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout NameFrame, @NonNull LinearLayout contentAboutInfo,
      @NonNull EditText feedbackEditTextEmail, @NonNull EditText feedbackEditTextMobile,
      @NonNull EditText feedbackEditTextName, @NonNull LinearLayout feedbackImageSelector,
      @NonNull LinearLayout feedbackImagesContainer, @NonNull EditText feedbackTextViewDescription,
      @NonNull LinearLayout providerFrame, @NonNull Button shareFeedback,
      @NonNull TextView textViewHintText) {
    this.rootView = rootView;
    this.NameFrame = NameFrame;
    this.contentAboutInfo = contentAboutInfo;
    this.feedbackEditTextEmail = feedbackEditTextEmail;
    this.feedbackEditTextMobile = feedbackEditTextMobile;
    this.feedbackEditTextName = feedbackEditTextName;
    this.feedbackImageSelector = feedbackImageSelector;
    this.feedbackImagesContainer = feedbackImagesContainer;
    this.feedbackTextViewDescription = feedbackTextViewDescription;
    this.providerFrame = providerFrame;
    this.shareFeedback = shareFeedback;
    this.textViewHintText = textViewHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater size the root's layout params without
    // adding it. A true attachToParent with a null parent then throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_send_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and unattached paths go through the same lookups, so a missing view fails
    // the same way either way.
    return bind(root);
  }

  @NonNull
  public static FragmentSendFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.NameFrame;
      LinearLayout NameFrame = rootView.findViewById(id);
      if (NameFrame == null) {
        break missingId;
      }

      // This cast runs after only the NameFrame lookup. A root that is not a LinearLayout
      // therefore fails here with ClassCastException, even when later views are also absent.
      LinearLayout contentAboutInfo = (LinearLayout) rootView;

      id = R.id.feedback_edit_text_email;
      // findViewById is generic, so the result is cast to EditText on assignment; a view under
      // this id of another class throws ClassCastException instead of taking the missing-view
      // path.
      EditText feedbackEditTextEmail = rootView.findViewById(id);
      if (feedbackEditTextEmail == null) {
        break missingId;
      }

      id = R.id.feedback_edit_text_mobile;
      EditText feedbackEditTextMobile = rootView.findViewById(id);
      if (feedbackEditTextMobile == null) {
        break missingId;
      }

      id = R.id.feedback_edit_text_name;
      EditText feedbackEditTextName = rootView.findViewById(id);
      if (feedbackEditTextName == null) {
        break missingId;
      }

      id = R.id.feedback_image_selector;
      LinearLayout feedbackImageSelector = rootView.findViewById(id);
      if (feedbackImageSelector == null) {
        break missingId;
      }

      id = R.id.feedback_images_container;
      LinearLayout feedbackImagesContainer = rootView.findViewById(id);
      if (feedbackImagesContainer == null) {
        break missingId;
      }

      id = R.id.feedback_text_view_description;
      EditText feedbackTextViewDescription = rootView.findViewById(id);
      if (feedbackTextViewDescription == null) {
        break missingId;
      }

      id = R.id.providerFrame;
      LinearLayout providerFrame = rootView.findViewById(id);
      if (providerFrame == null) {
        break missingId;
      }

      id = R.id.share_feedback;
      Button shareFeedback = rootView.findViewById(id);
      if (shareFeedback == null) {
        break missingId;
      }

      id = R.id.textViewHintText;
      TextView textViewHintText = rootView.findViewById(id);
      if (textViewHintText == null) {
        break missingId;
      }

      // The root cast repeats the one made for contentAboutInfo, so it cannot fail at this point.
      return new FragmentSendFeedbackBinding((LinearLayout) rootView, NameFrame, contentAboutInfo,
          feedbackEditTextEmail, feedbackEditTextMobile, feedbackEditTextName,
          feedbackImageSelector, feedbackImagesContainer, feedbackTextViewDescription, providerFrame,
          shareFeedback, textViewHintText);
    }
    // Reached only through a break, so id holds the first failing id. If feedback_edit_text_mobile
    // and share_feedback are both absent, the message ends in id/feedback_edit_text_mobile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
