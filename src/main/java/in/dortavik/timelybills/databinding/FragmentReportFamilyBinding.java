/*
 * Maps the fragment_report_family layout onto ten typed fields under a RelativeLayout root. These
 * include a pair of date_navigate containers with matching icon ImageViews, a date label TextView,
 * a RecyclerView and several layouts. Either inflate overload ends in bind, which walks the
 * required ids in a fixed order and hands the found views to the private constructor. If an id
 * cannot be found, bind throws with its resource name instead. Callers then read the public final
 * fields and getRoot instead of calling findViewById themselves.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentReportFamilyBinding implements ViewBinding {
  /**
   * The root is private while the children are public; callers reach it through getRoot, which
   * returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout FrameServiceProvider;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final LinearLayout dateNavigateBefore;

  @NonNull
  public final LinearLayout dateNavigateNext;

  @NonNull
  public final FrameLayout homeLayout;

  @NonNull
  public final ImageView iconNavigateBefore;

  @NonNull
  public final ImageView iconNavigateNext;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final RecyclerView recyclerReport;

  @NonNull
  public final TextView tvDateLabel;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentReportFamilyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout FrameServiceProvider, @NonNull LinearLayout chartLayout,
      @NonNull LinearLayout dateNavigateBefore, @NonNull LinearLayout dateNavigateNext,
      @NonNull FrameLayout homeLayout, @NonNull ImageView iconNavigateBefore,
      @NonNull ImageView iconNavigateNext, @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull RecyclerView recyclerReport, @NonNull TextView tvDateLabel) {
    this.rootView = rootView;
    this.FrameServiceProvider = FrameServiceProvider;
    this.chartLayout = chartLayout;
    this.dateNavigateBefore = dateNavigateBefore;
    this.dateNavigateNext = dateNavigateNext;
    this.homeLayout = homeLayout;
    this.iconNavigateBefore = iconNavigateBefore;
    this.iconNavigateNext = iconNavigateNext;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.recyclerReport = recyclerReport;
    this.tvDateLabel = tvDateLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the view is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it while
    // the method still returns the root. addView then attaches it when asked, and parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.fragment_report_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportFamilyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten ids are checked in this order, and id is assigned before each search, so a break leaves
    // the failing id behind for the message. For example, if icon_navigate_before and
    // recycler_report are both absent, only icon_navigate_before is reported, because it is
    // checked sixth and recycler_report ninth.
    missingId: {
      id = R.id.FrameServiceProvider;
      LinearLayout FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      LinearLayout chartLayout = rootView.findViewById(id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.date_navigate_before;
      LinearLayout dateNavigateBefore = rootView.findViewById(id);
      if (dateNavigateBefore == null) {
        break missingId;
      }

      id = R.id.date_navigate_next;
      LinearLayout dateNavigateNext = rootView.findViewById(id);
      if (dateNavigateNext == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      FrameLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.icon_navigate_before;
      ImageView iconNavigateBefore = rootView.findViewById(id);
      if (iconNavigateBefore == null) {
        break missingId;
      }

      id = R.id.icon_navigate_next;
      ImageView iconNavigateNext = rootView.findViewById(id);
      if (iconNavigateNext == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.recycler_report;
      RecyclerView recyclerReport = rootView.findViewById(id);
      if (recyclerReport == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      return new FragmentReportFamilyBinding((RelativeLayout) rootView, FrameServiceProvider,
          chartLayout, dateNavigateBefore, dateNavigateNext, homeLayout, iconNavigateBefore,
          iconNavigateNext, linearLayoutAccountChart, recyclerReport, tvDateLabel);
    }
    // Runs only after a break; a missing required view surfaces as a NullPointerException here,
    // not as a null field on the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
