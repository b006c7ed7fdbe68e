/*
 * Wraps a view tree from R.layout.two_label_row whose root is a LinearLayout and which holds two
 * TextViews. inflate builds the tree and passes it to bind, and bind can also be applied to an
 * existing tree. bind checks both children and throws a NullPointerException naming the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class TwoLabelRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id subtitle_2.
   */
  @NonNull
  public final TextView labelOne;

  /**
   * Holds the view with id footer_text_5.
   */
  @NonNull
  public final TextView labelTwo;

  private TwoLabelRowBinding(@NonNull LinearLayout rootView, @NonNull TextView labelOne,
      @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens on the next lines and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.two_label_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Checked first, so when both labels are absent the message names subtitle_2.
      id = R.id.subtitle_2;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new TwoLabelRowBinding((LinearLayout) rootView, labelOne, labelTwo);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
