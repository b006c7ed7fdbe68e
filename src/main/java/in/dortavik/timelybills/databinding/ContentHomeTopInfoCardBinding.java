/*
 * Wraps the content_home_top_info_card layout so callers reach its title, detail text, icons and
 * two link views through typed final fields instead of repeated ID lookups. Both inflate overloads
 * end in bind, which can also be called on a view that is already inflated. bind finds each
 * required child under the root and hands them to the private constructor. The root RelativeLayout
 * is stored twice, as rootView and as bottomSheetLayout, so both fields refer to one view. A
 * missing child stops binding with a NullPointerException that names that child's resource.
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

import in.dortavik.timelybills.R;

public final class ContentHomeTopInfoCardBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as bottomSheetLayout, because bind passes the root
   * for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final ImageView iconDismiss;

  @NonNull
  public final LinearLayout iconLeftbox;

  @NonNull
  public final ImageView iconTopInfoBox;

  @NonNull
  public final LinearLayout layoutIconDismiss;

  @NonNull
  public final TextView tvTopInfoBoxDetail;

  @NonNull
  public final TextView tvTopInfoBoxDismissLink;

  @NonNull
  public final TextView tvTopInfoBoxPrimaryLink;

  @NonNull
  public final TextView tvTopInfoBoxTitle;

  private ContentHomeTopInfoCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLayout, @NonNull ImageView iconDismiss,
      @NonNull LinearLayout iconLeftbox, @NonNull ImageView iconTopInfoBox,
      @NonNull LinearLayout layoutIconDismiss, @NonNull TextView tvTopInfoBoxDetail,
      @NonNull TextView tvTopInfoBoxDismissLink, @NonNull TextView tvTopInfoBoxPrimaryLink,
      @NonNull TextView tvTopInfoBoxTitle) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.iconDismiss = iconDismiss;
    this.iconLeftbox = iconLeftbox;
    this.iconTopInfoBox = iconTopInfoBox;
    this.layoutIconDismiss = layoutIconDismiss;
    this.tvTopInfoBoxDetail = tvTopInfoBoxDetail;
    this.tvTopInfoBoxDismissLink = tvTopInfoBoxDismissLink;
    this.tvTopInfoBoxPrimaryLink = tvTopInfoBoxPrimaryLink;
    this.tvTopInfoBoxTitle = tvTopInfoBoxTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater builds no layout params for the
   * root, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ContentHomeTopInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built from it. Attaching
   * is done afterwards by addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ContentHomeTopInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_home_top_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeTopInfoCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root itself serves as the bottom sheet layout, so this cast throws ClassCastException
      // if bind gets a view that is not a RelativeLayout.
      RelativeLayout bottomSheetLayout = (RelativeLayout) rootView;

      // id is set before each lookup so that after a break it still holds the ID that failed. For
      // example, if icon_leftbox is absent, binding stops there, the message names icon_leftbox,
      // and the six children after it are never checked.
      id = R.id.icon_dismiss;
      ImageView iconDismiss = rootView.findViewById(id);
      if (iconDismiss == null) {
        break missingId;
      }

      id = R.id.icon_leftbox;
      LinearLayout iconLeftbox = rootView.findViewById(id);
      if (iconLeftbox == null) {
        break missingId;
      }

      id = R.id.iconTopInfoBox;
      ImageView iconTopInfoBox = rootView.findViewById(id);
      if (iconTopInfoBox == null) {
        break missingId;
      }

      id = R.id.layout_icon_dismiss;
      LinearLayout layoutIconDismiss = rootView.findViewById(id);
      if (layoutIconDismiss == null) {
        break missingId;
      }

      id = R.id.tvTopInfoBoxDetail;
      TextView tvTopInfoBoxDetail = rootView.findViewById(id);
      if (tvTopInfoBoxDetail == null) {
        break missingId;
      }

      id = R.id.tvTopInfoBoxDismissLink;
      TextView tvTopInfoBoxDismissLink = rootView.findViewById(id);
      if (tvTopInfoBoxDismissLink == null) {
        break missingId;
      }

      id = R.id.tvTopInfoBoxPrimaryLink;
      TextView tvTopInfoBoxPrimaryLink = rootView.findViewById(id);
      if (tvTopInfoBoxPrimaryLink == null) {
        break missingId;
      }

      id = R.id.tvTopInfoBoxTitle;
      TextView tvTopInfoBoxTitle = rootView.findViewById(id);
      if (tvTopInfoBoxTitle == null) {
        break missingId;
      }

      return new ContentHomeTopInfoCardBinding((RelativeLayout) rootView, bottomSheetLayout,
          iconDismiss, iconLeftbox, iconTopInfoBox, layoutIconDismiss, tvTopInfoBoxDetail,
          tvTopInfoBoxDismissLink, tvTopInfoBoxPrimaryLink, tvTopInfoBoxTitle);
    }
    // Reached only through a break, because a full match returns above. getResourceName turns the
    // stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
