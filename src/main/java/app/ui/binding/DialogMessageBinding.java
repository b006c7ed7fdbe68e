/*
 * Binds the views of the dialog_message layout, whose root is a RelativeLayout. inflate creates
 * the layout and defers to bind. bind resolves eight children by id in the order the constructor
 * takes them, and throws a NullPointerException naming the first id it cannot find. The resulting
 * instance holds only final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class DialogMessageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView messageText;

  /**
   * The parameter order differs from the field order, and several parameters share a type (two
   * Buttons, three TextViews). A call with these arguments swapped would still compile and would
   * quietly bind the wrong views.
   */
  private DialogMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull Button positiveButton,
      @NonNull Button negativeButton, @NonNull TextView messageText,
      @NonNull ScrollView scrollView, @NonNull TextView footerText,
      @NonNull LinearLayout buttonLayout) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.imageView = imageView;
    this.positiveButton = positiveButton;
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.messageText = messageText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToParent false, so it only supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // id tracks the child being looked up so a missing one can be reported by name.
    int id;
    // Lookups follow the constructor's parameter order; the first null result breaks out, so later
    // ids are not checked.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.title_text_10;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.positive_button_2;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }
      id = R.id.negative_button_2;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.scroll_view_4;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // footer_text_5 is also looked up by ListSectionBinding and RecentItemsBinding. Each lookup
      // searches only under its own rootView, so the shared id finds this layout's view.
      id = R.id.footer_text_5;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.button_layout_2;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DialogMessageBinding((RelativeLayout) rootView, imageView, titleText,
          positiveButton, negativeButton, messageText, scrollView, footerText, buttonLayout);
    }
    // id still holds the failed lookup, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
