/*
 * Holds direct references to six views of the fragment_pro_info layout plus its FrameLayout root,
 * so callers use fields instead of repeated lookups. Either inflate overload creates the tree and
 * hands its root to bind. bind resolves each view by id in a fixed order. It either returns a
 * fully populated binding or throws a NullPointerException naming the first id it could not find.
 * Every field is final and set once in the private constructor.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentProInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomCreateHintLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRestoreLink;

  @NonNull
  public final TextView tvUpgradeLink;

  private FragmentProInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomCreateHintLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout linearLayoutAccountChart, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvRestoreLink, @NonNull TextView tvUpgradeLink) {
    this.rootView = rootView;
    this.bottomCreateHintLayout = bottomCreateHintLayout;
    this.fragmentContainer = fragmentContainer;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.recyclerView = recyclerView;
    this.tvRestoreLink = tvRestoreLink;
    this.tvUpgradeLink = tvUpgradeLink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly. With
    // false, parent may be null and the root is returned detached.
    View root = inflater.inflate(R.layout.fragment_pro_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Lookups run in field order. If both tvRestoreLink and tvUpgradeLink are absent, the
    // exception names only tvRestoreLink, the first one reached.
    missingId: {
      id = R.id.bottomCreateHintLayout;
      LinearLayout bottomCreateHintLayout = rootView.findViewById(id);
      if (bottomCreateHintLayout == null) {
        break missingId;
      }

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

      id = R.id.tvRestoreLink;
      TextView tvRestoreLink = rootView.findViewById(id);
      if (tvRestoreLink == null) {
        break missingId;
      }

      id = R.id.tvUpgradeLink;
      TextView tvUpgradeLink = rootView.findViewById(id);
      if (tvUpgradeLink == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root type ends in
      // ClassCastException rather than the missing-view message.
      return new FragmentProInfoBinding((FrameLayout) rootView, bottomCreateHintLayout,
          fragmentContainer, linearLayoutAccountChart, recyclerView, tvRestoreLink, tvUpgradeLink);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
