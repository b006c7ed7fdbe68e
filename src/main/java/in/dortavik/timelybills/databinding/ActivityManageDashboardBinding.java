/*
 * Binds activity_manage_dashboard: a LinearLayout root holding a RecyclerView (recyclerview) and a
 * header view that is wrapped in its own AppbarHomeLayoutBinding. bind checks the header first,
 * builds its nested binding, then resolves the RecyclerView. It throws naming the first id it
 * cannot find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityManageDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding produced by AppbarHomeLayoutBinding.bind from the view with id
   * header, not the raw view.
   */
  @NonNull
  public final AppbarHomeLayoutBinding header;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityManageDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarHomeLayoutBinding header, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment happens afterwards through addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_manage_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // The null check runs before the nested bind, so a missing header is reported here by name
      // and AppbarHomeLayoutBinding.bind is never handed null.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the recyclerview lookup, so anything it throws takes
      // precedence over a missing recyclerview.
      AppbarHomeLayoutBinding binding_header = AppbarHomeLayoutBinding.bind(header);

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException after both
      // children were found.
      return new ActivityManageDashboardBinding((LinearLayout) rootView, binding_header,
          recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
