/*
 * Holds typed references to the views of the fragment_income_list layout, whose root is a
 * RelativeLayout containing, among other views, a RecyclerView for the list and views for
 * navigating between dates. inflate builds the tree and passes it to bind; bind looks up each of
 * thirteen IDs in a fixed order and passes the results to the private constructor, which stores
 * them in final fields. The first ID that is not found stops the lookup and raises a
 * NullPointerException carrying that ID's resource name.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Each bind call yields a new instance whose fields never change; it holds references only and
 * keeps no state about the list or the dates shown.
 */
public final class FragmentIncomeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout FrameDateNavigation;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout dateNavigateBefore;

  @NonNull
  public final LinearLayout dateNavigateNext;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView iconNavigateBefore;

  @NonNull
  public final ImageView iconNavigateNext;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  /**
   * Typed as the androidx RecyclerView, so the element with this ID must be that class or a
   * subclass for the cast in bind to pass.
   */
  @NonNull
  public final RecyclerView recyclerViewIncomeList;

  @NonNull
  public final TextView textEmptyListNote;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDateLabel;

  /**
   * Private, so the only way to get an instance is through bind after all thirteen views were
   * found. Arguments are positional, so their order must match the call in bind exactly.
   */
  private FragmentIncomeListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout FrameDateNavigation, @NonNull ImageView categoryIcon,
      @NonNull LinearLayout dateNavigateBefore, @NonNull LinearLayout dateNavigateNext,
      @NonNull LinearLayout emptyListNoteLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView iconNavigateBefore, @NonNull ImageView iconNavigateNext,
      @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull RecyclerView recyclerViewIncomeList, @NonNull TextView textEmptyListNote,
      @NonNull TextView tvAmount, @NonNull TextView tvDateLabel) {
    this.rootView = rootView;
    this.FrameDateNavigation = FrameDateNavigation;
    this.categoryIcon = categoryIcon;
    this.dateNavigateBefore = dateNavigateBefore;
    this.dateNavigateNext = dateNavigateNext;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fragmentContainer = fragmentContainer;
    this.iconNavigateBefore = iconNavigateBefore;
    this.iconNavigateNext = iconNavigateNext;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.recyclerViewIncomeList = recyclerViewIncomeList;
    this.textEmptyListNote = textEmptyListNote;
    this.tvAmount = tvAmount;
    this.tvDateLabel = tvDateLabel;
  }

  /**
   * Returns the root as RelativeLayout, narrower than the View that ViewBinding declares, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no parent-derived LayoutParams and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; attaching is done separately below so that
    // bind receives the inflated root and not the parent. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_income_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout containing every ID below. Because the cast
   * comes only at the constructor call, a root of another type that does hold all thirteen IDs
   * fails with ClassCastException there, after every lookup has run.
   */
  @NonNull
  public static FragmentIncomeListBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break it identifies exactly which view was missing.
    int id;
    missingId: {
      id = R.id.FrameDateNavigation;
      LinearLayout FrameDateNavigation = rootView.findViewById(id);
      if (FrameDateNavigation == null) {
        break missingId;
      }

      // The category_icon ID also appears in the detail binding; each bind searches only beneath
      // its own root, so the shared ID does not mix up the two bindings.
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.date_navigate_before;
      LinearLayout dateNavigateBefore = rootView.findViewById(id);
      if (dateNavigateBefore == null) {
        break missingId;
      }

      id = R.id.date_navigate_next;
      LinearLayout dateNavigateNext = rootView.findViewById(id);
      if (dateNavigateNext == null) {
        break missingId;
      }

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

      id = R.id.icon_navigate_before;
      ImageView iconNavigateBefore = rootView.findViewById(id);
      if (iconNavigateBefore == null) {
        break missingId;
      }

      id = R.id.icon_navigate_next;
      ImageView iconNavigateNext = rootView.findViewById(id);
      if (iconNavigateNext == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.recyclerViewIncomeList;
      // Assigning the result to RecyclerView adds a cast, so a view with this ID but another type
      // throws ClassCastException here rather than being reported as missing.
      RecyclerView recyclerViewIncomeList = rootView.findViewById(id);
      if (recyclerViewIncomeList == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      return new FragmentIncomeListBinding((RelativeLayout) rootView, FrameDateNavigation,
          categoryIcon, dateNavigateBefore, dateNavigateNext, emptyListNoteLayout, fragmentContainer,
          iconNavigateBefore, iconNavigateNext, linearLayoutAccountChart, recyclerViewIncomeList,
          textEmptyListNote, tvAmount, tvDateLabel);
    }
    // Turns the integer ID into its package:type/entry name, so a missing tvAmount, for example,
    // is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
