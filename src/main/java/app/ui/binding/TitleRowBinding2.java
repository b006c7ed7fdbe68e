/*
 * Binds the title_row_item layout, whose root must be a LinearLayout, to its single title_text
 * view. With only one child to find, bind checks it directly and throws a NullPointerException
 * naming the id if it is absent.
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

public final class TitleRowBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  private TitleRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here takes a parent; when attachToParent is true that parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static TitleRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleRowBinding2 bind(@NonNull View rootView) {
    // A single lookup, so the id is passed directly and the error below names R.id.title_text.
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Runs only when title_text was found; the cast fails if the root is not a LinearLayout.
    return new TitleRowBinding2((LinearLayout) rootView, titleText);
  }
}
