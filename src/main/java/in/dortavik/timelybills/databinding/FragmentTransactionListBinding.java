/*
 * Holds typed references to the five required views of the fragment_transaction_list layout, which
 * has a RelativeLayout at its top. inflate builds the tree from that layout and delegates to bind.
 * bind finds each view by id in a fixed order and throws on the first missing one; otherwise it
 * passes all of them to the private constructor, after which the fields never change.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentTransactionListBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; the five public fields are views looked up
   * within it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView recyclerViewBillsList;

  @NonNull
  public final TextView textEmptyListNote;

  private FragmentTransactionListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull RecyclerView recyclerViewBillsList,
      @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fragmentContainer = fragmentContainer;
    this.recyclerViewBillsList = recyclerViewBillsList;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs; any
    // attaching happens on the next lines, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a tree whose top view is a RelativeLayout, because the constructor call casts it, and
   * in which all five ids resolve.
   */
  @NonNull
  public static FragmentTransactionListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the first view not found; for
      // example, it names recyclerViewBillsList when the three views before it exist but it does
      // not.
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

      return new FragmentTransactionListBinding((RelativeLayout) rootView, categoryIcon,
          emptyListNoteLayout, fragmentContainer, recyclerViewBillsList, textEmptyListNote);
    }
    // The numeric id is converted to its resource name, so the exception message reads as a layout
    // id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
