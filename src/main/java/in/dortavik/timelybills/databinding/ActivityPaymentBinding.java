/*
 * Binds the activity_payment layout: a LinearLayout root with a note LinearLayout, a FrameLayout
 * for web content and a TextSwitcher. Each inflate overload builds the tree and then calls bind.
 * bind resolves the three children in order and throws at the first missing one. Once built, the
 * binding keeps fixed references to the same view objects.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentDoneNoteLayout;

  @NonNull
  public final FrameLayout paymentWebViewContainer;

  /**
   * Typed as TextSwitcher, so callers use its switching methods without casting.
   */
  @NonNull
  public final TextSwitcher textPaymentDone;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentDoneNoteLayout,
      @NonNull FrameLayout paymentWebViewContainer, @NonNull TextSwitcher textPaymentDone) {
    this.rootView = rootView;
    this.paymentDoneNoteLayout = paymentDoneNoteLayout;
    this.paymentWebViewContainer = paymentWebViewContainer;
    this.textPaymentDone = textPaymentDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true. That
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup is limited to this root's subtree, so sharing this id with another layout does
      // no harm here.
      id = R.id.paymentDoneNoteLayout;
      LinearLayout paymentDoneNoteLayout = (LinearLayout) rootView.findViewById(id);
      if (paymentDoneNoteLayout == null) {
        break missingId;
      }

      // Second check. If both the note layout and this container are missing, the error still
      // names the note layout.
      id = R.id.payment_webView_container;
      FrameLayout paymentWebViewContainer = (FrameLayout) rootView.findViewById(id);
      if (paymentWebViewContainer == null) {
        break missingId;
      }

      id = R.id.textPaymentDone;
      // The cast requires this id to belong to a TextSwitcher. Another widget type throws
      // ClassCastException.
      TextSwitcher textPaymentDone = (TextSwitcher) rootView.findViewById(id);
      if (textPaymentDone == null) {
        break missingId;
      }

      return new ActivityPaymentBinding((LinearLayout) rootView, paymentDoneNoteLayout,
          paymentWebViewContainer, textPaymentDone);
    }
    // Reached only through a break, with id left at the failed lookup. The resource name it
    // resolves to is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
