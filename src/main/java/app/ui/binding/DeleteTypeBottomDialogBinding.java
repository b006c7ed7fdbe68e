/*
 * Binds the delete_type_bottom_dialog layout. The inflate overloads create it and hand it to bind,
 * which looks up seven child views in order and builds the binding with the LinearLayout root.
 * Each option row is a LinearLayout paired with a TextView for its date. The fields are final and
 * set once by the private constructor, so callers read them directly after a single inflate or
 * bind. The first id not found is reported in a NullPointerException, and no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.delete_type_bottom_dialog: the three delete-scope rows of a recurring
 * transaction, each with its date label, and the cancel button.
 */
public final class DeleteTypeBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout thisOccurrenceOption;

  @NonNull
  public final TextView thisOccurrenceDate;

  @NonNull
  public final LinearLayout allRepeatFutureOption;

  @NonNull
  public final TextView allRepeatFutureDate;

  @NonNull
  public final LinearLayout onlyFutureOption;

  @NonNull
  public final TextView onlyFutureDate;

  @NonNull
  public final Button cancelButton;

  private DeleteTypeBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout thisOccurrenceOption,
      @NonNull TextView thisOccurrenceDate,
      @NonNull LinearLayout allRepeatFutureOption,
      @NonNull TextView allRepeatFutureDate,
      @NonNull LinearLayout onlyFutureOption,
      @NonNull TextView onlyFutureDate,
      @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.thisOccurrenceOption = thisOccurrenceOption;
    this.thisOccurrenceDate = thisOccurrenceDate;
    this.allRepeatFutureOption = allRepeatFutureOption;
    this.allRepeatFutureDate = allRepeatFutureDate;
    this.onlyFutureOption = onlyFutureOption;
    this.onlyFutureDate = onlyFutureDate;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteTypeBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root gets no LayoutParams from its
    // layout_ attributes until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteTypeBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater uses parent only to derive LayoutParams here; the view is added in the next
    // step, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.delete_type_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteTypeBottomDialogBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    missingId: {
      id = R.id.this_occurrence_option;
      // findChildViewById searches only below rootView; the lookups run top to bottom, so when
      // several ids are absent the earliest one in this sequence is reported.
      LinearLayout thisOccurrenceOption = ViewBindings.findChildViewById(rootView, id);
      if (thisOccurrenceOption == null) {
        break missingId;
      }

      id = R.id.this_occurrence_date;
      TextView thisOccurrenceDate = ViewBindings.findChildViewById(rootView, id);
      if (thisOccurrenceDate == null) {
        break missingId;
      }

      id = R.id.all_repeat_future_option;
      LinearLayout allRepeatFutureOption = ViewBindings.findChildViewById(rootView, id);
      if (allRepeatFutureOption == null) {
        break missingId;
      }

      id = R.id.all_repeat_future_date;
      TextView allRepeatFutureDate = ViewBindings.findChildViewById(rootView, id);
      if (allRepeatFutureDate == null) {
        break missingId;
      }

      id = R.id.only_future_option;
      LinearLayout onlyFutureOption = ViewBindings.findChildViewById(rootView, id);
      if (onlyFutureOption == null) {
        break missingId;
      }

      id = R.id.only_future_date;
      TextView onlyFutureDate = ViewBindings.findChildViewById(rootView, id);
      if (onlyFutureDate == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      // cancel_button is also an id in the amount_breakdown layout; this lookup is scoped to
      // rootView, so only this layout's button is bound.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of another type fails
      // with ClassCastException rather than a missing-id report.
      return new DeleteTypeBottomDialogBinding((LinearLayout) rootView, thisOccurrenceOption, thisOccurrenceDate, allRepeatFutureOption, allRepeatFutureDate, onlyFutureOption, onlyFutureDate, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
