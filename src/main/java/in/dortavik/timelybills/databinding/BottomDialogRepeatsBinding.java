/*
 * Inflates the bottom_dialog_repeats layout and keeps the root and fifteen of its child views in
 * final fields, so callers can reach them without their own findViewById calls. Both inflate
 * overloads end in bind, which can also be called directly on a view inflated elsewhere. bind
 * looks up each child by id in a fixed order and builds the instance only after all of them are
 * found. A missing child stops binding with an exception naming that id, so a returned binding
 * always has every field set.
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

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * refers to a view found in the same tree.
 */
public final class BottomDialogRepeatsBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to LinearLayout, so any other
   * root type fails with a ClassCastException after the child lookups have finished.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView textViewDone;

  @NonNull
  public final TextView textViewRepeatInfo;

  /**
   * Stores the views exactly as bind passed them. It does no checks of its own and relies on bind
   * having rejected any null lookup.
   */
  private BottomDialogRepeatsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FrameRepeatInfo2, @NonNull LinearLayout FrameRepeatInfo3,
      @NonNull TextView amountLabel, @NonNull EditText editTextEndsCount,
      @NonNull EditText editTextEndsDate, @NonNull EditText editTextRepeatCount,
      @NonNull TextView labelOccurrences, @NonNull RadioButton radioNever,
      @NonNull RadioButton radioRepeatEndsCount, @NonNull RadioButton radioRepeatEndsDate,
      @NonNull Spinner spinnerMonthRepeatInfo, @NonNull Spinner spinnerRepeatInfo,
      @NonNull TextView textRepeatInfo, @NonNull TextView textViewDone,
      @NonNull TextView textViewRepeatInfo) {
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
    this.textViewDone = textViewDone;
    this.textViewRepeatInfo = textViewRepeatInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogRepeatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogRepeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself. A non-null parent still
    // supplies layout parameters for the root, and the attaching is done separately below.
    View root = inflater.inflate(R.layout.bottom_dialog_repeats, parent, false);
    // A true flag requires a non-null parent; with a null parent the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogRepeatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup, so after a break it still holds the id of the view that
      // failed. For example, if FrameRepeatInfo2 is found but FrameRepeatInfo3 is not, the
      // exception names FrameRepeatInfo3.
      id = R.id.FrameRepeatInfo2;
      LinearLayout FrameRepeatInfo2 = rootView.findViewById(id);
      if (FrameRepeatInfo2 == null) {
        break missingId;
      }

      id = R.id.FrameRepeatInfo3;
      LinearLayout FrameRepeatInfo3 = rootView.findViewById(id);
      if (FrameRepeatInfo3 == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.editTextEndsCount;
      EditText editTextEndsCount = rootView.findViewById(id);
      if (editTextEndsCount == null) {
        break missingId;
      }

      id = R.id.editTextEndsDate;
      EditText editTextEndsDate = rootView.findViewById(id);
      if (editTextEndsDate == null) {
        break missingId;
      }

      id = R.id.editTextRepeatCount;
      EditText editTextRepeatCount = rootView.findViewById(id);
      if (editTextRepeatCount == null) {
        break missingId;
      }

      id = R.id.label_occurrences;
      TextView labelOccurrences = rootView.findViewById(id);
      if (labelOccurrences == null) {
        break missingId;
      }

      id = R.id.radio_never;
      RadioButton radioNever = rootView.findViewById(id);
      if (radioNever == null) {
        break missingId;
      }

      id = R.id.radio_repeat_ends_count;
      RadioButton radioRepeatEndsCount = rootView.findViewById(id);
      if (radioRepeatEndsCount == null) {
        break missingId;
      }

      id = R.id.radio_repeat_ends_date;
      RadioButton radioRepeatEndsDate = rootView.findViewById(id);
      if (radioRepeatEndsDate == null) {
        break missingId;
      }

      id = R.id.spinner_month_repeatInfo;
      Spinner spinnerMonthRepeatInfo = rootView.findViewById(id);
      if (spinnerMonthRepeatInfo == null) {
        break missingId;
      }

      id = R.id.spinner_repeatInfo;
      Spinner spinnerRepeatInfo = rootView.findViewById(id);
      if (spinnerRepeatInfo == null) {
        break missingId;
      }

      id = R.id.text_repeatInfo;
      TextView textRepeatInfo = rootView.findViewById(id);
      if (textRepeatInfo == null) {
        break missingId;
      }

      id = R.id.textViewDone;
      TextView textViewDone = rootView.findViewById(id);
      if (textViewDone == null) {
        break missingId;
      }

      id = R.id.textViewRepeatInfo;
      TextView textViewRepeatInfo = rootView.findViewById(id);
      if (textViewRepeatInfo == null) {
        break missingId;
      }

      return new BottomDialogRepeatsBinding((LinearLayout) rootView, FrameRepeatInfo2,
          FrameRepeatInfo3, amountLabel, editTextEndsCount, editTextEndsDate, editTextRepeatCount,
          labelOccurrences, radioNever, radioRepeatEndsCount, radioRepeatEndsDate,
          spinnerMonthRepeatInfo, spinnerRepeatInfo, textRepeatInfo, textViewDone,
          textViewRepeatInfo);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
