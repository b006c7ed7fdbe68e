/*
 * Wraps the activity_monthly_bill_report layout and exposes only its root. Because the root is
 * typed as plain View and no children are looked up, bind accepts any root view and has nothing to
 * check but null.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityMonthlyBillReportBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityMonthlyBillReportBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonthlyBillReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonthlyBillReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view. Attaching happens only through the
    // addView call below, so it happens at most once.
    View root = inflater.inflate(R.layout.activity_monthly_bill_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonthlyBillReportBinding bind(@NonNull View rootView) {
    // This is the only failure path: a null root throws here with the message "rootView" instead
    // of failing later on first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMonthlyBillReportBinding(rootView);
  }
}
