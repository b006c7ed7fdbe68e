/*
 * Binds the fragment_report_viewpager layout, whose root is a FrameLayout holding a ViewPager2 and
 * a TabLayout, to typed fields. inflate builds the view tree and hands it to bind, which resolves
 * the two children by id and throws with the name of the first one missing.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import in.dortavik.timelybills.R;

public final class FragmentReportViewpagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final ViewPager2 reportpager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentReportViewpagerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout framelayout, @NonNull ViewPager2 reportpager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.framelayout = framelayout;
    this.reportpager = reportpager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attachment happens below when attachToParent is set, and
    // in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_report_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportViewpagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root by cast, so it needs no lookup and cannot reach the missing-id path; a
      // root of another type fails the cast instead.
      FrameLayout framelayout = (FrameLayout) rootView;

      id = R.id.reportpager;
      ViewPager2 reportpager = rootView.findViewById(id);
      if (reportpager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentReportViewpagerBinding((FrameLayout) rootView, framelayout, reportpager,
          tabLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
