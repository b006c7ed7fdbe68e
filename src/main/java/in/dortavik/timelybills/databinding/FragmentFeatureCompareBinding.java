/*
 * Wraps the fragment_feature_compare layout in one object holding its RelativeLayout root and five
 * required child views: three TextViews, an ImageView and a RecyclerView. Inflating hands the new
 * root to bind, which checks each id in order and throws on the first absent one, so a returned
 * binding never holds a null field.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentFeatureCompareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnFree;

  @NonNull
  public final TextView btnTryPro;

  @NonNull
  public final ImageView ivTopView;

  @NonNull
  public final RecyclerView recyclerFeatureCompare;

  @NonNull
  public final TextView tvTitle;

  private FragmentFeatureCompareBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnFree,
      @NonNull TextView btnTryPro, @NonNull ImageView ivTopView,
      @NonNull RecyclerView recyclerFeatureCompare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFree = btnFree;
    this.btnTryPro = btnTryPro;
    this.ivTopView = ivTopView;
    this.recyclerFeatureCompare = recyclerFeatureCompare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the view bind received, which on the inflate paths is the inflated root.
    return rootView;
  }

  @NonNull
  public static FragmentFeatureCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's own root; when attaching is asked
    // for, parent.addView does it, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_feature_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureCompareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id the exception names: with both btnFree and tv_title
      // absent, the break happens here and only btnFree is reported.
      id = R.id.btnFree;
      TextView btnFree = rootView.findViewById(id);
      if (btnFree == null) {
        break missingId;
      }

      id = R.id.btnTryPro;
      TextView btnTryPro = rootView.findViewById(id);
      if (btnTryPro == null) {
        break missingId;
      }

      id = R.id.ivTopView;
      ImageView ivTopView = rootView.findViewById(id);
      if (ivTopView == null) {
        break missingId;
      }

      id = R.id.recycler_feature_compare;
      RecyclerView recyclerFeatureCompare = rootView.findViewById(id);
      if (recyclerFeatureCompare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs after all five lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every id is present.
      return new FragmentFeatureCompareBinding((RelativeLayout) rootView, btnFree, btnTryPro,
          ivTopView, recyclerFeatureCompare, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
