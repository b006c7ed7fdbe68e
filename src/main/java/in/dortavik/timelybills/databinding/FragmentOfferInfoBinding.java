/*
 * Binds the offer info layout, whose root is a FrameLayout, and exposes a nested fragment
 * container, a chart layout and a RecyclerView as final fields. inflate builds the tree without
 * attaching it, optionally adds it to the parent, and passes it to bind. bind resolves the three
 * children in order before building the instance.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentOfferInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentOfferInfoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent, so layout attributes on the layout's root have no
   * container to produce layout parameters from.
   */
  @NonNull
  public static FragmentOfferInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Example: with fragment_container and linearLayoutAccountChart present but recyclerView
      // absent, the third check breaks with id set to R.id.recyclerView, and the exception names
      // that resource.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Succeeds only for a FrameLayout root; another root class throws ClassCastException after
      // all three lookups have passed.
      return new FragmentOfferInfoBinding((FrameLayout) rootView, fragmentContainer,
          linearLayoutAccountChart, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
