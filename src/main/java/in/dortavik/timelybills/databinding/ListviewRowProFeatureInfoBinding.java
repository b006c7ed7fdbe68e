/*
 * Gives typed access to the root LinearLayout of the listview_row_pro_feature_info layout and five
 * views inside it. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up each child by id and builds the instance only if all of them are found. A tree that was
 * already inflated elsewhere can go straight to bind. The fields are set once in the private
 * constructor, so an instance stays tied to one view tree.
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

public final class ListviewRowProFeatureInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iconLeftbox;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ListviewRowProFeatureInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iconLeftbox, @NonNull ImageView image,
      @NonNull LinearLayout listItemLayout, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconLeftbox = iconLeftbox;
    this.image = image;
    this.listItemLayout = listItemLayout;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowProFeatureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowProFeatureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params from it. Attaching
    // happens below instead, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.listview_row_pro_feature_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowProFeatureInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing id, so
    // the lines after the block can name it. Reaching the return means every view was found.
    missingId: {
      id = R.id.icon_leftbox;
      LinearLayout iconLeftbox = rootView.findViewById(id);
      if (iconLeftbox == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listItemLayout;
      LinearLayout listItemLayout = rootView.findViewById(id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListviewRowProFeatureInfoBinding((LinearLayout) rootView, iconLeftbox, image,
          listItemLayout, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
