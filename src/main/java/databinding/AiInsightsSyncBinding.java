/*
 * Holds the views of the insights sync dialog layout in typed final fields, so callers reach the
 * close button, spinner, timeout text, status area and done button without casts or repeated
 * lookups. An instance comes from inflate, which inflates the layout and passes the new root to
 * bind, or from bind on a view that already holds the layout. bind is the only caller of the
 * private constructor and reaches it only after every child was found, so no field of an instance
 * is null; a missing child makes bind throw instead.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.ai_insights_sync, the insights sync dialog: a loading spinner, a timeout
 * message, the status message and the close and done buttons.
 */
public final class AiInsightsSyncBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout rather than the plain View that ViewBinding
   * declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView timeoutView;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final TextView statusMessageText;

  @NonNull
  public final Button doneButton;

  private AiInsightsSyncBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull ProgressBar loadingView,
      @NonNull TextView timeoutView,
      @NonNull LinearLayout statusView,
      @NonNull TextView statusMessageText,
      @NonNull Button doneButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingView = loadingView;
    this.timeoutView = timeoutView;
    this.statusView = statusView;
    this.statusMessageText = statusMessageText;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: no parent supplies layout params and nothing is attached.
   */
  @NonNull
  public static AiInsightsSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiInsightsSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for that container; attaching is
    // done separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ai_insights_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiInsightsSyncBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    // Lookups run in a fixed order and the first null ends the block, so later ids are not checked
    // and exactly one id is reported.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.timeout_view;
      TextView timeoutView = ViewBindings.findChildViewById(rootView, id);
      if (timeoutView == null) {
        break missingId;
      }

      id = R.id.status_view;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.status_message_text;
      TextView statusMessageText = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageText == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      return new AiInsightsSyncBinding((LinearLayout) rootView, closeButton, loadingView,
          timeoutView, statusView, statusMessageText, doneButton);
    }
    // id still holds the value that failed, so getResourceName yields its package:id/name form;
    // for example, an absent spinner gives a message ending in id/loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
