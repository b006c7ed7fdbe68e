/*
 * Binds the relative_recycler_2 layout, a RelativeLayout root with an image, a linear section, a
 * RecyclerView, two texts and a nested RelativeLayout, to named fields. Either inflate overload
 * builds the tree and passes the root to bind. bind finds the six children by id in order and
 * returns the binding or throws naming the first missing id. Several ids here are also looked up
 * by RelativeListBinding2, but each bind searches only the tree it is given.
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

public final class RelativeRecyclerBinding2 {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  /**
   * A child found by id, not the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  private RelativeRecyclerBinding2(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull LinearLayout section, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleOne, @NonNull TextView titleTwo, @NonNull RelativeLayout container) {
    this.root = root;
    this.icon = icon;
    this.section = section;
    this.recyclerView = recyclerView;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.container = container;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Shortcut with no parent and no attaching, so addView is never reached.
   */
  @NonNull
  public static RelativeRecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; parent only informs its layout params
    // and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.relative_recycler_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeRecyclerBinding2 bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.icon_second;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon_second);
      if (icon == null) {
        break missingId;
      }

      id = R.id.action_button_7;
      LinearLayout section = ViewBindings.findChildViewById(rootView, R.id.action_button_7);
      if (section == null) {
        break missingId;
      }

      id = R.id.list_view;
      // bind only finds the RecyclerView; no adapter or layout manager is set here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view_3;
      TextView titleOne = ViewBindings.findChildViewById(rootView, R.id.title_view_3);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, R.id.footer_text_5);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.container_6;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.container_6);
      if (container == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a RelativeLayout then fails
      // this cast with ClassCastException.
      return new RelativeRecyclerBinding2((RelativeLayout) rootView, icon, section, recyclerView,
          titleOne, titleTwo, container);
    }
    // Only the first missing id is reported, since the break skips every later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
