/*
 * Binds the content_income_list layout, exposing an empty-list note, the note's text and a
 * FrameLayout container as typed fields. inflate creates the view tree and passes the root to
 * bind. bind checks that each of the three children exists under the root before calling the
 * private constructor. The root RelativeLayout also serves as contentIncomeList. If a child is
 * absent, bind throws a NullPointerException carrying that child's resource name.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ContentIncomeListBinding implements ViewBinding {
  /**
   * The same object as contentIncomeList; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView textEmptyListNote;

  private ContentIncomeListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentIncomeList, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.contentIncomeList = contentIncomeList;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fragmentContainer = fragmentContainer;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIncomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the view is added with addView after inflating, so parent must
   * then be non-null. The parent is still passed to the inflater so the root's layout params are
   * built from it.
   */
  @NonNull
  public static ContentIncomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_income_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIncomeListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // This is a cast of the root, not a lookup, so it needs no null check; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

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

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      return new ContentIncomeListBinding((RelativeLayout) rootView, contentIncomeList,
          emptyListNoteLayout, fragmentContainer, textEmptyListNote);
    }
    // id holds the last ID assigned before the break. For example, if the FrameLayout is missing,
    // id is fragment_container, and textEmptyListNote is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
