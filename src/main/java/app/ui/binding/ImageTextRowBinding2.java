package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Second binding of R.layout.image_text_row, for the label/value rows that DashboardBinding3
 * binds from its included incomeSection, expenseSection and balanceSection: the icon, the label
 * and the value text (the row's subtitle).
 */
public final class ImageTextRowBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private ImageTextRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding2 bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.category_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text_8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_14;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ImageTextRowBinding2((LinearLayout) rootView, iconView, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
