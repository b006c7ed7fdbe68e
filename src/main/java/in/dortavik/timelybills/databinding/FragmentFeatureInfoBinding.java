/*
 * Gives typed access to the fragment_feature_info layout through its RelativeLayout root and five
 * required children: three TextViews, an ImageView and a RecyclerView. Either inflate overload
 * passes the fresh root to bind. bind looks up each id in order and, on the first miss, throws
 * with that id's resource name instead of returning.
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

public final class FragmentFeatureInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnNext;

  /**
   * Found by iv_top_view, not by the ivTopView id the compare layout uses; the field names match
   * but the resource ids differ.
   */
  @NonNull
  public final ImageView ivTopView;

  @NonNull
  public final RecyclerView recyclerFeatureInfo;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView tvExistingUserLink;

  private FragmentFeatureInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnNext,
      @NonNull ImageView ivTopView, @NonNull RecyclerView recyclerFeatureInfo,
      @NonNull TextView textView50, @NonNull TextView tvExistingUserLink) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivTopView = ivTopView;
    this.recyclerFeatureInfo = recyclerFeatureInfo;
    this.textView50 = textView50;
    this.tvExistingUserLink = tvExistingUserLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attaching, so addView is skipped and the null parent is
    // never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feature_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_top_view;
      ImageView ivTopView = rootView.findViewById(id);
      if (ivTopView == null) {
        break missingId;
      }

      id = R.id.recycler_feature_info;
      RecyclerView recyclerFeatureInfo = rootView.findViewById(id);
      if (recyclerFeatureInfo == null) {
        break missingId;
      }

      // The id textView5_0 is stored in the field textView50; a layout without that id makes bind
      // fail here, after the first three lookups succeed.
      id = R.id.textView5_0;
      TextView textView50 = rootView.findViewById(id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.tvExistingUserLink;
      TextView tvExistingUserLink = rootView.findViewById(id);
      if (tvExistingUserLink == null) {
        break missingId;
      }

      return new FragmentFeatureInfoBinding((RelativeLayout) rootView, btnNext, ivTopView,
          recyclerFeatureInfo, textView50, tvExistingUserLink);
    }
    // Reached only through a break, so id holds the first absent view; getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
