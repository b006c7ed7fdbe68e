/*
 * Binds the expense-widget info dialog layout, exposing a date text view and an attachment image
 * as fields. inflate creates the views and passes the root to bind, which finds both children by
 * id and throws, naming the id, if either is missing.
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

public final class AlertDialogExpenseWidgetInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateDay;

  @NonNull
  public final ImageView imageAttachment;

  private AlertDialogExpenseWidgetInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateDay, @NonNull ImageView imageAttachment) {
    this.rootView = rootView;
    this.dateDay = dateDay;
    this.imageAttachment = imageAttachment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogExpenseWidgetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but added to it only through addView when attachToParent
   * is true; that case needs a non-null parent.
   */
  @NonNull
  public static AlertDialogExpenseWidgetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_expense_widget_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogExpenseWidgetInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the child not found, e.g.
    // R.id.image_attachment when only the date view exists.
    int id;
    missingId: {
      id = R.id.date_day;
      TextView dateDay = (TextView) rootView.findViewById(id);
      if (dateDay == null) {
        break missingId;
      }

      id = R.id.image_attachment;
      ImageView imageAttachment = (ImageView) rootView.findViewById(id);
      if (imageAttachment == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout.
      return new AlertDialogExpenseWidgetInfoBinding((LinearLayout) rootView, dateDay,
          imageAttachment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
