/*
 * Binds a layout whose root is a RelativeLayout and exposes its btn_next, a RecyclerView and a
 * purpose text view as final references. The inflate methods pass the new root to bind. bind looks
 * up the three ids in order and either returns an instance or throws an exception naming the first
 * missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("all")
public final class FragmentPurposeInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so the layout may use a TextView or any subclass of it for btn_next.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final RecyclerView recyclerFeatureInfo;

  @NonNull
  public final TextView tvPurpose;

  private FragmentPurposeInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnNext,
      @NonNull RecyclerView recyclerFeatureInfo, @NonNull TextView tvPurpose) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.recyclerFeatureInfo = recyclerFeatureInfo;
    this.tvPurpose = tvPurpose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurposeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurposeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind casts;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_purpose_info, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurposeInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. Example: with btn_next and recycler_feature_info
    // present but tv_purpose missing, the message names tv_purpose.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.recycler_feature_info;
      RecyclerView recyclerFeatureInfo = rootView.findViewById(id);
      if (recyclerFeatureInfo == null) {
        break missingId;
      }

      id = R.id.tv_purpose;
      TextView tvPurpose = rootView.findViewById(id);
      if (tvPurpose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentPurposeInfoBinding((RelativeLayout) rootView, btnNext,
          recyclerFeatureInfo, tvPurpose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
