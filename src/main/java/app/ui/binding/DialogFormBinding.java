/*
 * Binds an already inflated dialog form by finding its submit button, input field, content layout,
 * four text views and an included order card by id, then returns them in one holder. The included
 * card gets its own nested binding, so its children are reached through summaryInclude rather than
 * through this class. The class has no inflate method, so callers inflate the layout themselves
 * and pass the root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

public final class DialogFormBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputField;

  /**
   * Holds a nested binding, not a raw view, so callers reach the card's children as
   * summaryInclude's fields.
   */
  @NonNull
  public final OrderCardBinding summaryInclude;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView footerText;

  private DialogFormBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull EditText inputField, @NonNull OrderCardBinding summaryInclude,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView messageText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.summaryInclude = summaryInclude;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and the first null one ends the search. The root must be a
   * LinearLayout, or the final cast throws ClassCastException after all lookups pass.
   */
  @NonNull
  public static DialogFormBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.summary_include;
      // The include is looked up as a plain View and then wrapped, so its inner views are checked
      // by OrderCardBinding.bind().
      View summaryInclude = ViewBindings.findChildViewById(rootView, id);
      if (summaryInclude == null) {
        break missingId;
      }
      // Runs before content_layout is searched, so any exception from the card's own checks comes
      // first; the local id is not changed by this call.
      OrderCardBinding summaryIncludeBinding = OrderCardBinding.bind(summaryInclude);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // footer_text is the same id name that CardSummaryBinding uses for its eighth label; each
      // binding searches only under its own root, so the two do not clash.
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DialogFormBinding((LinearLayout) rootView, submitButton, inputField,
          summaryIncludeBinding, contentLayout, titleText, subtitleText, messageText, footerText);
    }
    // If, say, input_field is absent, id still holds R.id.input_field here and the message ends
    // with that id's resource name; the summary include and later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
