/*
 * Gives typed access to the fragment_service_provider_list_using_bottom_sheet layout: a
 * FrameLayout root holding an appcompat SearchView and a RecyclerView. Both inflate overloads
 * finish by calling bind. bind looks up the two children by id and builds the object only if both
 * exist.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentServiceProviderListUsingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView selectServiceProviderSheetRecycleView;

  private FragmentServiceProviderListUsingBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull SearchView searchView,
      @NonNull RecyclerView selectServiceProviderSheetRecycleView) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.selectServiceProviderSheetRecycleView = selectServiceProviderSheetRecycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceProviderListUsingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceProviderListUsingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_service_provider_list_using_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceProviderListUsingBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.searchView;
      // The lookup casts to androidx.appcompat.widget.SearchView, so an android.widget.SearchView
      // under this id fails with ClassCastException.
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.select_service_provider_sheet_recycle_view;
      RecyclerView selectServiceProviderSheetRecycleView = rootView.findViewById(id);
      if (selectServiceProviderSheetRecycleView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentServiceProviderListUsingBottomSheetBinding((FrameLayout) rootView, searchView,
          selectServiceProviderSheetRecycleView);
    }
    // searchView is checked first, so with both children absent the message ends in id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
