/*
 * Binds the fragment_report_yearly layout, a RelativeLayout root with five required descendants
 * (two LinearLayouts, a FrameLayout, a TextView and a Spinner), to public final fields. The
 * inflate overloads build the tree and delegate to bind. bind checks each id in turn and either
 * constructs the binding or throws an exception naming the first absent view. No field aliases the
 * root; every field comes from an id lookup.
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

public final class FragmentReportYearlyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id FrameServiceProvider; the field name keeps that id's spelling,
   * capital letter included.
   */
  @NonNull
  public final LinearLayout FrameServiceProvider;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final TextView tvYearHint;

  @NonNull
  public final Spinner yearSpinner;

  private FragmentReportYearlyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout FrameServiceProvider, @NonNull FrameLayout chartContainer,
      @NonNull LinearLayout linearLayoutAccountChart, @NonNull TextView tvYearHint,
      @NonNull Spinner yearSpinner) {
    this.rootView = rootView;
    this.FrameServiceProvider = FrameServiceProvider;
    this.chartContainer = chartContainer;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.tvYearHint = tvYearHint;
    this.yearSpinner = yearSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportYearlyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportYearlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the addView call below does that
    // when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_yearly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportYearlyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id set to the view that was not found; a full pass reaches
    // the return inside the block.
    missingId: {
      id = R.id.FrameServiceProvider;
      LinearLayout FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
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

      id = R.id.tvYearHint;
      TextView tvYearHint = rootView.findViewById(id);
      if (tvYearHint == null) {
        break missingId;
      }

      id = R.id.year_spinner;
      Spinner yearSpinner = rootView.findViewById(id);
      if (yearSpinner == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new FragmentReportYearlyBinding((RelativeLayout) rootView, FrameServiceProvider,
          chartContainer, linearLayoutAccountChart, tvYearHint, yearSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
