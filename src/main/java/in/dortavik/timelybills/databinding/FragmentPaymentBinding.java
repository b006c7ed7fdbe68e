/*
 * Binds the single WebView of the fragment_payment layout, under a RelativeLayout root; inflate
 * passes the inflated root to bind, which finds payment_webview or throws a NullPointerException
 * naming it.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView paymentWebview;

  private FragmentPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView paymentWebview) {
    this.rootView = rootView;
    this.paymentWebview = paymentWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // With only one view there is no labelled block; the id constant is used directly and repeated
    // in the message lookup below.
    WebView paymentWebview = rootView.findViewById(R.id.payment_webview);
    if (paymentWebview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.payment_webview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a RelativeLayout root; any other root type throws ClassCastException after
    // the WebView was already found.
    return new FragmentPaymentBinding((RelativeLayout) rootView, paymentWebview);
  }
}
