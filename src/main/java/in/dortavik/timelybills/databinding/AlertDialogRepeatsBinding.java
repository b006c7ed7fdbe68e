/*
 * Binds the repeats dialog layout, which has the most children here: two nested LinearLayouts,
 * three EditText fields, three radio buttons, two spinners and four text views. inflate creates
 * the hierarchy and passes its root to bind. bind looks up all fourteen children by id in the
 * order written and returns a binding only when every one is found; otherwise it throws with the
 * first missing id. Callers use the public final fields to read and set the controls.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class AlertDialogRepeatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named as the id R.id.FrameRepeatInfo2 is, with an upper-case first letter unlike the other
   * fields.
   */
  @NonNull
  public final LinearLayout FrameRepeatInfo2;

  @NonNull
  public final LinearLayout FrameRepeatInfo3;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final EditText editTextEndsCount;

  @NonNull
  public final EditText editTextEndsDate;

  @NonNull
  public final EditText editTextRepeatCount;

  @NonNull
  public final TextView labelOccurrences;

  /**
   * The three radio buttons are separate fields; the binding does not group them or track which
   * one is checked.
   */
  @NonNull
  public final RadioButton radioNever;

  @NonNull
  public final RadioButton radioRepeatEndsCount;

  @NonNull
  public final RadioButton radioRepeatEndsDate;

  @NonNull
  public final Spinner spinnerMonthRepeatInfo;

  @NonNull
  public final Spinner spinnerRepeatInfo;

  @NonNull
  public final TextView textRepeatInfo;

  @NonNull
  public final TextView textViewRepeatInfo;

  /**
   * Private; the argument order matches the field order, and swapping two arguments of the same
   * type, such as the two spinners, would compile but wire the wrong views.
   */
  private AlertDialogRepeatsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FrameRepeatInfo2, @NonNull LinearLayout FrameRepeatInfo3,
      @NonNull TextView amountLabel, @NonNull EditText editTextEndsCount,
      @NonNull EditText editTextEndsDate, @NonNull EditText editTextRepeatCount,
      @NonNull TextView labelOccurrences, @NonNull RadioButton radioNever,
      @NonNull RadioButton radioRepeatEndsCount, @NonNull RadioButton radioRepeatEndsDate,
      @NonNull Spinner spinnerMonthRepeatInfo, @NonNull Spinner spinnerRepeatInfo,
      @NonNull TextView textRepeatInfo, @NonNull TextView textViewRepeatInfo) {
    this.rootView = rootView;
    this.FrameRepeatInfo2 = FrameRepeatInfo2;
    this.FrameRepeatInfo3 = FrameRepeatInfo3;
    this.amountLabel = amountLabel;
    this.editTextEndsCount = editTextEndsCount;
    this.editTextEndsDate = editTextEndsDate;
    this.editTextRepeatCount = editTextRepeatCount;
    this.labelOccurrences = labelOccurrences;
    this.radioNever = radioNever;
    this.radioRepeatEndsCount = radioRepeatEndsCount;
    this.radioRepeatEndsDate = radioRepeatEndsDate;
    this.spinnerMonthRepeatInfo = spinnerMonthRepeatInfo;
    this.spinnerRepeatInfo = spinnerRepeatInfo;
    this.textRepeatInfo = textRepeatInfo;
    this.textViewRepeatInfo = textViewRepeatInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogRepeatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only contributes layout params during inflation; the root joins parent through addView
   * when attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static AlertDialogRepeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_repeats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogRepeatsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after any of the fourteen checks breaks out, it is the one
    // reported.
    int id;
    missingId: {
      // The nested layouts are cast to LinearLayout, so a different container type under the same
      // id throws ClassCastException here instead of the missing-id exception.
      id = R.id.FrameRepeatInfo2;
      LinearLayout FrameRepeatInfo2 = (LinearLayout) rootView.findViewById(id);
      if (FrameRepeatInfo2 == null) {
        break missingId;
      }

      id = R.id.FrameRepeatInfo3;
      LinearLayout FrameRepeatInfo3 = (LinearLayout) rootView.findViewById(id);
      if (FrameRepeatInfo3 == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = (TextView) rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.editTextEndsCount;
      EditText editTextEndsCount = (EditText) rootView.findViewById(id);
      if (editTextEndsCount == null) {
        break missingId;
      }

      id = R.id.editTextEndsDate;
      EditText editTextEndsDate = (EditText) rootView.findViewById(id);
      if (editTextEndsDate == null) {
        break missingId;
      }

      id = R.id.editTextRepeatCount;
      EditText editTextRepeatCount = (EditText) rootView.findViewById(id);
      if (editTextRepeatCount == null) {
        break missingId;
      }

      id = R.id.label_occurrences;
      TextView labelOccurrences = (TextView) rootView.findViewById(id);
      if (labelOccurrences == null) {
        break missingId;
      }

      id = R.id.radio_never;
      RadioButton radioNever = (RadioButton) rootView.findViewById(id);
      if (radioNever == null) {
        break missingId;
      }

      id = R.id.radio_repeat_ends_count;
      RadioButton radioRepeatEndsCount = (RadioButton) rootView.findViewById(id);
      if (radioRepeatEndsCount == null) {
        break missingId;
      }

      id = R.id.radio_repeat_ends_date;
      RadioButton radioRepeatEndsDate = (RadioButton) rootView.findViewById(id);
      if (radioRepeatEndsDate == null) {
        break missingId;
      }

      // Two spinners with distinct ids; a Spinner found under either id passes whatever adapter it
      // has, since bind sets none.
      id = R.id.spinner_month_repeatInfo;
      Spinner spinnerMonthRepeatInfo = (Spinner) rootView.findViewById(id);
      if (spinnerMonthRepeatInfo == null) {
        break missingId;
      }

      id = R.id.spinner_repeatInfo;
      Spinner spinnerRepeatInfo = (Spinner) rootView.findViewById(id);
      if (spinnerRepeatInfo == null) {
        break missingId;
      }

      id = R.id.text_repeatInfo;
      TextView textRepeatInfo = (TextView) rootView.findViewById(id);
      if (textRepeatInfo == null) {
        break missingId;
      }

      id = R.id.textViewRepeatInfo;
      TextView textViewRepeatInfo = (TextView) rootView.findViewById(id);
      if (textViewRepeatInfo == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout and passed with all fourteen found views; none of them is
      // null at this point.
      return new AlertDialogRepeatsBinding((LinearLayout) rootView, FrameRepeatInfo2,
          FrameRepeatInfo3, amountLabel, editTextEndsCount, editTextEndsDate, editTextRepeatCount,
          labelOccurrences, radioNever, radioRepeatEndsCount, radioRepeatEndsDate,
          spinnerMonthRepeatInfo, spinnerRepeatInfo, textRepeatInfo, textViewRepeatInfo);
    }
    // For example, if radio_never is absent, the first seven lookups succeed, id equals
    // R.id.radio_never, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
