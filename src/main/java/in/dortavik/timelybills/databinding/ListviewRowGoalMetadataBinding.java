/*
 * Holds typed references to the three child views of one inflated listview_row_goal_metadata
 * layout: a card, an icon and a title text. Its root is a LinearLayout. The inflate overloads
 * inflate the layout and pass it to bind, which finds each child once and throws naming the first
 * id it cannot find.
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

public final class ListviewRowGoalMetadataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewFirst;

  @NonNull
  public final ImageView serviceProviderIcon;

  @NonNull
  public final TextView tvAccountTitle;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private ListviewRowGoalMetadataBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewFirst, @NonNull ImageView serviceProviderIcon,
      @NonNull TextView tvAccountTitle) {
    this.rootView = rootView;
    this.cardViewFirst = cardViewFirst;
    this.serviceProviderIcon = serviceProviderIcon;
    this.tvAccountTitle = tvAccountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowGoalMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowGoalMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row view itself; any requested attachment is
    // done separately through addView.
    View root = inflater.inflate(R.layout.listview_row_goal_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowGoalMetadataBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block before the constructor, with id holding
    // the failed id.
    missingId: {
      id = R.id.card_view_first;
      MaterialCardView cardViewFirst = rootView.findViewById(id);
      if (cardViewFirst == null) {
        break missingId;
      }

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = rootView.findViewById(id);
      if (serviceProviderIcon == null) {
        break missingId;
      }

      // If both service_provider_icon and tvAccountTitle were missing, the search would stop at
      // service_provider_icon and only that id would be reported.
      id = R.id.tvAccountTitle;
      TextView tvAccountTitle = rootView.findViewById(id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ListviewRowGoalMetadataBinding((LinearLayout) rootView, cardViewFirst,
          serviceProviderIcon, tvAccountTitle);
    }
    // getResourceName expands the numeric id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
