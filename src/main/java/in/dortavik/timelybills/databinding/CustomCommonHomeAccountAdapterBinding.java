/*
 * Gives typed access to the custom_common_home_account_adapter layout: a RelativeLayout root that
 * holds a RecyclerView and a ScrollingPagerIndicator. Both inflate overloads create the layout and
 * pass its root to bind. bind finds the two children by id and throws NullPointerException naming
 * the first one that is absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.ScrollingPagerIndicator;

public final class CustomCommonHomeAccountAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView accountRecyclerView;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  private CustomCommonHomeAccountAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView accountRecyclerView, @NonNull ScrollingPagerIndicator indicator) {
    this.rootView = rootView;
    this.accountRecyclerView = accountRecyclerView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCommonHomeAccountAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached and without parent layout parameters. The caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCommonHomeAccountAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the returned view is the layout's root, which bind
    // needs. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.custom_common_home_account_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCommonHomeAccountAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. If both views are absent, the
      // message names account_recycler_view.
      id = R.id.account_recycler_view;
      RecyclerView accountRecyclerView = rootView.findViewById(id);
      if (accountRecyclerView == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a RelativeLayout
      // raises ClassCastException rather than the missing-view exception.
      return new CustomCommonHomeAccountAdapterBinding((RelativeLayout) rootView,
          accountRecyclerView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
