/*
 * Holds typed references to the views of the select_label layout. inflate builds the layout and
 * passes its root to bind. bind looks up each required child by ID in a fixed order and builds the
 * binding only when all are found. The nested AddLabelRowBinding wraps the root of the included
 * add-label row.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for select_label: search field, the included add-label row, the label list with its
 * empty and progress states, and the done button.
 */
public final class SelectLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddLabelRowBinding addLabelLayout;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  /**
   * Instances are built only by bind, after every lookup has returned a view, so each field is
   * non-null.
   */
  private SelectLabelBinding(@NonNull LinearLayout rootView, @NonNull AddLabelRowBinding addLabelLayout,
      @NonNull Button doneButton, @NonNull LinearLayout emptyLayout,
      @NonNull FrameLayout progressLayout, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.addLabelLayout = addLabelLayout;
    this.doneButton = doneButton;
    this.emptyLayout = emptyLayout;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.select_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLabelBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup returns null, id still holds that
    // view's ID for the error below. For example, if done_button is absent, the later views are
    // not looked up and the message names done_button.
    int id = R.id.add_label_layout;
    View addLabelLayout = ViewBindings.findChildViewById(rootView, id);
    if (addLabelLayout != null) {
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton != null) {
        id = R.id.empty_layout;
        LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout != null) {
          id = R.id.progress_layout;
          FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
          if (progressLayout != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
              id = R.id.search_edit_text;
              EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
              if (searchEditText != null) {
                // The root is cast to LinearLayout, and the included row's view is wrapped through
                // AddLabelRowBinding.bind.
                return new SelectLabelBinding((LinearLayout) rootView,
                    AddLabelRowBinding.bind(addLabelLayout), doneButton, emptyLayout,
                    progressLayout, recyclerView, searchEditText);
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup failed; getResourceName turns the numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binding for select_label_add_row, the included add-label row; its root is the only view.
   */
  public static final class AddLabelRowBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private AddLabelRowBinding(@NonNull TextView rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
      return rootView;
    }

    @NonNull
    public static AddLabelRowBinding bind(@NonNull View rootView) {
      // Throws with the parameter name before the cast below is attempted.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }
      // The cast throws ClassCastException if the included row's root is not a TextView.
      return new AddLabelRowBinding((TextView) rootView);
    }
  }
}
