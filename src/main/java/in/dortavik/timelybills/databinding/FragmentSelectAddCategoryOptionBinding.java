/*
 * Binds the layoutGroupCategory and layoutSubCategory rows of a layout whose root is a
 * LinearLayout. bind takes the root itself as fragmentHistoryMenuBottom without a lookup. It then
 * finds the two rows by id and throws, naming the first one that is absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSelectAddCategoryOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by looking it up by id.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final LinearLayout layoutGroupCategory;

  @NonNull
  public final LinearLayout layoutSubCategory;

  private FragmentSelectAddCategoryOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentHistoryMenuBottom, @NonNull LinearLayout layoutGroupCategory,
      @NonNull LinearLayout layoutSubCategory) {
    this.rootView = rootView;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.layoutGroupCategory = layoutGroupCategory;
    this.layoutSubCategory = layoutSubCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAddCategoryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAddCategoryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root. A true attachToParent then
    // adds that root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_select_add_category_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAddCategoryOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up, so it can never trigger the break. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      id = R.id.layout_group_category;
      LinearLayout layoutGroupCategory = rootView.findViewById(id);
      if (layoutGroupCategory == null) {
        break missingId;
      }

      id = R.id.layout_sub_category;
      LinearLayout layoutSubCategory = rootView.findViewById(id);
      if (layoutSubCategory == null) {
        break missingId;
      }

      return new FragmentSelectAddCategoryOptionBinding((LinearLayout) rootView,
          fragmentHistoryMenuBottom, layoutGroupCategory, layoutSubCategory);
    }
    // Only the two looked-up ids can reach this point, since the cast above does not assign id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
