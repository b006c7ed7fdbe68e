/*
 * Keeps direct references to the views of the cardview_home_goal_1 layout. Both inflate overloads
 * build the tree and pass it to bind. bind casts the root to the card first, then looks up each
 * required child by id, and finally binds the view_no_data child as a nested
 * CustomHomeNoDataBinding. The first id that cannot be found ends binding with a
 * NullPointerException naming it, so a returned instance has all of its fields set.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

/**
 * The private constructor means instances can only be made by bind or by inflate.
 */
public final class CardviewHomeGoal1Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This field is filled with the root view itself and not with a lookup, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final TextView labelGoal;

  /**
   * This field has the UntouchableRecyclerView type in the layout, and the assignment in bind
   * compiles only for that type.
   */
  @NonNull
  public final UntouchableRecyclerView recyclerViewCategoryGoal;

  @NonNull
  public final TextView tvGoalCount;

  @NonNull
  public final RelativeLayout viewLayout;

  /**
   * This holds the nested binding for the included layout, built from the child whose id is
   * view_no_data.
   */
  @NonNull
  public final CustomHomeNoDataBinding viewNoData;

  private CardviewHomeGoal1Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivSubtitle, @NonNull TextView labelGoal,
      @NonNull UntouchableRecyclerView recyclerViewCategoryGoal, @NonNull TextView tvGoalCount,
      @NonNull RelativeLayout viewLayout, @NonNull CustomHomeNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.ivSubtitle = ivSubtitle;
    this.labelGoal = labelGoal;
    this.recyclerViewCategoryGoal = recyclerViewCategoryGoal;
    this.tvGoalCount = tvGoalCount;
    this.viewLayout = viewLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeGoal1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be turned into layout params, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeGoal1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. Attaching is done by the next step, so the
    // inflater still returns the inflated root that bind needs.
    View root = inflater.inflate(R.layout.cardview_home_goal_1, parent, false);
    if (attachToParent) {
      // parent must not be null here, since attachToParent being true leads straight to this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeGoal1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Here the cast runs before any lookup. A root that is not a MaterialCardView fails with
      // ClassCastException before a missing child could be reported.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = rootView.findViewById(id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.label_goal;
      TextView labelGoal = rootView.findViewById(id);
      if (labelGoal == null) {
        break missingId;
      }

      id = R.id.recycler_view_category_goal;
      UntouchableRecyclerView recyclerViewCategoryGoal = rootView.findViewById(id);
      if (recyclerViewCategoryGoal == null) {
        break missingId;
      }

      id = R.id.tv_goal_count;
      TextView tvGoalCount = rootView.findViewById(id);
      if (tvGoalCount == null) {
        break missingId;
      }

      id = R.id.view_layout;
      RelativeLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = rootView.findViewById(id);
      if (viewNoData == null) {
        break missingId;
      }
      CustomHomeNoDataBinding binding_viewNoData = CustomHomeNoDataBinding.bind(viewNoData);

      return new CardviewHomeGoal1Binding((MaterialCardView) rootView, cardView, contentLayout,
          ivSubtitle, labelGoal, recyclerViewCategoryGoal, tvGoalCount, viewLayout,
          binding_viewNoData);
    }
    // The reported name comes from whichever id was assigned last. If label_goal is missing,
    // contentLayout and ivSubtitle were already found, and the message names label_goal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
