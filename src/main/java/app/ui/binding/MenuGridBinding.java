/*
 * Binds the menu_grid layout, exposing four buttons, three ConstraintLayout rows, an icon and five
 * labels. Only the three-argument inflate exists here, so callers must always pass a parent, which
 * may be null, and say whether to attach. bind checks all thirteen children in sequence and builds
 * the binding only when every one of them is present. Otherwise it throws at the first gap, naming
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class MenuGridBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final ConstraintLayout rowFirst;

  @NonNull
  public final ConstraintLayout rowSecond;

  @NonNull
  public final ConstraintLayout rowThird;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  /**
   * Takes the root plus the thirteen checked children, in the same order that bind looks them up;
   * callers cannot reach it except through bind.
   */
  private MenuGridBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull ConstraintLayout rowFirst, @NonNull ConstraintLayout rowSecond,
      @NonNull ConstraintLayout rowThird, @NonNull ImageView iconImage,
      @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull TextView labelThird,
      @NonNull TextView labelFourth, @NonNull TextView labelFifth) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.iconImage = iconImage;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the view is added to it below,
    // and only on request.
    View root = inflater.inflate(R.layout.menu_grid, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching. A null result jumps past the return straight to the
    // throw, with id naming the view that failed.
    missingId: {
      id = R.id.title_text_7;
      // The four button lookups use ids whose names do not match the field names; a view found
      // under one of them must be a Button for the cast to pass.
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.action_button_5;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.preview_image;
      Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      Button fourthButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.row_first_2;
      // The rows are ConstraintLayouts nested inside the ConstraintLayout root; each is cast
      // directly, so a different layout class under this id raises ClassCastException.
      ConstraintLayout rowFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.row_second_2;
      ConstraintLayout rowSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.row_third_2;
      ConstraintLayout rowThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      id = R.id.icon_image_11;
      // A single ImageView lookup sits between the rows and the labels. Its place in the order
      // only matters for which id gets reported first.
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text_19;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second_5;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third_5;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_fourth_3;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      // This is the final lookup. If only txt_tip is absent, all twelve earlier lookups have
      // already run and succeeded, and the message names txt_tip.
      TextView labelFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed, and the arguments are
      // passed in constructor order.
      return new MenuGridBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, rowFirst, rowSecond, rowThird, iconImage, labelFirst,
          labelSecond, labelThird, labelFourth, labelFifth);
    }
    // This line is reached only through a break, so id always holds the id of a lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
