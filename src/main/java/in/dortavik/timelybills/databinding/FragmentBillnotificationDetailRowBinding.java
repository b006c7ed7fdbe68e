/*
 * Wraps a layout that has no views worth binding, so only its root LinearLayout is kept. inflate
 * inflates the row layout and hands the root to bind, which checks it and casts it before building
 * the binding.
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

public final class FragmentBillnotificationDetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentBillnotificationDetailRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillnotificationDetailRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillnotificationDetailRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_billnotification_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillnotificationDetailRowBinding bind(@NonNull View rootView) {
    // Without this check a null would pass silently into the constructor, because no lookup
    // dereferences it. The check fails early with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the row layout's root to be a LinearLayout; any other root class throws
    // ClassCastException here.
    return new FragmentBillnotificationDetailRowBinding((LinearLayout) rootView);
  }
}
