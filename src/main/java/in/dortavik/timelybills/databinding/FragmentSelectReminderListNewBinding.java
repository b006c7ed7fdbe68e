/*
 * Binds fragment_select_reminder_list_new, a FrameLayout root holding a RecyclerView and a title
 * TextView. bind looks up the list first and the title second, and throws a NullPointerException
 * naming whichever id is missing first. When both exist, it returns a binding whose fields point
 * at those views.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSelectReminderListNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as found: bind sets no adapter or layout manager, so the caller must configure the
   * list before it shows items.
   */
  @NonNull
  public final RecyclerView selectReminderRecycleView;

  @NonNull
  public final TextView txtDialogTitle;

  private FragmentSelectReminderListNewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView selectReminderRecycleView, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.selectReminderRecycleView = selectReminderRecycleView;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectReminderListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectReminderListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attachment happens below when requested, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_select_reminder_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReminderListNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // If both ids are absent, only select_reminder_recycle_view is reported, since the walk stops
    // at the first failure.
    missingId: {
      id = R.id.select_reminder_recycle_view;
      RecyclerView selectReminderRecycleView = rootView.findViewById(id);
      if (selectReminderRecycleView == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      return new FragmentSelectReminderListNewBinding((FrameLayout) rootView,
          selectReminderRecycleView, txtDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
