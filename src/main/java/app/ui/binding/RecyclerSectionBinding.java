/*
 * Collects a section layout's icon, item list, title, amount and date views under its root
 * LinearLayout. inflate creates the layout and routes it through bind, which checks the five
 * children in order before building the object. The binding holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RecyclerSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after all five children have been found.
   */
  private RecyclerSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull RecyclerView itemsList, @NonNull TextView titleText, @NonNull TextView amountText,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.itemsList = itemsList;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the manual attach below keeps the returned view the
    // section root.
    View root = inflater.inflate(R.layout.recycler_section, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.icon_view_7;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.items_list_2;
      // The RecyclerView is only located here; this class sets neither an adapter nor a layout
      // manager on it.
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.amount_text_4;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // dateText is filled from the view with id tv_title, and titleText above from item_title.
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all five lookups, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new RecyclerSectionBinding((LinearLayout) rootView, iconImage, itemsList, titleText,
          amountText, dateText);
    }
    // For a layout that lacks only the date view, id still holds tv_title here, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
