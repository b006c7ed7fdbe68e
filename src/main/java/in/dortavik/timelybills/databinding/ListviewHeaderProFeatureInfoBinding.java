/*
 * Holds typed references to the header shown for pro feature info: a home layout, an image, a
 * separator view and title and subtitle texts under a LinearLayout root. Views come from
 * R.layout.listview_header_pro_feature_info through inflate, or from an existing tree through
 * bind. bind resolves all five ids in order and throws on the first one that is absent. Otherwise
 * it builds the instance through the private constructor.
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

import in.dortavik.timelybills.R;

public final class ListviewHeaderProFeatureInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView image;

  /**
   * Typed as plain View, so any view class placed under R.id.lineSeparator1 passes bind. Only its
   * presence is checked.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ListviewHeaderProFeatureInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeLayout, @NonNull ImageView image, @NonNull View lineSeparator1,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.homeLayout = homeLayout;
    this.image = image;
    this.lineSeparator1 = lineSeparator1;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderProFeatureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderProFeatureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the header root. Adding it to parent is
    // left to the next step.
    View root = inflater.inflate(R.layout.listview_header_pro_feature_info, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderProFeatureInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views exist here. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ListviewHeaderProFeatureInfoBinding((LinearLayout) rootView, homeLayout, image,
          lineSeparator1, tvSubTitle, tvTitle);
    }
    // Turns the numeric id of the first missing view into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
