/*
 * Gives typed access to the views of the fragment_select_weekly_occurence_dialog layout: a
 * RelativeLayout root, one LinearLayout and three TextViews. Both inflate overloads end in bind,
 * which can also be called on a view inflated elsewhere. bind resolves each child by id and builds
 * the object only when all four are found; otherwise it throws a NullPointerException naming the
 * absent id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSelectWeeklyOccurenceDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout FrameRepeatInfo2;

  @NonNull
  public final TextView textViewBiWeekly;

  @NonNull
  public final TextView textViewWeekly;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private FragmentSelectWeeklyOccurenceDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout FrameRepeatInfo2, @NonNull TextView textViewBiWeekly,
      @NonNull TextView textViewWeekly, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.FrameRepeatInfo2 = FrameRepeatInfo2;
    this.textViewBiWeekly = textViewBiWeekly;
    this.textViewWeekly = textViewWeekly;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectWeeklyOccurenceDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectWeeklyOccurenceDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root, and
    // attachment happens below. attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_select_weekly_occurence_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectWeeklyOccurenceDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.FrameRepeatInfo2;
      LinearLayout FrameRepeatInfo2 = rootView.findViewById(id);
      if (FrameRepeatInfo2 == null) {
        break missingId;
      }

      id = R.id.textViewBiWeekly;
      TextView textViewBiWeekly = rootView.findViewById(id);
      if (textViewBiWeekly == null) {
        break missingId;
      }

      id = R.id.textViewWeekly;
      TextView textViewWeekly = rootView.findViewById(id);
      if (textViewWeekly == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root itself must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new FragmentSelectWeeklyOccurenceDialogBinding((RelativeLayout) rootView,
          FrameRepeatInfo2, textViewBiWeekly, textViewWeekly, txtDialogTitle);
    }
    // Reached only through a break, so id still holds the first id whose lookup returned null;
    // with both textViewWeekly and txt_dialog_title absent, the message ends in id/textViewWeekly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
