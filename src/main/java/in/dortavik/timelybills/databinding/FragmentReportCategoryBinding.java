/*
 * Gives the fragment_report_category layout typed fields for its five required child views under a
 * RelativeLayout root. Both inflate overloads build the view tree and pass it to bind. bind can
 * also wrap a tree that was inflated elsewhere. It finds each child once and hands the children
 * and the root to the private constructor. The fields are final, so one instance always refers to
 * the same views.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentReportCategoryBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout FrameServiceProvider;

  @NonNull
  public final Spinner billCategorySpinner;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final TextView tvCategoryHint;

  private FragmentReportCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout FrameServiceProvider, @NonNull Spinner billCategorySpinner,
      @NonNull FrameLayout chartContainer, @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull TextView tvCategoryHint) {
    this.rootView = rootView;
    this.FrameServiceProvider = FrameServiceProvider;
    this.billCategorySpinner = billCategorySpinner;
    this.chartContainer = chartContainer;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.tvCategoryHint = tvCategoryHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the root rather than the
    // parent. The parent only supplies layout params, and attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_report_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent view
    // in this order. For example, if both chart_container and tvCategoryHint are absent, the error
    // names chart_container.
    missingId: {
      id = R.id.FrameServiceProvider;
      LinearLayout FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
        break missingId;
      }

      id = R.id.bill_category_spinner;
      Spinner billCategorySpinner = rootView.findViewById(id);
      if (billCategorySpinner == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.tvCategoryHint;
      TextView tvCategoryHint = rootView.findViewById(id);
      if (tvCategoryHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new FragmentReportCategoryBinding((RelativeLayout) rootView, FrameServiceProvider,
          billCategorySpinner, chartContainer, linearLayoutAccountChart, tvCategoryHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
