/*
 * Inflates a bottom-sheet layout and keeps typed references to its root ConstraintLayout and five
 * child views, so callers can use them without their own lookups. Both inflate overloads end in
 * bind, which can also be called on a view inflated elsewhere. bind either finds every child and
 * builds the holder or throws. The fields are set once in the private constructor, so a holder
 * stays tied to the view tree it was built from.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("CheckResult")
public final class ViewProInfoBottomsheetDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTitleimg;

  @NonNull
  public final RecyclerView rvProFeature;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvProsubtitle;

  @NonNull
  public final TextView txtUpgrade;

  private ViewProInfoBottomsheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTitleimg, @NonNull RecyclerView rvProFeature, @NonNull TextView tv1,
      @NonNull TextView tvProsubtitle, @NonNull TextView txtUpgrade) {
    this.rootView = rootView;
    this.imgTitleimg = imgTitleimg;
    this.rvProFeature = rvProFeature;
    this.tv1 = tv1;
    this.tvProsubtitle = tvProsubtitle;
    this.txtUpgrade = txtUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params derived from
   * a parent.
   */
  @NonNull
  public static ViewProInfoBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProInfoBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the
    // parent's type while leaving attachment to the step below. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_pro_info_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProInfoBottomsheetDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    @SuppressWarnings("unused")
    int id;
    missingId: {
      id = R.id.img_titleimg;
      ImageView imgTitleimg = rootView.findViewById(id);
      if (imgTitleimg == null) {
        break missingId;
      }

      id = R.id.rvProFeature;
      RecyclerView rvProFeature = rootView.findViewById(id);
      if (rvProFeature == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_prosubtitle;
      TextView tvProsubtitle = rootView.findViewById(id);
      if (tvProsubtitle == null) {
        break missingId;
      }

      id = R.id.txt_upgrade;
      TextView txtUpgrade = rootView.findViewById(id);
      if (txtUpgrade == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when all five children were found.
      return new ViewProInfoBottomsheetDialogBinding((ConstraintLayout) rootView, imgTitleimg,
          rvProFeature, tv1, tvProsubtitle, txtUpgrade);
    }
    // Reached only by a break, while id still holds the resource that findViewById could not
    // resolve. For example, if the first two lookups succeed and the third fails, R.id.tv1 is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
