/*
 * Binds the list_with_header layout, a LinearLayout with an included header and a RecyclerView.
 * Both inflate forms end in bind. bind finds the header include, wraps it in a ToolbarBinding,
 * then finds the list and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

public final class ListWithHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding of the included header rather than the header view itself, so toolbar
   * children are reached through its fields.
   */
  @NonNull
  public final ToolbarBinding header;

  @NonNull
  public final RecyclerView list;

  private ListWithHeaderBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding header,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach.
   */
  @NonNull
  public static ListWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithHeaderBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      View header;
      id = R.id.header;
      header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the list lookup, so any exception it throws comes before a
      // missing list could be reported.
      ToolbarBinding headerBinding = ToolbarBinding.bind(header);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new ListWithHeaderBinding((LinearLayout) rootView, headerBinding, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
