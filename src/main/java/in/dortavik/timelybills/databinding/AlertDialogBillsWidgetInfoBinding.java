/*
 * Binds the alert_dialog_bills_widget_info layout: a LinearLayout root holding a date text view
 * and an attachment image view. inflate builds the tree and passes it to bind, which finds both
 * children in a fixed order and throws, naming the ID of the first one absent.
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

public final class AlertDialogBillsWidgetInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateDay;

  @NonNull
  public final ImageView imageAttachment;

  private AlertDialogBillsWidgetInfoBinding(@NonNull LinearLayout rootView,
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
  public static AlertDialogBillsWidgetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBillsWidgetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is added by hand only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_bills_widget_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBillsWidgetInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID goes into id before its search, so a break leaves the missing view's ID there for
      // the message.
      id = R.id.date_day;
      TextView dateDay = (TextView) rootView.findViewById(id);
      if (dateDay == null) {
        break missingId;
      }

      // A view found under image_attachment but not an ImageView makes this cast throw
      // ClassCastException, not the missing-ID error.
      id = R.id.image_attachment;
      ImageView imageAttachment = (ImageView) rootView.findViewById(id);
      if (imageAttachment == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout for this cast to succeed.
      return new AlertDialogBillsWidgetInfoBinding((LinearLayout) rootView, dateDay,
          imageAttachment);
    }
    // Reached only by a break; if date_day is absent, the message names it and image_attachment is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
