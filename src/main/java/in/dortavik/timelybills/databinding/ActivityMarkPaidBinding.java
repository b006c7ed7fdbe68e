/*
 * Gives typed access to the views of the activity_mark_paid layout: a LinearLayout root holding
 * one FrameLayout. Both inflate overloads build the view tree and then pass its root to bind. bind
 * looks up the child once, and the final fields then keep those references for the life of the
 * binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityMarkPaidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerMarkPaid;

  private ActivityMarkPaidBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainerMarkPaid) {
    this.rootView = rootView;
    this.fragmentContainerMarkPaid = fragmentContainerMarkPaid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarkPaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarkPaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters. Attaching
    // is done by hand below, so the view is never added twice.
    View root = inflater.inflate(R.layout.activity_mark_paid, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent. The one-argument inflate passes null with
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarkPaidBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the shared error path while id still holds
    // the id that was not found.
    missingId: {
      id = R.id.fragment_container_mark_paid;
      FrameLayout fragmentContainerMarkPaid = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainerMarkPaid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityMarkPaidBinding((LinearLayout) rootView, fragmentContainerMarkPaid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
