/*
 * Inflates the list_panel layout and exposes its icon, RecyclerView and empty-state text as final
 * fields, with a ConstraintLayout root. The inflate overloads funnel into bind, which looks up the
 * three ids in order and throws NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ListPanelBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  private ListPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull RecyclerView itemList, @NonNull TextView emptyText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * A convenience form with no parent: the root is created unattached, and without a parent the
   * inflater cannot build layout params from the root's layout_ attributes.
   */
  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_panel, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checked in the order icon_image_4, recycler_list, empty_text_3; if the RecyclerView and the
    // text are both missing, recycler_list is reported.
    missingId: {
      id = R.id.icon_image_4;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.icon_image_4);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.recycler_list);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.empty_text_3;
      TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text_3);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ListPanelBinding((ConstraintLayout) rootView, iconImage, itemList, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
