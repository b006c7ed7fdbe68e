/*
 * Wraps the list_screen_2 layout, whose root is a RelativeLayout, in an object that has one final
 * field per required view. The one-argument inflate creates the layout detached, and the
 * three-argument inflate can also add it to a parent. Both end in bind, which resolves seven child
 * ids and throws at the first one it cannot find.
 */
package app.ui.binding;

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

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ListScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout footerContainer;

  /**
   * This field is filled from the LinearLayout with id action_button_7.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView itemsList;

  /**
   * This field is filled from id container_6, and titleView comes from title_view_3.
   */
  @NonNull
  public final RelativeLayout emptyContainer;

  @NonNull
  public final TextView titleView;

  private ListScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout footerContainer, @NonNull LinearLayout headerContainer,
      @NonNull TextView footerText, @NonNull ImageView imageView, @NonNull RecyclerView itemsList,
      @NonNull RelativeLayout emptyContainer, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.footerContainer = footerContainer;
    this.headerContainer = headerContainer;
    this.footerText = footerText;
    this.imageView = imageView;
    this.itemsList = itemsList;
    this.emptyContainer = emptyContainer;
    this.titleView = titleView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns this layout's root. Attaching, when
    // requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_screen_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // The lookups run in the order icon_second, action_button_7, items_list, title_view_3,
    // footer_container_2, footer_text_5, container_6. If two of these ids are missing, only the
    // earlier one is reported.
    missingId: {
      id = R.id.icon_second;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.action_button_7;
      LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.items_list;
      RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.title_view_3;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.footer_container_2;
      LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.container_6;
      RelativeLayout emptyContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a RelativeLayout.
      return new ListScreenBinding((RelativeLayout) rootView, footerContainer, headerContainer,
          footerText, imageView, itemsList, emptyContainer, titleView);
    }
    // id still holds the value that was set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
