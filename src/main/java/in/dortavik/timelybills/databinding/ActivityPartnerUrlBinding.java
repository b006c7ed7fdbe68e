/*
 * Binds the activity_partner_url layout: a CoordinatorLayout root with a note LinearLayout, a
 * privacy TextView and a FrameLayout for web content. The constructor is private and every field
 * is final. A binding can therefore only come from inflate or bind, and both check all three
 * children before building it. A lookup that returns null ends the search and throws, naming that
 * id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityPartnerUrlBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout paymentDoneNoteLayout;

  @NonNull
  public final TextView tvPrivacyText;

  /**
   * Only the container is referenced. Views added to it later are not tracked by this binding.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  private ActivityPartnerUrlBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout paymentDoneNoteLayout, @NonNull TextView tvPrivacyText,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.paymentDoneNoteLayout = paymentDoneNoteLayout;
    this.tvPrivacyText = tvPrivacyText;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView call below is the only place the view joins
    // parent.
    View root = inflater.inflate(R.layout.activity_partner_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerUrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches only this root's subtree, so reusing this id in another layout does
      // not mix up the two.
      id = R.id.paymentDoneNoteLayout;
      LinearLayout paymentDoneNoteLayout = (LinearLayout) rootView.findViewById(id);
      if (paymentDoneNoteLayout == null) {
        break missingId;
      }

      id = R.id.tvPrivacyText;
      TextView tvPrivacyText = (TextView) rootView.findViewById(id);
      if (tvPrivacyText == null) {
        break missingId;
      }

      // Checked last. Its id is only named in the error when both earlier lookups succeeded.
      id = R.id.webView_container;
      FrameLayout webViewContainer = (FrameLayout) rootView.findViewById(id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException.
      return new ActivityPartnerUrlBinding((CoordinatorLayout) rootView, paymentDoneNoteLayout,
          tvPrivacyText, webViewContainer);
    }
    // id holds the id whose lookup failed. getResourceName turns it into the readable name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
