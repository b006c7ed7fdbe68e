/*
 * Holds typed references to the views of the existing-mapping layout. Its FrameLayout root
 * contains a recycler list, a nested scroll container, three text views and an included
 * current-mapping section that gets its own nested binding. The inflate overloads create the view
 * tree and hand it to bind, which resolves each id in a fixed order. bind either returns the
 * filled holder or throws, naming the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentExistingMappingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the included section, built by CurrentCategoryMappingBinding.bind from the view
   * found under mapping_layout, so that section's child views are reached through this field.
   */
  @NonNull
  public final CurrentCategoryMappingBinding mappingLayout;

  @NonNull
  public final RecyclerView mappingRecycleView;

  @NonNull
  public final NestedScrollView next;

  @NonNull
  public final TextView tvCurrentMappingInfo;

  @NonNull
  public final TextView tvMappingNote;

  @NonNull
  public final TextView tvOtherMapping;

  private FragmentExistingMappingBinding(@NonNull FrameLayout rootView,
      @NonNull CurrentCategoryMappingBinding mappingLayout,
      @NonNull RecyclerView mappingRecycleView, @NonNull NestedScrollView next,
      @NonNull TextView tvCurrentMappingInfo, @NonNull TextView tvMappingNote,
      @NonNull TextView tvOtherMapping) {
    this.rootView = rootView;
    this.mappingLayout = mappingLayout;
    this.mappingRecycleView = mappingRecycleView;
    this.next = next;
    this.tvCurrentMappingInfo = tvCurrentMappingInfo;
    this.tvMappingNote = tvMappingNote;
    this.tvOtherMapping = tvOtherMapping;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExistingMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExistingMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflater call and done with addView, so parent supplies layout
    // params either way. A null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_existing_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExistingMappingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mapping_layout;
      View mappingLayout = rootView.findViewById(id);
      if (mappingLayout == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before the remaining lookups. Any exception
      // from that nested bind is not caught here and does not go through the missing-view message
      // below.
      CurrentCategoryMappingBinding binding_mappingLayout = CurrentCategoryMappingBinding.bind(mappingLayout);

      id = R.id.mapping_recycle_view;
      RecyclerView mappingRecycleView = rootView.findViewById(id);
      if (mappingRecycleView == null) {
        break missingId;
      }

      id = R.id.next;
      NestedScrollView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.tv_current_mapping_info;
      TextView tvCurrentMappingInfo = rootView.findViewById(id);
      if (tvCurrentMappingInfo == null) {
        break missingId;
      }

      id = R.id.tv_mapping_note;
      TextView tvMappingNote = rootView.findViewById(id);
      if (tvMappingNote == null) {
        break missingId;
      }

      id = R.id.tv_other_mapping;
      TextView tvOtherMapping = rootView.findViewById(id);
      if (tvOtherMapping == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded, so a root of
      // another type passes all checks and then fails with ClassCastException.
      return new FragmentExistingMappingBinding((FrameLayout) rootView, binding_mappingLayout,
          mappingRecycleView, next, tvCurrentMappingInfo, tvMappingNote, tvOtherMapping);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
