/*
 * Binds the views of the account selection list layout, whose root is a FrameLayout, to typed
 * fields. inflate creates the tree and passes it to bind, which looks up ivClose, the RecyclerView
 * and the title by id in that order. It builds the instance only if all three exist; otherwise it
 * throws, naming the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSelectAccountListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView selectAccountSheetRecycleView;

  @NonNull
  public final TextView txtDialogTitle;

  private FragmentSelectAccountListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView selectAccountSheetRecycleView,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.selectAccountSheetRecycleView = selectAccountSheetRecycleView;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so that the layout's own root, not the parent,
    // reaches bind. Passing attachToParent true needs a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_select_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAccountListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the missing view. That skips
    // the constructor and reaches the exception below.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.select_account_sheet_recycle_view;
      RecyclerView selectAccountSheetRecycleView = rootView.findViewById(id);
      if (selectAccountSheetRecycleView == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException
      // instead of the missing-view message.
      return new FragmentSelectAccountListBinding((FrameLayout) rootView, ivClose,
          selectAccountSheetRecycleView, txtDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
