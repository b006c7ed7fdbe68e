/*
 * Holds typed references to the views of the item_detail layout, including two sub-holders for
 * included sections. inflate creates the tree and hands its root to bind. bind looks up each child
 * in a fixed order and wraps the header and footer views in their own bindings. For mainPanel it
 * uses the root itself instead of a lookup. The first missing id ends the search with a named
 * exception; otherwise the private constructor stores all views in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ItemDetailBinding {
  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final Guideline dividerGuideline;

  @NonNull
  public final FirstRowBinding footerBlock;

  @NonNull
  public final TwoButtonBarBinding headerBlock;

  @NonNull
  public final TextView infoLabel1;

  @NonNull
  public final TextView infoLabel10;

  @NonNull
  public final TextView infoLabel11;

  @NonNull
  public final TextView infoLabel12;

  @NonNull
  public final TextView infoLabel13;

  @NonNull
  public final TextView infoLabel14;

  @NonNull
  public final TextView infoLabel15;

  @NonNull
  public final TextView infoLabel2;

  @NonNull
  public final TextView infoLabel3;

  @NonNull
  public final TextView infoLabel4;

  @NonNull
  public final TextView infoLabel5;

  @NonNull
  public final TextView infoLabel6;

  @NonNull
  public final TextView infoLabel7;

  @NonNull
  public final TextView infoLabel8;

  @NonNull
  public final TextView infoLabel9;

  /**
   * Set from the root view itself in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainPanel;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout sideList;

  @NonNull
  public final RelativeLayout sidePanel;

  /**
   * Keeps the stub reference found at bind time. After the stub is inflated it leaves the
   * hierarchy, so this field no longer points at a view on screen.
   */
  @NonNull
  public final ViewStub placeholderStub;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LinearLayout topRow;

  /**
   * Called only from bind, which must pass arguments in this exact order. The fifteen infoLabel
   * parameters share one type, so a misordered argument would compile and put a label in the wrong
   * field.
   */
  private ItemDetailBinding(@NonNull final RelativeLayout rootView,
      @NonNull final LinearLayout topRow, @NonNull final LinearLayout bottomRow,
      @NonNull final TwoButtonBarBinding headerBlock, @NonNull final Guideline dividerGuideline,
      @NonNull final FirstRowBinding footerBlock, @NonNull final ViewStub placeholderStub,
      @NonNull final RelativeLayout mainPanel, @NonNull final TextView titleLabel,
      @NonNull final RelativeLayout sidePanel, @NonNull final LinearLayout sideList,
      @NonNull final TextView infoLabel1, @NonNull final TextView infoLabel2,
      @NonNull final TextView infoLabel3, @NonNull final TextView infoLabel4,
      @NonNull final TextView infoLabel5, @NonNull final TextView infoLabel6,
      @NonNull final TextView infoLabel7, @NonNull final TextView infoLabel8,
      @NonNull final TextView infoLabel9, @NonNull final TextView infoLabel10,
      @NonNull final TextView infoLabel11, @NonNull final TextView infoLabel12,
      @NonNull final TextView infoLabel13, @NonNull final TextView infoLabel14,
      @NonNull final TextView infoLabel15) {
    this.rootView = rootView;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.headerBlock = headerBlock;
    this.dividerGuideline = dividerGuideline;
    this.footerBlock = footerBlock;
    this.placeholderStub = placeholderStub;
    this.mainPanel = mainPanel;
    this.titleLabel = titleLabel;
    this.sidePanel = sidePanel;
    this.sideList = sideList;
    this.infoLabel1 = infoLabel1;
    this.infoLabel2 = infoLabel2;
    this.infoLabel3 = infoLabel3;
    this.infoLabel4 = infoLabel4;
    this.infoLabel5 = infoLabel5;
    this.infoLabel6 = infoLabel6;
    this.infoLabel7 = infoLabel7;
    this.infoLabel8 = infoLabel8;
    this.infoLabel9 = infoLabel9;
    this.infoLabel10 = infoLabel10;
    this.infoLabel11 = infoLabel11;
    this.infoLabel12 = infoLabel12;
    this.infoLabel13 = infoLabel13;
    this.infoLabel14 = infoLabel14;
    this.infoLabel15 = infoLabel15;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull final View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Every lookup below breaks to the throw after this block when it finds nothing. id keeps the
    // last id tried, so the exception names the first absent view in lookup order.
    missingId: {
      id = R.id.topRow;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.bottomRow;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.headerBlock;
      // Found as a plain View because it is passed on to a nested binding rather than stored
      // directly.
      View headerBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerBlock == null) {
        break missingId;
      }
      // Builds the sub-holder for the included header. Any exception thrown by that nested bind
      // propagates out of this method unchanged, before the remaining lookups run.
      TwoButtonBarBinding binding_headerBlock = TwoButtonBarBinding.bind(headerBlock);

      id = R.id.dividerGuideline;
      Guideline dividerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dividerGuideline == null) {
        break missingId;
      }

      id = R.id.footerBlock;
      View footerBlock = ViewBindings.findChildViewById(rootView, id);
      if (footerBlock == null) {
        break missingId;
      }
      // Same wrapping as the header. The footer's sub-holder is built only after the header,
      // guideline and footer lookups have all succeeded.
      FirstRowBinding binding_footerBlock = FirstRowBinding.bind(footerBlock);

      // The id entry is placeholder_stub, so that spelling, not the field name, appears in a
      // failure message.
      id = R.id.placeholder_stub;
      ViewStub placeholderStub = ViewBindings.findChildViewById(rootView, id);
      if (placeholderStub == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root's own view is
      // taken by casting rootView. A root that is not a RelativeLayout throws ClassCastException
      // here, before the later lookups.
      RelativeLayout mainPanel = (RelativeLayout) rootView;

      // The field is titleLabel but the id entry is detailTitleLabel. A missing view is reported
      // by the id's resource name, whose entry part is detailTitleLabel.
      id = R.id.detailTitleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.sidePanel;
      RelativeLayout sidePanel = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }

      id = R.id.sideList;
      LinearLayout sideList = ViewBindings.findChildViewById(rootView, id);
      if (sideList == null) {
        break missingId;
      }

      // infoLabel1 through infoLabel15 are looked up in ascending order. If labels 4 and 9 are
      // both absent, the exception names infoLabel4.
      id = R.id.infoLabel1;
      TextView infoLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel1 == null) {
        break missingId;
      }

      id = R.id.infoLabel2;
      TextView infoLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel2 == null) {
        break missingId;
      }

      id = R.id.infoLabel3;
      TextView infoLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel3 == null) {
        break missingId;
      }

      id = R.id.infoLabel4;
      TextView infoLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel4 == null) {
        break missingId;
      }

      id = R.id.infoLabel5;
      TextView infoLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel5 == null) {
        break missingId;
      }

      id = R.id.infoLabel6;
      TextView infoLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel6 == null) {
        break missingId;
      }

      id = R.id.infoLabel7;
      TextView infoLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel7 == null) {
        break missingId;
      }

      id = R.id.infoLabel8;
      TextView infoLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel8 == null) {
        break missingId;
      }

      id = R.id.infoLabel9;
      TextView infoLabel9 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel9 == null) {
        break missingId;
      }

      id = R.id.infoLabel10;
      TextView infoLabel10 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel10 == null) {
        break missingId;
      }

      id = R.id.infoLabel11;
      TextView infoLabel11 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel11 == null) {
        break missingId;
      }

      id = R.id.infoLabel12;
      TextView infoLabel12 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel12 == null) {
        break missingId;
      }

      id = R.id.infoLabel13;
      TextView infoLabel13 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel13 == null) {
        break missingId;
      }

      id = R.id.infoLabel14;
      TextView infoLabel14 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel14 == null) {
        break missingId;
      }

      id = R.id.infoLabel15;
      TextView infoLabel15 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel15 == null) {
        break missingId;
      }

      // rootView is cast again for the root field. By this point the same cast has already
      // succeeded for mainPanel, so both fields refer to one object.
      return new ItemDetailBinding((RelativeLayout) rootView, topRow, bottomRow,
          binding_headerBlock, dividerGuideline, binding_footerBlock, placeholderStub,
          mainPanel, titleLabel, sidePanel, sideList, infoLabel1, infoLabel2, infoLabel3,
          infoLabel4, infoLabel5, infoLabel6, infoLabel7, infoLabel8, infoLabel9, infoLabel10,
          infoLabel11, infoLabel12, infoLabel13, infoLabel14, infoLabel15);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while returning the layout
    // root itself for bind. Manual attachment means parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
