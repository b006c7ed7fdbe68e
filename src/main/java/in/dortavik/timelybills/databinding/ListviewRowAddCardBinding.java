/*
 * Wraps the add-card row layout in typed view references. inflate builds the tree from
 * R.layout.listview_row_add_card and passes its root to bind, which finds each child by ID once
 * and keeps it in a final field, so callers read fields instead of searching the tree again. The
 * RelativeLayout root also serves as listItemLayout. bind stops at the first ID it cannot find and
 * throws with that ID's name.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class ListviewRowAddCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardViewNewAdd;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout listItemLayout;

  @NonNull
  public final TextView txtCardTitle;

  private ListviewRowAddCardBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardViewNewAdd, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout listItemLayout,
      @NonNull TextView txtCardTitle) {
    this.rootView = rootView;
    this.cardViewNewAdd = cardViewNewAdd;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.listItemLayout = listItemLayout;
    this.txtCardTitle = txtCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards. The
    // parent, when given, still supplies layout parameters. If attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.listview_row_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowAddCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the absent
    // view. For example, if the tree has no R.id.icon, id holds R.id.icon and the exception
    // reports that resource's name.
    missingId: {
      id = R.id.card_view_new_add;
      MaterialCardView cardViewNewAdd = rootView.findViewById(id);
      if (cardViewNewAdd == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // No lookup is needed here, because listItemLayout is the root itself. It is the same object
      // getRoot returns, and a root of another class throws ClassCastException.
      RelativeLayout listItemLayout = (RelativeLayout) rootView;

      id = R.id.txt_card_title;
      TextView txtCardTitle = rootView.findViewById(id);
      if (txtCardTitle == null) {
        break missingId;
      }

      return new ListviewRowAddCardBinding((RelativeLayout) rootView, cardViewNewAdd, icon,
          linearLayout, listItemLayout, txtCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
