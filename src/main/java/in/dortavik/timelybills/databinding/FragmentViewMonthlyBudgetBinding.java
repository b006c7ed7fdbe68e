/*
 * Binds the monthly budget list layout, a list with an empty-note area, a floating action button
 * and a fragment container, to typed references. The inflate methods load the layout and then call
 * bind, which looks each required view up under the root and builds the object only if all are
 * found. A missing id ends in a NullPointerException naming that resource, so any returned
 * instance has every field set.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

public final class FragmentViewMonthlyBudgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind fills it with the root itself, not by id.
   */
  @NonNull
  public final RelativeLayout contentViewBudget;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  /**
   * A Material Components floating action button, so this layout needs that library's widget class
   * at runtime for the cast in bind.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final RecyclerView recyclerViewBudgetList;

  @NonNull
  public final TextView textEmptyListNote;

  private FragmentViewMonthlyBudgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentViewBudget, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView iconApp, @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull RecyclerView recyclerViewBudgetList, @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.contentViewBudget = contentViewBudget;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fab = fab;
    this.fragmentContainer = fragmentContainer;
    this.iconApp = iconApp;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.recyclerViewBudgetList = recyclerViewBudgetList;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewMonthlyBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewMonthlyBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_monthly_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The seven id lookups run in a fixed order, and the first one that finds nothing decides which
   * id is reported.
   */
  @NonNull
  public static FragmentViewMonthlyBudgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast, not looked up, so it is never reported as missing, but a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout contentViewBudget = (RelativeLayout) rootView;

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.icon_app;
      ImageView iconApp = (ImageView) rootView.findViewById(id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.recyclerViewBudgetList;
      RecyclerView recyclerViewBudgetList = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewBudgetList == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = (TextView) rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new FragmentViewMonthlyBudgetBinding((RelativeLayout) rootView, contentViewBudget,
          emptyListNoteLayout, fab, fragmentContainer, iconApp, linearLayoutAccountChart,
          recyclerViewBudgetList, textEmptyListNote);
    }
    // Converts the failing id into its resource name; for example, a missing fab gives a message
    // ending in id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
