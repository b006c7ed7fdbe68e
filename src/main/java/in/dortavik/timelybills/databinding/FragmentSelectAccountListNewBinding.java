/*
 * Binds the RecyclerView, txtClear and title views of a second account selection layout, whose
 * root is a FrameLayout. It follows the same flow as the other bindings: inflate builds the tree,
 * bind finds each view by id in a fixed order, and the private constructor stores them. Unlike
 * FragmentSelectAccountListBinding, it has a txtClear field and no ivClose field.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSelectAccountListNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView selectAccountSheetRecycleView;

  @NonNull
  public final TextView txtClear;

  @NonNull
  public final TextView txtDialogTitle;

  private FragmentSelectAccountListNewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView selectAccountSheetRecycleView, @NonNull TextView txtClear,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.selectAccountSheetRecycleView = selectAccountSheetRecycleView;
    this.txtClear = txtClear;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAccountListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAccountListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it afterwards only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_select_account_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAccountListNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.select_account_sheet_recycle_view;
      RecyclerView selectAccountSheetRecycleView = rootView.findViewById(id);
      if (selectAccountSheetRecycleView == null) {
        break missingId;
      }

      id = R.id.txt_clear;
      TextView txtClear = rootView.findViewById(id);
      if (txtClear == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      return new FragmentSelectAccountListNewBinding((FrameLayout) rootView,
          selectAccountSheetRecycleView, txtClear, txtDialogTitle);
    }
    // Example: if txt_clear is absent, the RecyclerView lookup succeeds, id is set to
    // R.id.txt_clear, and the null check breaks. The message names that id, and txt_dialog_title
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
