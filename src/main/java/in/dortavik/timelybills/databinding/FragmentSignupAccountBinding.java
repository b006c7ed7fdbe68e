/*
 * Holds typed, non-null references to the views of the fragment_signup_account layout, whose root
 * must be a FrameLayout. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up thirteen child views by id in a fixed order and passes them with the root to the
 * private constructor. bind throws rather than return a partial binding, so every final field is
 * set once the object exists.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSignupAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed FrameLayout only because bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final CheckBox checkboxResetSync;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final TextView labelMarkPaid;

  /**
   * Held as a plain View, so any view type carrying R.id.lineSeparator1 satisfies the lookup.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final Button syncButton;

  @NonNull
  public final TextView tvDeleteAccountLink;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLastSyncTime;

  @NonNull
  public final TextView tvSignoutLink;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvStatusTxt;

  /**
   * Only bind calls this, and only after every lookup has found its view, so none of these
   * arguments can be null.
   */
  private FragmentSignupAccountBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull CheckBox checkboxResetSync,
      @NonNull RelativeLayout formLayout, @NonNull LinearLayout homeLayout,
      @NonNull TextView labelMarkPaid, @NonNull View lineSeparator1, @NonNull Button syncButton,
      @NonNull TextView tvDeleteAccountLink, @NonNull TextView tvEmail,
      @NonNull TextView tvLastSyncTime, @NonNull TextView tvSignoutLink,
      @NonNull TextView tvStatusLabel, @NonNull TextView tvStatusTxt) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.checkboxResetSync = checkboxResetSync;
    this.formLayout = formLayout;
    this.homeLayout = homeLayout;
    this.labelMarkPaid = labelMarkPaid;
    this.lineSeparator1 = lineSeparator1;
    this.syncButton = syncButton;
    this.tvDeleteAccountLink = tvDeleteAccountLink;
    this.tvEmail = tvEmail;
    this.tvLastSyncTime = tvLastSyncTime;
    this.tvSignoutLink = tvSignoutLink;
    this.tvStatusLabel = tvStatusLabel;
    this.tvStatusTxt = tvStatusTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: the parent still shapes layout parameters, and attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_signup_account, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupAccountBinding bind(@NonNull View rootView) {
    // Always holds the id most recently tried, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks to the throw after this block; only a run in which all thirteen
    // lookups succeed reaches the return.
    missingId: {
      id = R.id.category_icon;
      // findViewById searches rootView and its descendants. Because each check stops at the first
      // null, only the earliest missing id in this order is reported.
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.checkbox_reset_sync;
      CheckBox checkboxResetSync = rootView.findViewById(id);
      if (checkboxResetSync == null) {
        break missingId;
      }

      id = R.id.form_layout;
      RelativeLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.label_mark_paid;
      TextView labelMarkPaid = rootView.findViewById(id);
      if (labelMarkPaid == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.sync_button;
      Button syncButton = rootView.findViewById(id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountLink;
      TextView tvDeleteAccountLink = rootView.findViewById(id);
      if (tvDeleteAccountLink == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvLastSyncTime;
      TextView tvLastSyncTime = rootView.findViewById(id);
      if (tvLastSyncTime == null) {
        break missingId;
      }

      id = R.id.tvSignoutLink;
      TextView tvSignoutLink = rootView.findViewById(id);
      if (tvSignoutLink == null) {
        break missingId;
      }

      id = R.id.tvStatusLabel;
      TextView tvStatusLabel = rootView.findViewById(id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvStatusTxt;
      TextView tvStatusTxt = rootView.findViewById(id);
      if (tvStatusTxt == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other type throws ClassCastException even
      // when all thirteen children were found.
      return new FragmentSignupAccountBinding((FrameLayout) rootView, categoryIcon,
          checkboxResetSync, formLayout, homeLayout, labelMarkPaid, lineSeparator1, syncButton,
          tvDeleteAccountLink, tvEmail, tvLastSyncTime, tvSignoutLink, tvStatusLabel, tvStatusTxt);
    }
    // Example: if category_icon through tvEmail are found but tvLastSyncTime is absent, id is
    // R.id.tvLastSyncTime here. The message then ends with a resource name of the form
    // package:id/tvLastSyncTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
