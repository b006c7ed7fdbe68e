/*
 * Wraps the views of the fragment_select_bill_category_list_new layout in typed fields so callers
 * do not repeat lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds ten required views, wraps the included category row in its own binding, and builds an
 * instance only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSelectBillCategoryListNewBinding implements ViewBinding {
  /**
   * The layout's root; it must be a FrameLayout, because bind casts to that type before
   * constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built by ListviewRowBillCategoryNewBinding.bind on the view with id category_layout, so a view
   * missing inside that row fails there before this bind checks etSearch.
   */
  @NonNull
  public final ListviewRowBillCategoryNewBinding categoryLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgSearchIcon;

  @NonNull
  public final RecyclerView recentCategoryRecycleView;

  @NonNull
  public final RecyclerView selectCategoryRecycleView;

  @NonNull
  public final TextView txtAll;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtRecent;

  private FragmentSelectBillCategoryListNewBinding(@NonNull FrameLayout rootView,
      @NonNull ListviewRowBillCategoryNewBinding categoryLayout, @NonNull EditText etSearch,
      @NonNull ImageView imgBack, @NonNull ImageView imgClear, @NonNull ImageView imgSearchIcon,
      @NonNull RecyclerView recentCategoryRecycleView, @NonNull RecyclerView selectCategoryRecycleView,
      @NonNull TextView txtAll, @NonNull TextView txtDialogTitle, @NonNull TextView txtRecent) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.etSearch = etSearch;
    this.imgBack = imgBack;
    this.imgClear = imgClear;
    this.imgSearchIcon = imgSearchIcon;
    this.recentCategoryRecycleView = recentCategoryRecycleView;
    this.selectCategoryRecycleView = selectCategoryRecycleView;
    this.txtAll = txtAll;
    this.txtDialogTitle = txtDialogTitle;
    this.txtRecent = txtRecent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectBillCategoryListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectBillCategoryListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for that
    // parent while leaving the attach decision to the step below. The inflated layout root, not
    // the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_select_bill_category_list_new, parent, false);
    // When attachToParent is true, parent must be non-null since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectBillCategoryListNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order listed, and the first null skips the rest, so id holds that view's
    // id at the throw. For example, if category_layout and etSearch are found but img_back is not,
    // id is R.id.img_back and the message names img_back.
    missingId: {
      id = R.id.category_layout;
      View category_layout = rootView.findViewById(id);
      if (category_layout == null) {
        break missingId;
      }
      ListviewRowBillCategoryNewBinding binding_categoryLayout = ListviewRowBillCategoryNewBinding.bind(category_layout);

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = rootView.findViewById(id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.img_search_icon;
      ImageView imgSearchIcon = rootView.findViewById(id);
      if (imgSearchIcon == null) {
        break missingId;
      }

      id = R.id.recent_category_recycle_view;
      RecyclerView recentCategoryRecycleView = rootView.findViewById(id);
      if (recentCategoryRecycleView == null) {
        break missingId;
      }

      id = R.id.select_category_recycle_view;
      RecyclerView selectCategoryRecycleView = rootView.findViewById(id);
      if (selectCategoryRecycleView == null) {
        break missingId;
      }

      id = R.id.txtAll;
      TextView txtAll = rootView.findViewById(id);
      if (txtAll == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtRecent;
      TextView txtRecent = rootView.findViewById(id);
      if (txtRecent == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The cast happens here, so a root of
      // another type fails with a ClassCastException only after every child has been found.
      return new FragmentSelectBillCategoryListNewBinding((FrameLayout) rootView,
          binding_categoryLayout, etSearch, imgBack, imgClear, imgSearchIcon,
          recentCategoryRecycleView, selectCategoryRecycleView, txtAll, txtDialogTitle, txtRecent);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
