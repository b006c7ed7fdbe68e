/*
 * Binds six views of the fragment_paid_bill layout, whose root is a CoordinatorLayout, to final
 * fields. inflate creates the layout and passes its root to bind. bind finds each id in a fixed
 * order and calls the private constructor only when all six exist; otherwise it throws a
 * NullPointerException carrying the resource name of the first absent one. The views are held as
 * found, with no further setup here.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentPaidBillBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout, so bind's cast fails with ClassCastException if the layout root
   * becomes another container type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  /**
   * A FrameLayout found by id; this class only holds it and adds no children to it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView helpLink;

  /**
   * Stored as found; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView recyclerViewBillsList;

  @NonNull
  public final TextView textEmptyListNote;

  private FragmentPaidBillBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView helpLink,
      @NonNull RecyclerView recyclerViewBillsList, @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fragmentContainer = fragmentContainer;
    this.helpLink = helpLink;
    this.recyclerViewBillsList = recyclerViewBillsList;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaidBillBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params only; addView below is what attaches
    // it.
    View root = inflater.inflate(R.layout.fragment_paid_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidBillBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Lookups run from category_icon to textEmptyListNote; a layout missing both helpLink and
    // textEmptyListNote reports helpLink, the fourth id, and never checks the rest.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.helpLink;
      TextView helpLink = rootView.findViewById(id);
      if (helpLink == null) {
        break missingId;
      }

      id = R.id.recyclerViewBillsList;
      RecyclerView recyclerViewBillsList = rootView.findViewById(id);
      if (recyclerViewBillsList == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      // All six views exist at this point; the root cast is the last step that can fail.
      return new FragmentPaidBillBinding((CoordinatorLayout) rootView, categoryIcon,
          emptyListNoteLayout, fragmentContainer, helpLink, recyclerViewBillsList,
          textEmptyListNote);
    }
    // Throws Resources.NotFoundException instead if id is not a resource known to these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
