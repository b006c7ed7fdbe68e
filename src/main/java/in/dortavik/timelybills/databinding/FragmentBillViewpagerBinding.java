/*
 * Binds the bill pager screen. inflate builds the layout, and bind collects a ViewPager2, a
 * floating action button and a TabLayout by ID alongside the FrameLayout root. Callers reach the
 * pager, tabs and button through the final fields, and bind throws if any of the three IDs is
 * missing from the tree.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import in.dortavik.timelybills.R;

public final class FragmentBillViewpagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 billpager;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Holds the same object as rootView, so changes made through framelayout also affect what
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentBillViewpagerBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 billpager, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout framelayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.billpager = billpager;
    this.fab = fab;
    this.framelayout = framelayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bill_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billpager;
      ViewPager2 billpager = rootView.findViewById(id);
      if (billpager == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, so it needs no null check and id is not
      // reassigned here. A missing tab_layout is still reported by its own ID.
      FrameLayout framelayout = (FrameLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentBillViewpagerBinding((FrameLayout) rootView, billpager, fab, framelayout,
          tabLayout);
    }
    // At this point id is the first of billpager, fab or tab_layout, checked in that order, whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
