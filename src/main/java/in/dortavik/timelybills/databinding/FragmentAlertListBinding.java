/*
 * Connects the alert-list layout to typed fields. inflate builds the view tree and passes its root
 * to bind, which finds the alert icon, the empty-list note layout and its text, and the
 * RecyclerView by ID, then stores them with the root. Callers reach each view through the final
 * fields and the whole tree through getRoot. If the layout lacks any of the four IDs, bind throws
 * rather than return a partial binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentAlertListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final RecyclerView recyclerViewAlertList;

  @NonNull
  public final TextView textEmptyListNote;

  private FragmentAlertListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alertIcon,
      @NonNull LinearLayout emptyListNoteLayout, @NonNull RecyclerView recyclerViewAlertList,
      @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.recyclerViewAlertList = recyclerViewAlertList;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater supply the root's layout parameters, while attaching is left to
    // the addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_alert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertListBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break out of this block leaves id holding the
    // first missing view's ID, which the code after the block turns into a resource name for the
    // exception message.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = rootView.findViewById(id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewAlertList;
      RecyclerView recyclerViewAlertList = rootView.findViewById(id);
      if (recyclerViewAlertList == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      return new FragmentAlertListBinding((RelativeLayout) rootView, alertIcon, emptyListNoteLayout,
          recyclerViewAlertList, textEmptyListNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
