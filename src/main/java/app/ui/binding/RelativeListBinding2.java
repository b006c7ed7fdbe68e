/*
 * Holds typed references to the children of the relative_list_2 layout, whose root is a
 * RelativeLayout: images, two linear sections, texts and a nested RelativeLayout. Two inflate
 * overloads build the tree, the short one with no parent, and both hand the root to bind. bind
 * finds all nine children by id in a fixed order and returns the binding, or throws naming the
 * first id that no descendant carries.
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

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RelativeListBinding2 {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  /**
   * Unlike root, a separate child RelativeLayout located by its own id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView footer;

  private RelativeListBinding2(@NonNull RelativeLayout root, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull TextView titleOne, @NonNull TextView titleTwo, @NonNull RelativeLayout container,
      @NonNull TextView footer) {
    this.root = root;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.container = container;
    this.footer = footer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent and false, so the root gets no parent layout params and addView is never
   * called.
   */
  @NonNull
  public static RelativeListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent, which bind then casts to
    // RelativeLayout; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.relative_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree containing the nine ids; rootView must be a RelativeLayout or the cast before
   * the return throws ClassCastException.
   */
  @NonNull
  public static RelativeListBinding2 bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Example: if only footer_3 is missing, the first eight lookups pass, the last one breaks, and
    // the error names footer_3.
    missingId: {
      id = R.id.icon_second;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, R.id.icon_second);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two_2;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, R.id.image_two_2);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three_2;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, R.id.image_three_2);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.action_button_7;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, R.id.action_button_7);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_two_2;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, R.id.section_two_2);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, R.id.title_one);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, R.id.footer_text_5);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.container_6;
      // A view of another class under container_6 fails the assignment with ClassCastException
      // rather than breaking out.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.container_6);
      if (container == null) {
        break missingId;
      }

      id = R.id.footer_3;
      TextView footer = ViewBindings.findChildViewById(rootView, R.id.footer_3);
      if (footer == null) {
        break missingId;
      }

      return new RelativeListBinding2((RelativeLayout) rootView, imageOne, imageTwo, imageThree,
          sectionOne, sectionTwo, titleOne, titleTwo, container, footer);
    }
    // getResourceName renders the id as package:type/name; it throws Resources.NotFoundException
    // for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
