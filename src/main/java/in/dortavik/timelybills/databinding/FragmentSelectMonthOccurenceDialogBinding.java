/*
 * Binds fragment_select_month_occurence_dialog, a RelativeLayout tree with a month spinner, plus
 * and minus images, date and repeat-count text, and a done label. bind resolves 14 ids in a fixed
 * order and stops at the first null, throwing a NullPointerException naming that id. Otherwise it
 * passes all 14 views to the private constructor in lookup order, along with the root. Both
 * inflate overloads go through bind, so every instance has passed the same checks.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSelectMonthOccurenceDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound under id FrameRepeatInfo2; the cast in bind requires a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout FrameRepeatInfo2;

  /**
   * Declared as TextView, so bind accepts an EditText or any other TextView subclass under these
   * ids. Through these fields, callers get only the TextView API.
   */
  @NonNull
  public final TextView editTextEndsDate;

  @NonNull
  public final TextView editTextRepeatCount;

  /**
   * The cast in bind is to plain View, so any widget class satisfies it and only a missing id can
   * fail.
   */
  @NonNull
  public final View horizontalSeperatorOne;

  @NonNull
  public final View horizontalSeperatorTwo;

  @NonNull
  public final ImageView imgMinus;

  @NonNull
  public final ImageView imgPlus;

  @NonNull
  public final TextView lblDate;

  @NonNull
  public final RelativeLayout relativeDate;

  @NonNull
  public final RelativeLayout relativePlusMinus;

  /**
   * Needs AppCompatSpinner or a subclass. A framework Spinner that is not of that class fails the
   * cast in bind.
   */
  @NonNull
  public final AppCompatSpinner spinnerMonth;

  @NonNull
  public final TextView textViewDone;

  @NonNull
  public final TextView textViewRepeatInfo;

  /**
   * findViewById searches only this root's subtree, so the txt_dialog_title id, also used by other
   * layouts here, resolves only to this dialog's title.
   */
  @NonNull
  public final TextView txtDialogTitle;

  private FragmentSelectMonthOccurenceDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout FrameRepeatInfo2, @NonNull TextView editTextEndsDate,
      @NonNull TextView editTextRepeatCount, @NonNull View horizontalSeperatorOne,
      @NonNull View horizontalSeperatorTwo, @NonNull ImageView imgMinus, @NonNull ImageView imgPlus,
      @NonNull TextView lblDate, @NonNull RelativeLayout relativeDate,
      @NonNull RelativeLayout relativePlusMinus, @NonNull AppCompatSpinner spinnerMonth,
      @NonNull TextView textViewDone, @NonNull TextView textViewRepeatInfo,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.FrameRepeatInfo2 = FrameRepeatInfo2;
    this.editTextEndsDate = editTextEndsDate;
    this.editTextRepeatCount = editTextRepeatCount;
    this.horizontalSeperatorOne = horizontalSeperatorOne;
    this.horizontalSeperatorTwo = horizontalSeperatorTwo;
    this.imgMinus = imgMinus;
    this.imgPlus = imgPlus;
    this.lblDate = lblDate;
    this.relativeDate = relativeDate;
    this.relativePlusMinus = relativePlusMinus;
    this.spinnerMonth = spinnerMonth;
    this.textViewDone = textViewDone;
    this.textViewRepeatInfo = textViewRepeatInfo;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectMonthOccurenceDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectMonthOccurenceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root must be a RelativeLayout, because bind casts to it once all lookups succeed.
    View root = inflater.inflate(R.layout.fragment_select_month_occurence_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectMonthOccurenceDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // For instance, if every view through img_plus is found but lblDate is missing, id is
    // R.id.lblDate at the break and the message names lblDate. The six later ids are skipped.
    missingId: {
      id = R.id.FrameRepeatInfo2;
      RelativeLayout FrameRepeatInfo2 = rootView.findViewById(id);
      if (FrameRepeatInfo2 == null) {
        break missingId;
      }

      id = R.id.editTextEndsDate;
      TextView editTextEndsDate = rootView.findViewById(id);
      if (editTextEndsDate == null) {
        break missingId;
      }

      id = R.id.editTextRepeatCount;
      TextView editTextRepeatCount = rootView.findViewById(id);
      if (editTextRepeatCount == null) {
        break missingId;
      }

      id = R.id.horizontal_seperator_one;
      View horizontalSeperatorOne = rootView.findViewById(id);
      if (horizontalSeperatorOne == null) {
        break missingId;
      }

      id = R.id.horizontal_seperator_two;
      View horizontalSeperatorTwo = rootView.findViewById(id);
      if (horizontalSeperatorTwo == null) {
        break missingId;
      }

      id = R.id.img_minus;
      ImageView imgMinus = rootView.findViewById(id);
      if (imgMinus == null) {
        break missingId;
      }

      id = R.id.img_plus;
      ImageView imgPlus = rootView.findViewById(id);
      if (imgPlus == null) {
        break missingId;
      }

      id = R.id.lblDate;
      TextView lblDate = rootView.findViewById(id);
      if (lblDate == null) {
        break missingId;
      }

      id = R.id.relative_date;
      RelativeLayout relativeDate = rootView.findViewById(id);
      if (relativeDate == null) {
        break missingId;
      }

      id = R.id.relative_plus_minus;
      RelativeLayout relativePlusMinus = rootView.findViewById(id);
      if (relativePlusMinus == null) {
        break missingId;
      }

      id = R.id.spinner_month;
      AppCompatSpinner spinnerMonth = rootView.findViewById(id);
      if (spinnerMonth == null) {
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

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // The cast and constructor call run only after all 14 lookups succeed, so a failed bind
      // creates no instance.
      return new FragmentSelectMonthOccurenceDialogBinding((RelativeLayout) rootView,
          FrameRepeatInfo2, editTextEndsDate, editTextRepeatCount, horizontalSeperatorOne,
          horizontalSeperatorTwo, imgMinus, imgPlus, lblDate, relativeDate, relativePlusMinus,
          spinnerMonth, textViewDone, textViewRepeatInfo, txtDialogTitle);
    }
    // Reached only through a break; the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
