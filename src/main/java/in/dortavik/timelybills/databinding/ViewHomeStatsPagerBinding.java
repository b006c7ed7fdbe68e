/*
 * Binds the view_home_stats_pager layout: a RelativeLayout root holding a HomeStatsViewPager and a
 * LinearLayout. inflate builds the tree and passes it to bind, which finds the two children by id,
 * the pager first. If one is absent, bind throws with the resource name of the first one missing;
 * otherwise it wraps all three views in a new binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.adapter.HomeStatsViewPager;

public final class ViewHomeStatsPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findViewById returns this id's view typed as HomeStatsViewPager, so a view of another class
   * under the id throws ClassCastException during bind.
   */
  @NonNull
  public final HomeStatsViewPager pagerHomeStats;

  @NonNull
  public final LinearLayout viewPagerCountDots;

  private ViewHomeStatsPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeStatsViewPager pagerHomeStats, @NonNull LinearLayout viewPagerCountDots) {
    this.rootView = rootView;
    this.pagerHomeStats = pagerHomeStats;
    this.viewPagerCountDots = viewPagerCountDots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeStatsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeStatsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets LayoutParams for that parent.
    // addView follows only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_home_stats_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeStatsPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pager_home_stats;
      HomeStatsViewPager pagerHomeStats = rootView.findViewById(id);
      if (pagerHomeStats == null) {
        break missingId;
      }

      id = R.id.viewPagerCountDots;
      LinearLayout viewPagerCountDots = rootView.findViewById(id);
      if (viewPagerCountDots == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws even though both children were
      // found.
      return new ViewHomeStatsPagerBinding((RelativeLayout) rootView, pagerHomeStats,
          viewPagerCountDots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
