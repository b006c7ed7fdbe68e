/*
 * Binds the budget icon picker sheet to 36 typed child views plus its LinearLayout root, and
 * exposes the root through the ViewBinding interface. inflate builds the tree detached, optionally
 * adds it to a parent, then calls bind. bind looks up every child by id in a fixed order: header
 * views, the bills title and list, fourteen layout-and-list pairs, then the two buttons. Only then
 * does it call the private constructor. The first lookup that returns null stops binding with a
 * NullPointerException naming that id, so a returned binding never holds a null field. Nothing
 * here sets adapters or listeners; callers do that on the public fields.
 */
package app.ui.binding;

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
 * Binding for R.layout.select_budget_icon_bottom_sheet, the budget icon picker: a close icon, the
 * selected-image preview with its remove icon, one icon grid per group and the cancel/done buttons.
 */
public final class SelectBudgetIconBottomSheetBinding implements ViewBinding {
  /**
   * Reached through getRoot; every public field below is a view bind found under this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * The preview and its remove icon are separate fields, so code can show or clear the chosen
   * image without touching the group lists.
   */
  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final ImageView removeImageButton;

  /**
   * Looked up like any other child; bind never checks that the groups sit inside it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The bills group has a title text and a list but no wrapping layout field, unlike the fourteen
   * groups that follow.
   */
  @NonNull
  public final TextView billsTitleText;

  @NonNull
  public final RecyclerView billsRecyclerView;

  /**
   * From here to pet, each group has a LinearLayout followed by its RecyclerView; the field order
   * matches both the constructor and bind.
   */
  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final LinearLayout entertainmentLayout;

  @NonNull
  public final RecyclerView entertainmentRecyclerView;

  @NonNull
  public final LinearLayout foodLayout;

  @NonNull
  public final RecyclerView foodRecyclerView;

  @NonNull
  public final LinearLayout shoppingLayout;

  @NonNull
  public final RecyclerView shoppingRecyclerView;

  @NonNull
  public final LinearLayout peopleLayout;

  @NonNull
  public final RecyclerView peopleRecyclerView;

  @NonNull
  public final LinearLayout eventsLayout;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  @NonNull
  public final LinearLayout educationLayout;

  @NonNull
  public final RecyclerView educationRecyclerView;

  @NonNull
  public final LinearLayout financeLayout;

  @NonNull
  public final RecyclerView financeRecyclerView;

  @NonNull
  public final LinearLayout healthLayout;

  @NonNull
  public final RecyclerView healthRecyclerView;

  @NonNull
  public final LinearLayout othersLayout;

  @NonNull
  public final RecyclerView othersRecyclerView;

  @NonNull
  public final LinearLayout travelLayout;

  @NonNull
  public final RecyclerView travelRecyclerView;

  @NonNull
  public final LinearLayout kidsLayout;

  @NonNull
  public final RecyclerView kidsRecyclerView;

  @NonNull
  public final LinearLayout businessLayout;

  @NonNull
  public final RecyclerView businessRecyclerView;

  @NonNull
  public final LinearLayout petLayout;

  @NonNull
  public final RecyclerView petRecyclerView;

  /**
   * The sheet's two buttons come last in every list here, after all the groups.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button doneButton;

  /**
   * Takes 37 arguments in field order, and bind must pass them in that same order. Many share a
   * type, so swapping two RecyclerView arguments would still compile but bind the wrong list to a
   * group's field.
   */
  private SelectBudgetIconBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull ImageView selectedImageView,
      @NonNull ImageView removeImageButton,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView billsTitleText,
      @NonNull RecyclerView billsRecyclerView,
      @NonNull LinearLayout homeLayout,
      @NonNull RecyclerView homeRecyclerView,
      @NonNull LinearLayout entertainmentLayout,
      @NonNull RecyclerView entertainmentRecyclerView,
      @NonNull LinearLayout foodLayout,
      @NonNull RecyclerView foodRecyclerView,
      @NonNull LinearLayout shoppingLayout,
      @NonNull RecyclerView shoppingRecyclerView,
      @NonNull LinearLayout peopleLayout,
      @NonNull RecyclerView peopleRecyclerView,
      @NonNull LinearLayout eventsLayout,
      @NonNull RecyclerView eventsRecyclerView,
      @NonNull LinearLayout educationLayout,
      @NonNull RecyclerView educationRecyclerView,
      @NonNull LinearLayout financeLayout,
      @NonNull RecyclerView financeRecyclerView,
      @NonNull LinearLayout healthLayout,
      @NonNull RecyclerView healthRecyclerView,
      @NonNull LinearLayout othersLayout,
      @NonNull RecyclerView othersRecyclerView,
      @NonNull LinearLayout travelLayout,
      @NonNull RecyclerView travelRecyclerView,
      @NonNull LinearLayout kidsLayout,
      @NonNull RecyclerView kidsRecyclerView,
      @NonNull LinearLayout businessLayout,
      @NonNull RecyclerView businessRecyclerView,
      @NonNull LinearLayout petLayout,
      @NonNull RecyclerView petRecyclerView,
      @NonNull Button cancelButton,
      @NonNull Button doneButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.selectedImageView = selectedImageView;
    this.removeImageButton = removeImageButton;
    this.contentLayout = contentLayout;
    this.billsTitleText = billsTitleText;
    this.billsRecyclerView = billsRecyclerView;
    this.homeLayout = homeLayout;
    this.homeRecyclerView = homeRecyclerView;
    this.entertainmentLayout = entertainmentLayout;
    this.entertainmentRecyclerView = entertainmentRecyclerView;
    this.foodLayout = foodLayout;
    this.foodRecyclerView = foodRecyclerView;
    this.shoppingLayout = shoppingLayout;
    this.shoppingRecyclerView = shoppingRecyclerView;
    this.peopleLayout = peopleLayout;
    this.peopleRecyclerView = peopleRecyclerView;
    this.eventsLayout = eventsLayout;
    this.eventsRecyclerView = eventsRecyclerView;
    this.educationLayout = educationLayout;
    this.educationRecyclerView = educationRecyclerView;
    this.financeLayout = financeLayout;
    this.financeRecyclerView = financeRecyclerView;
    this.healthLayout = healthLayout;
    this.healthRecyclerView = healthRecyclerView;
    this.othersLayout = othersLayout;
    this.othersRecyclerView = othersRecyclerView;
    this.travelLayout = travelLayout;
    this.travelRecyclerView = travelRecyclerView;
    this.kidsLayout = kidsLayout;
    this.kidsRecyclerView = kidsRecyclerView;
    this.businessLayout = businessLayout;
    this.businessRecyclerView = businessRecyclerView;
    this.petLayout = petLayout;
    this.petRecyclerView = petRecyclerView;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type, so callers avoid a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBudgetIconBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no container to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBudgetIconBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attaching, so inflate returns the sheet's own root and not the
    // parent. addView below attaches it, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.select_budget_icon_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 36 lookups before building anything, so one missing id fails the whole binding with no
   * partial result.
   */
  @NonNull
  public static SelectBudgetIconBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Like every later step, the lookup uses rootView, not a previously found container, so a
      // view that moves to another branch under the root still binds.
      id = R.id.selected_image_view;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.remove_image_button;
      ImageView removeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (removeImageButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Bills is checked before the fourteen pairs, so a sheet missing both bills_title_text and
      // home_layout reports bills_title_text.
      id = R.id.bills_title_text;
      TextView billsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (billsTitleText == null) {
        break missingId;
      }

      id = R.id.bills_recycler_view;
      RecyclerView billsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (billsRecyclerView == null) {
        break missingId;
      }

      // Within each pair the layout is checked before its list, so when both are absent the layout
      // id is the one reported.
      id = R.id.home_layout;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.home_recycler_view;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.entertainment_layout;
      LinearLayout entertainmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentLayout == null) {
        break missingId;
      }

      id = R.id.entertainment_recycler_view;
      RecyclerView entertainmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.food_layout;
      LinearLayout foodLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodLayout == null) {
        break missingId;
      }

      id = R.id.food_recycler_view;
      RecyclerView foodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (foodRecyclerView == null) {
        break missingId;
      }

      id = R.id.shopping_layout;
      LinearLayout shoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (shoppingLayout == null) {
        break missingId;
      }

      id = R.id.shopping_recycler_view;
      RecyclerView shoppingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingRecyclerView == null) {
        break missingId;
      }

      id = R.id.people_layout;
      LinearLayout peopleLayout = ViewBindings.findChildViewById(rootView, id);
      if (peopleLayout == null) {
        break missingId;
      }

      id = R.id.people_recycler_view;
      RecyclerView peopleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (peopleRecyclerView == null) {
        break missingId;
      }

      id = R.id.events_layout;
      LinearLayout eventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventsLayout == null) {
        break missingId;
      }

      id = R.id.events_recycler_view;
      RecyclerView eventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.education_layout;
      LinearLayout educationLayout = ViewBindings.findChildViewById(rootView, id);
      if (educationLayout == null) {
        break missingId;
      }

      id = R.id.education_recycler_view;
      RecyclerView educationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (educationRecyclerView == null) {
        break missingId;
      }

      id = R.id.finance_layout;
      LinearLayout financeLayout = ViewBindings.findChildViewById(rootView, id);
      if (financeLayout == null) {
        break missingId;
      }

      id = R.id.finance_recycler_view;
      RecyclerView financeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (financeRecyclerView == null) {
        break missingId;
      }

      id = R.id.health_layout;
      LinearLayout healthLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthLayout == null) {
        break missingId;
      }

      id = R.id.health_recycler_view;
      RecyclerView healthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (healthRecyclerView == null) {
        break missingId;
      }

      id = R.id.others_layout;
      LinearLayout othersLayout = ViewBindings.findChildViewById(rootView, id);
      if (othersLayout == null) {
        break missingId;
      }

      id = R.id.others_recycler_view;
      RecyclerView othersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (othersRecyclerView == null) {
        break missingId;
      }

      id = R.id.travel_layout;
      LinearLayout travelLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelLayout == null) {
        break missingId;
      }

      id = R.id.travel_recycler_view;
      RecyclerView travelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (travelRecyclerView == null) {
        break missingId;
      }

      // Worked example: if only kids_recycler_view is missing, the first 29 lookups succeed (6
      // before the pairs plus 11 pairs plus kids_layout). The 30th fails, and the remaining six
      // lookups never run.
      id = R.id.kids_layout;
      LinearLayout kidsLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidsLayout == null) {
        break missingId;
      }

      id = R.id.kids_recycler_view;
      RecyclerView kidsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (kidsRecyclerView == null) {
        break missingId;
      }

      id = R.id.business_layout;
      LinearLayout businessLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessLayout == null) {
        break missingId;
      }

      id = R.id.business_recycler_view;
      RecyclerView businessRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (businessRecyclerView == null) {
        break missingId;
      }

      id = R.id.pet_layout;
      LinearLayout petLayout = ViewBindings.findChildViewById(rootView, id);
      if (petLayout == null) {
        break missingId;
      }

      id = R.id.pet_recycler_view;
      RecyclerView petRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (petRecyclerView == null) {
        break missingId;
      }

      // The same R.id name also appears in the refund sheet binding; lookups are scoped to this
      // rootView, so the shared id does not cross layouts.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The root is cast here, after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new SelectBudgetIconBottomSheetBinding((LinearLayout) rootView, closeButton, selectedImageView, removeImageButton, contentLayout, billsTitleText, billsRecyclerView, homeLayout, homeRecyclerView, entertainmentLayout, entertainmentRecyclerView, foodLayout, foodRecyclerView, shoppingLayout, shoppingRecyclerView, peopleLayout, peopleRecyclerView, eventsLayout, eventsRecyclerView, educationLayout, educationRecyclerView, financeLayout, financeRecyclerView, healthLayout, healthRecyclerView, othersLayout, othersRecyclerView, travelLayout, travelRecyclerView, kidsLayout, kidsRecyclerView, businessLayout, businessRecyclerView, petLayout, petRecyclerView, cancelButton, doneButton);
    }
    // id holds the failed lookup's id, because each step assigns it before its lookup and breaks
    // out right after a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
