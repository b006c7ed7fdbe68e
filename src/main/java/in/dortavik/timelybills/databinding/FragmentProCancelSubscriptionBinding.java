/*
 * Wraps the fragment_pro_cancel_subscription layout and exposes only its root, which must be a
 * FrameLayout. inflate builds the view tree and hands it to bind, which rejects null and casts the
 * root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentProCancelSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentProCancelSubscriptionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root rather
    // than parent. Parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_pro_cancel_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProCancelSubscriptionBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null root is rejected here with its name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentProCancelSubscriptionBinding((FrameLayout) rootView);
  }
}
