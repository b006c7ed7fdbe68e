/*
 * Gives typed access to the views of the manage-budget info card: a card view, an image, a link
 * text and a title. inflate builds the layout and passes its root to bind. bind finds the four
 * children by id in a fixed order and either builds the object or throws, naming the first id that
 * was not found.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

/**
 * Constructed only through bind, so every public view field is non-null.
 */
public final class CardviewInfoManageBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Found under the id img_budget. The layout must place an ImageView, or a subclass of it, there.
   */
  @NonNull
  public final ImageView imgBudget;

  @NonNull
  public final TextView linkManageBudget;

  @NonNull
  public final TextView titleManageBudget;

  private CardviewInfoManageBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imgBudget,
      @NonNull TextView linkManageBudget, @NonNull TextView titleManageBudget) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgBudget = imgBudget;
    this.linkManageBudget = linkManageBudget;
    this.titleManageBudget = titleManageBudget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewInfoManageBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewInfoManageBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the card root for bind. Passing the parent gives that
    // root matching layout parameters.
    View root = inflater.inflate(R.layout.cardview_info_manage_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewInfoManageBudgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // card_view is checked first, so it is named if it is missing, even when other ids are
      // missing too.
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_budget;
      ImageView imgBudget = rootView.findViewById(id);
      if (imgBudget == null) {
        break missingId;
      }

      // Found under the id link_manage_budget. A failure here means card_view and img_budget were
      // both found.
      id = R.id.link_manage_budget;
      TextView linkManageBudget = rootView.findViewById(id);
      if (linkManageBudget == null) {
        break missingId;
      }

      id = R.id.title_manage_budget;
      TextView titleManageBudget = rootView.findViewById(id);
      if (titleManageBudget == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. It casts the root to LinearLayout.
      return new CardviewInfoManageBudgetBinding((LinearLayout) rootView, cardView, imgBudget,
          linkManageBudget, titleManageBudget);
    }
    // Throws with the resource name of the first missing id, so no partly bound instance is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
