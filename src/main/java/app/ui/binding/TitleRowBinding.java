/*
 * Binds the title_row layout, a LinearLayout root with one required title text view. bind casts
 * the root first, reuses it as the row field, then finds the text view by ID, ending with a
 * NullPointerException naming the ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class TitleRowBinding {

  private final LinearLayout root;

  public final LinearLayout row;
  public final TextView titleText;

  private TitleRowBinding(LinearLayout root, LinearLayout row, TextView titleText) {
    this.root = root;
    this.row = row;
    this.titleText = titleText;
  }

  @NonNull public LinearLayout getRoot() { return root; }

  @NonNull public static TitleRowBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row's own root, so bind receives the root
    // rather than the parent.
    View root = inflater.inflate(R.layout.title_row, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull public static TitleRowBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when the title view is present.
    LinearLayout root = (LinearLayout) rootView;

    // The row is the root view itself.
    LinearLayout row = root;

    int id = R.id.value_three;
    // findChildViewById searches only below the root, so the title must be a descendant, not the
    // root itself.
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) { return throwMissingId(rootView, id); }

    // root and row are the same object, so getRoot() and row return one view.
    return new TitleRowBinding(root, row, titleText);
  }

  // Always throws; the return type only lets callers write "return throwMissingId(...)".
  @NonNull private static TitleRowBinding throwMissingId(@NonNull View rootView, int id) {
    // The message carries the full resource name, such as one ending in ":id/value_three".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
