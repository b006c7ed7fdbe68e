/*
 * Turns the bottom-sheet layout resource into a typed holder of its views. inflate loads the
 * layout, optionally attaches it to a parent, and hands the root to bind. bind looks up nine child
 * views by id and passes them, with the root, to the private constructor. Every field is final, so
 * each one is fixed once bind succeeds and points into that one inflated tree. If any of the nine
 * lookups finds nothing, bind throws a NullPointerException naming the first missing id rather
 * than returning a partly filled binding.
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

public final class ViewShowInstitutionAlreadyConnectedBottomsheetDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to ConstraintLayout for this field,
   * so a root of any other type fails with ClassCastException, and only after all nine lookups
   * have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once in the constructor from a lookup that bind has already
   * checked against null.
   */
  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ConstraintLayout clRecyclar;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvConnectwithDiferentlogin;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvbankconnected;

  /**
   * Private, so instances come only from bind, which passes nothing it has not found.
   */
  private ViewShowInstitutionAlreadyConnectedBottomsheetDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView accountIcon,
      @NonNull ConstraintLayout clRecyclar, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivArrow, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAccountDetailTitle, @NonNull TextView tvConnectwithDiferentlogin,
      @NonNull TextView tvOr, @NonNull TextView tvbankconnected) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.clRecyclar = clRecyclar;
    this.clTitle = clTitle;
    this.ivArrow = ivArrow;
    this.recyclerView = recyclerView;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvConnectwithDiferentlogin = tvConnectwithDiferentlogin;
    this.tvOr = tvOr;
    this.tvbankconnected = tvbankconnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowInstitutionAlreadyConnectedBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and a false flag leave the new view unattached; the caller must place
    // getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShowInstitutionAlreadyConnectedBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater, but attaching is done separately below, because the
    // inflater receives a literal false. When attachToParent is true, parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_show_institution_already_connected_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShowInstitutionAlreadyConnectedBottomsheetDialogBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and leaving id set
    // to the view that was not found. Control therefore reaches the throw only on failure.
    missingId: {
      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.cl_recyclar;
      ConstraintLayout clRecyclar = rootView.findViewById(id);
      if (clRecyclar == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAccountDetailTitle;
      TextView tvAccountDetailTitle = rootView.findViewById(id);
      if (tvAccountDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_connectwith_diferentlogin;
      TextView tvConnectwithDiferentlogin = rootView.findViewById(id);
      if (tvConnectwithDiferentlogin == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = rootView.findViewById(id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvbankconnected;
      TextView tvbankconnected = rootView.findViewById(id);
      if (tvbankconnected == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the root itself fills the rootView
      // field.
      return new ViewShowInstitutionAlreadyConnectedBottomsheetDialogBinding((ConstraintLayout) rootView,
          accountIcon, clRecyclar, clTitle, ivArrow, recyclerView, tvAccountDetailTitle,
          tvConnectwithDiferentlogin, tvOr, tvbankconnected);
    }
    // getResourceName turns the numeric id into a name of the form package:id/iv_arrow. Lookups
    // run in a fixed order, so if both cl_title and tv_or are missing, only cl_title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
