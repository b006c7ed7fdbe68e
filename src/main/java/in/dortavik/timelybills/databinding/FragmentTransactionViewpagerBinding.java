/*
 * Binds the fragment_transaction_viewpager layout, whose top view is a CoordinatorLayout, to typed
 * fields. inflate creates the tree and passes its root to bind. bind looks up four views by id and
 * throws on the first missing one; otherwise it builds the instance. One field is not a looked-up
 * child at all: fragmentExpenseDetail is the root view itself.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import in.dortavik.timelybills.R;

public final class FragmentTransactionViewpagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Points at the same CoordinatorLayout object as rootView, so getRoot and this field are two
   * names for one view.
   */
  @NonNull
  public final CoordinatorLayout fragmentExpenseDetail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 transactionPager;

  private FragmentTransactionViewpagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull CoordinatorLayout fragmentExpenseDetail,
      @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 transactionPager) {
    this.rootView = rootView;
    this.fab = fab;
    this.fragmentExpenseDetail = fragmentExpenseDetail;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.transactionPager = transactionPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the CoordinatorLayout root, not the parent;
    // the manual addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transaction_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionViewpagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here, so this step never leads to the missing-view
      // path. If the root is not a CoordinatorLayout, the cast throws ClassCastException before
      // progressBar is looked up.
      CoordinatorLayout fragmentExpenseDetail = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.transaction_pager;
      ViewPager2 transactionPager = rootView.findViewById(id);
      if (transactionPager == null) {
        break missingId;
      }

      return new FragmentTransactionViewpagerBinding((CoordinatorLayout) rootView, fab,
          fragmentExpenseDetail, progressBar, tabLayout, transactionPager);
    }
    // If fab is the missing view, id still holds R.id.fab and the message names fab; the same
    // holds for each later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
