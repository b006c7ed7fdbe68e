/*
 * Binds a table card layout made of a root LinearLayout, a MaterialCardView, a TableLayout and a
 * RecyclerView. inflate creates the tree and passes it to bind, which checks the three children by
 * id before building the object. The root serves as both rootView and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class TableCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TableLayout tableLayout;

  private TableCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout contentLayout, @NonNull TableLayout tableLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.tableLayout = tableLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching below keeps the returned view the card root.
    View root = inflater.inflate(R.layout.table_card, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.header_layout_6;
      // cardView is the view with id header_layout_6. If that view is not a MaterialCardView, this
      // assignment throws ClassCastException instead of reaching the missing-view error.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // findChildViewById searches descendants only, so the root is cast; a non-LinearLayout root
      // throws ClassCastException before the table is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.table_layout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_11;
      // The RecyclerView is only located; no adapter or layout manager is set on it here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TableCardBinding((LinearLayout) rootView, cardView, contentLayout, tableLayout,
          recyclerView);
    }
    // If the table exists but recycler_view_11 does not, two lookups pass and the message names
    // recycler_view_11.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
