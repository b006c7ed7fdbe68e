/*
 * Maps the select_icon_bottom_sheet layout's thirty-six required child views onto typed final
 * fields: btnClose, btnDone, two attachment images, sixteen LinearLayouts, fifteen RecyclerViews
 * and txtTitle. Both inflate overloads build the tree and pass it to bind, the single place where
 * fields are resolved. bind searches the root for each id in a fixed order, leaves the block at
 * the first miss and throws with that id's resource name. Only a complete set reaches the private
 * constructor, and the binding keeps no other state and configures none of the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.select_icon_bottom_sheet. The root must be a LinearLayout, or bind throws
 * ClassCastException.
 */
public final class SelectIconBottomSheetBinding implements ViewBinding {
  /**
   * Held as LinearLayout, the type bind casts to, so getRoot can return that type without callers
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView, unlike btnDone, which is a Button; both are set once in bind, like every
   * other field.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnDone;

  /**
   * This view, imgViewAttachment, layoutImagePicker and layoutUploadImage share no name suffix
   * with any recycler view field, yet bind still requires all of them, so a tree lacking any of
   * these views cannot be bound.
   */
  @NonNull
  public final ImageView imgRemoveAttachment;

  @NonNull
  public final ImageView imgViewAttachment;

  /**
   * Fourteen of the sixteen LinearLayout fields, this one through layoutTravel apart from
   * layoutImagePicker, share a name suffix with a recyclerView field; the binding stores each pair
   * but links nothing between them.
   */
  @NonNull
  public final LinearLayout layoutBusiness;

  @NonNull
  public final LinearLayout layoutEducation;

  @NonNull
  public final LinearLayout layoutEntertainment;

  @NonNull
  public final LinearLayout layoutEvents;

  @NonNull
  public final LinearLayout layoutFinance;

  @NonNull
  public final LinearLayout layoutFood;

  @NonNull
  public final LinearLayout layoutHealth;

  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutImagePicker;

  @NonNull
  public final LinearLayout layoutKids;

  @NonNull
  public final LinearLayout layoutOthers;

  @NonNull
  public final LinearLayout layoutPeople;

  @NonNull
  public final LinearLayout layoutPet;

  @NonNull
  public final LinearLayout layoutShopping;

  @NonNull
  public final LinearLayout layoutTravel;

  @NonNull
  public final LinearLayout layoutUploadImage;

  /**
   * This is the only recycler view field with no matching layout field; as with the others, this
   * class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewBills;

  @NonNull
  public final RecyclerView recyclerViewBusiness;

  @NonNull
  public final RecyclerView recyclerViewEducation;

  @NonNull
  public final RecyclerView recyclerViewEntertainment;

  @NonNull
  public final RecyclerView recyclerViewEvents;

  @NonNull
  public final RecyclerView recyclerViewFinance;

  @NonNull
  public final RecyclerView recyclerViewFood;

  @NonNull
  public final RecyclerView recyclerViewHealth;

  @NonNull
  public final RecyclerView recyclerViewHome;

  @NonNull
  public final RecyclerView recyclerViewKids;

  @NonNull
  public final RecyclerView recyclerViewOthers;

  @NonNull
  public final RecyclerView recyclerViewPeople;

  @NonNull
  public final RecyclerView recyclerViewPet;

  @NonNull
  public final RecyclerView recyclerViewShopping;

  @NonNull
  public final RecyclerView recyclerViewTravel;

  /**
   * Looked up last, so its absence is reported only when all thirty-five views before it were
   * found.
   */
  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes the root plus thirty-six non-null
   * views in field order; adding a view means extending this parameter list, the assignment block
   * and the argument list in bind together.
   */
  private SelectIconBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull Button btnDone,
      @NonNull ImageView imgRemoveAttachment,
      @NonNull ImageView imgViewAttachment,
      @NonNull LinearLayout layoutBusiness,
      @NonNull LinearLayout layoutEducation,
      @NonNull LinearLayout layoutEntertainment,
      @NonNull LinearLayout layoutEvents,
      @NonNull LinearLayout layoutFinance,
      @NonNull LinearLayout layoutFood,
      @NonNull LinearLayout layoutHealth,
      @NonNull LinearLayout layoutHome,
      @NonNull LinearLayout layoutImagePicker,
      @NonNull LinearLayout layoutKids,
      @NonNull LinearLayout layoutOthers,
      @NonNull LinearLayout layoutPeople,
      @NonNull LinearLayout layoutPet,
      @NonNull LinearLayout layoutShopping,
      @NonNull LinearLayout layoutTravel,
      @NonNull LinearLayout layoutUploadImage,
      @NonNull RecyclerView recyclerViewBills,
      @NonNull RecyclerView recyclerViewBusiness,
      @NonNull RecyclerView recyclerViewEducation,
      @NonNull RecyclerView recyclerViewEntertainment,
      @NonNull RecyclerView recyclerViewEvents,
      @NonNull RecyclerView recyclerViewFinance,
      @NonNull RecyclerView recyclerViewFood,
      @NonNull RecyclerView recyclerViewHealth,
      @NonNull RecyclerView recyclerViewHome,
      @NonNull RecyclerView recyclerViewKids,
      @NonNull RecyclerView recyclerViewOthers,
      @NonNull RecyclerView recyclerViewPeople,
      @NonNull RecyclerView recyclerViewPet,
      @NonNull RecyclerView recyclerViewShopping,
      @NonNull RecyclerView recyclerViewTravel,
      @NonNull TextView txtTitle) {
    // No checks here: the non-null guarantee rests on bind having tested each lookup before
    // calling.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.imgRemoveAttachment = imgRemoveAttachment;
    this.imgViewAttachment = imgViewAttachment;
    this.layoutBusiness = layoutBusiness;
    this.layoutEducation = layoutEducation;
    this.layoutEntertainment = layoutEntertainment;
    this.layoutEvents = layoutEvents;
    this.layoutFinance = layoutFinance;
    this.layoutFood = layoutFood;
    this.layoutHealth = layoutHealth;
    this.layoutHome = layoutHome;
    this.layoutImagePicker = layoutImagePicker;
    this.layoutKids = layoutKids;
    this.layoutOthers = layoutOthers;
    this.layoutPeople = layoutPeople;
    this.layoutPet = layoutPet;
    this.layoutShopping = layoutShopping;
    this.layoutTravel = layoutTravel;
    this.layoutUploadImage = layoutUploadImage;
    this.recyclerViewBills = recyclerViewBills;
    this.recyclerViewBusiness = recyclerViewBusiness;
    this.recyclerViewEducation = recyclerViewEducation;
    this.recyclerViewEntertainment = recyclerViewEntertainment;
    this.recyclerViewEvents = recyclerViewEvents;
    this.recyclerViewFinance = recyclerViewFinance;
    this.recyclerViewFood = recyclerViewFood;
    this.recyclerViewHealth = recyclerViewHealth;
    this.recyclerViewHome = recyclerViewHome;
    this.recyclerViewKids = recyclerViewKids;
    this.recyclerViewOthers = recyclerViewOthers;
    this.recyclerViewPeople = recyclerViewPeople;
    this.recyclerViewPet = recyclerViewPet;
    this.recyclerViewShopping = recyclerViewShopping;
    this.recyclerViewTravel = recyclerViewTravel;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the LinearLayout that bind received, the same object the inflater produced or the
   * caller passed in.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectIconBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's
    // layout_width and layout_height attributes are not applied until a container gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectIconBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflating attached would
    // return parent rather than the layout root bind must receive; the manual addView attaches it
    // afterwards and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.select_icon_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all thirty-six ids, such as one inflated elsewhere from this
   * layout; the result refers to those existing views rather than creating new ones.
   */
  @NonNull
  public static SelectIconBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    missingId: {
      id = R.id.btnClose;
      // If a view with this id exists but is not an ImageView, the generic lookup's implicit cast
      // throws ClassCastException instead of the missing-view error.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDone;
      // Reached only after btnClose was found; each later lookup likewise runs only when every
      // earlier one succeeded, so bind does at most thirty-six searches and stops at the first
      // gap.
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.imgRemoveAttachment;
      ImageView imgRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.imgViewAttachment;
      ImageView imgViewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imgViewAttachment == null) {
        break missingId;
      }

      id = R.id.layoutBusiness;
      LinearLayout layoutBusiness = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusiness == null) {
        break missingId;
      }

      id = R.id.layoutEducation;
      LinearLayout layoutEducation = ViewBindings.findChildViewById(rootView, id);
      if (layoutEducation == null) {
        break missingId;
      }

      id = R.id.layoutEntertainment;
      LinearLayout layoutEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntertainment == null) {
        break missingId;
      }

      id = R.id.layoutEvents;
      LinearLayout layoutEvents = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvents == null) {
        break missingId;
      }

      id = R.id.layoutFinance;
      LinearLayout layoutFinance = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinance == null) {
        break missingId;
      }

      id = R.id.layoutFood;
      LinearLayout layoutFood = ViewBindings.findChildViewById(rootView, id);
      if (layoutFood == null) {
        break missingId;
      }

      id = R.id.layoutHealth;
      LinearLayout layoutHealth = ViewBindings.findChildViewById(rootView, id);
      if (layoutHealth == null) {
        break missingId;
      }

      id = R.id.layoutHome;
      LinearLayout layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }

      // The lookups follow the fields' alphabetical order, so the first missing id in that order
      // is the one reported; layoutImagePicker is the thirteenth view checked.
      id = R.id.layoutImagePicker;
      LinearLayout layoutImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagePicker == null) {
        break missingId;
      }

      id = R.id.layoutKids;
      LinearLayout layoutKids = ViewBindings.findChildViewById(rootView, id);
      if (layoutKids == null) {
        break missingId;
      }

      id = R.id.layoutOthers;
      LinearLayout layoutOthers = ViewBindings.findChildViewById(rootView, id);
      if (layoutOthers == null) {
        break missingId;
      }

      id = R.id.layoutPeople;
      LinearLayout layoutPeople = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeople == null) {
        break missingId;
      }

      id = R.id.layoutPet;
      LinearLayout layoutPet = ViewBindings.findChildViewById(rootView, id);
      if (layoutPet == null) {
        break missingId;
      }

      id = R.id.layoutShopping;
      LinearLayout layoutShopping = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopping == null) {
        break missingId;
      }

      id = R.id.layoutTravel;
      LinearLayout layoutTravel = ViewBindings.findChildViewById(rootView, id);
      if (layoutTravel == null) {
        break missingId;
      }

      id = R.id.layoutUploadImage;
      LinearLayout layoutUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadImage == null) {
        break missingId;
      }

      // Recycler views start here at the twenty-first lookup; a tree with all sixteen
      // LinearLayouts present but lacking this id fails at this point.
      id = R.id.recyclerViewBills;
      RecyclerView recyclerViewBills = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBills == null) {
        break missingId;
      }

      id = R.id.recyclerViewBusiness;
      RecyclerView recyclerViewBusiness = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBusiness == null) {
        break missingId;
      }

      id = R.id.recyclerViewEducation;
      RecyclerView recyclerViewEducation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEducation == null) {
        break missingId;
      }

      id = R.id.recyclerViewEntertainment;
      RecyclerView recyclerViewEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEntertainment == null) {
        break missingId;
      }

      id = R.id.recyclerViewEvents;
      RecyclerView recyclerViewEvents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEvents == null) {
        break missingId;
      }

      id = R.id.recyclerViewFinance;
      RecyclerView recyclerViewFinance = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFinance == null) {
        break missingId;
      }

      id = R.id.recyclerViewFood;
      RecyclerView recyclerViewFood = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFood == null) {
        break missingId;
      }

      id = R.id.recyclerViewHealth;
      RecyclerView recyclerViewHealth = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHealth == null) {
        break missingId;
      }

      id = R.id.recyclerViewHome;
      RecyclerView recyclerViewHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHome == null) {
        break missingId;
      }

      id = R.id.recyclerViewKids;
      RecyclerView recyclerViewKids = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKids == null) {
        break missingId;
      }

      id = R.id.recyclerViewOthers;
      RecyclerView recyclerViewOthers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOthers == null) {
        break missingId;
      }

      id = R.id.recyclerViewPeople;
      RecyclerView recyclerViewPeople = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPeople == null) {
        break missingId;
      }

      id = R.id.recyclerViewPet;
      RecyclerView recyclerViewPet = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPet == null) {
        break missingId;
      }

      id = R.id.recyclerViewShopping;
      RecyclerView recyclerViewShopping = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShopping == null) {
        break missingId;
      }

      id = R.id.recyclerViewTravel;
      RecyclerView recyclerViewTravel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTravel == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      // The view under this id must be a TextView or a subclass; a Button would pass, since Button
      // extends TextView.
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, and because many neighbours share
      // a type, swapping two LinearLayout or RecyclerView arguments would still compile but bind
      // the wrong views.
      return new SelectIconBottomSheetBinding((LinearLayout) rootView, btnClose, btnDone, imgRemoveAttachment, imgViewAttachment, layoutBusiness, layoutEducation, layoutEntertainment, layoutEvents, layoutFinance, layoutFood, layoutHealth, layoutHome, layoutImagePicker, layoutKids, layoutOthers, layoutPeople, layoutPet, layoutShopping, layoutTravel, layoutUploadImage, recyclerViewBills, recyclerViewBusiness, recyclerViewEducation, recyclerViewEntertainment, recyclerViewEvents, recyclerViewFinance, recyclerViewFood, recyclerViewHealth, recyclerViewHome, recyclerViewKids, recyclerViewOthers, recyclerViewPeople, recyclerViewPet, recyclerViewShopping, recyclerViewTravel, txtTitle);
    }
    // id holds the failed lookup's id; for example, a tree lacking only layoutPet stops at lookup
    // seventeen, and the message ends in id/layoutPet.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and inflate need no throws clause, and the
    // failure surfaces at the call that binds the tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
