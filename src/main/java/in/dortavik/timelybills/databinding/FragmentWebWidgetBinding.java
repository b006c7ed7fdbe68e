/*
 * Binds the fragment_web_widget layout, rooted in a ConstraintLayout, to a WebView, a FrameLayout,
 * a ProgressBar, a LinearLayout and a TextView. inflate creates the tree and delegates to bind,
 * which looks up each view by id in declaration order. It builds the binding only when all five
 * are present; otherwise the first absent id is named in a thrown NullPointerException.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentWebWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView connectWebView;

  /**
   * Held as a FrameLayout, so callers can add or remove children in it; this binding itself only
   * stores the reference.
   */
  @NonNull
  public final FrameLayout paymentWebViewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout supportLinkLayout;

  @NonNull
  public final TextView textSupportLink;

  private FragmentWebWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView connectWebView, @NonNull FrameLayout paymentWebViewContainer,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout supportLinkLayout,
      @NonNull TextView textSupportLink) {
    this.rootView = rootView;
    this.connectWebView = connectWebView;
    this.paymentWebViewContainer = paymentWebViewContainer;
    this.progressBar = progressBar;
    this.supportLinkLayout = supportLinkLayout;
    this.textSupportLink = textSupportLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent must be non-null when attachToParent is true, because
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_web_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebWidgetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed check breaks out of this block, so the constructor call is skipped and the throw
    // below reports whichever id was assigned last. With connectWebView and textSupportLink both
    // absent, the message names connectWebView.
    missingId: {
      id = R.id.connectWebView;
      WebView connectWebView = rootView.findViewById(id);
      if (connectWebView == null) {
        break missingId;
      }

      id = R.id.payment_webView_container;
      FrameLayout paymentWebViewContainer = rootView.findViewById(id);
      if (paymentWebViewContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.supportLinkLayout;
      LinearLayout supportLinkLayout = rootView.findViewById(id);
      if (supportLinkLayout == null) {
        break missingId;
      }

      id = R.id.textSupportLink;
      TextView textSupportLink = rootView.findViewById(id);
      if (textSupportLink == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; bind on a different root type
      // fails here with ClassCastException after all five lookups succeed.
      return new FragmentWebWidgetBinding((ConstraintLayout) rootView, connectWebView,
          paymentWebViewContainer, progressBar, supportLinkLayout, textSupportLink);
    }
    // id still holds the lookup that returned null, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
