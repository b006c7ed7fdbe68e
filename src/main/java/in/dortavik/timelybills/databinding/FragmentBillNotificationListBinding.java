/*
 * Binds the bill-notification-list layout, whose only required child is a RecyclerView. inflate
 * builds the layout and passes its root to bind, which checks for that view and wraps it with the
 * root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentBillNotificationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewBillsList;

  private FragmentBillNotificationListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewBillsList) {
    this.rootView = rootView;
    this.recyclerViewBillsList = recyclerViewBillsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout parameters from a container and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bill_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillNotificationListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, this block either returns the binding or falls through with id set to
    // R.id.recyclerViewBillsList, which ends up in the exception message.
    missingId: {
      id = R.id.recyclerViewBillsList;
      RecyclerView recyclerViewBillsList = rootView.findViewById(id);
      if (recyclerViewBillsList == null) {
        break missingId;
      }

      return new FragmentBillNotificationListBinding((RelativeLayout) rootView,
          recyclerViewBillsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
