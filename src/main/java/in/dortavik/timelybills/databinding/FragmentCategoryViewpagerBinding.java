/*
 * Wraps fragment_category_viewpager, whose FrameLayout root holds a ViewPager2 and a TabLayout, as
 * typed final fields. inflate creates the layout and passes it to bind. bind looks up the two
 * children and throws a NullPointerException that names the first missing id.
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

public final class FragmentCategoryViewpagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 budgetpager;

  /**
   * This is the same FrameLayout as rootView; bind takes it from the root rather than by id, so it
   * can never be reported as missing.
   */
  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentCategoryViewpagerBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 budgetpager, @NonNull FrameLayout framelayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.budgetpager = budgetpager;
    this.framelayout = framelayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root, not the parent; the parent
    // is added to only when attachToParent is true, and it must then be non-null.
    View root = inflater.inflate(R.layout.fragment_category_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryViewpagerBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    missingId: {
      id = R.id.budgetpager;
      ViewPager2 budgetpager = rootView.findViewById(id);
      if (budgetpager == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the root itself fills this field. The
      // cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout framelayout = (FrameLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentCategoryViewpagerBinding((FrameLayout) rootView, budgetpager,
          framelayout, tabLayout);
    }
    // id holds either the budgetpager or the tab_layout id, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
