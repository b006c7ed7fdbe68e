/*
 * Inflates the bottom_dialog_select_occurance layout and keeps the root and nine TextView children
 * in final fields. Both inflate overloads lead into bind. bind looks up the children by id one
 * after another and builds the binding only when all nine exist. Otherwise it throws, naming the
 * first id it could not find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Only bind can create an instance because the constructor is private, so each field is non-null
 * whenever a binding exists.
 */
public final class BottomDialogSelectOccuranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAnnualy;

  @NonNull
  public final TextView txtBiMonthly;

  @NonNull
  public final TextView txtBiWeekly;

  @NonNull
  public final TextView txtCustom;

  @NonNull
  public final TextView txtDaily;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtDoesNotRepeat;

  @NonNull
  public final TextView txtMonthly;

  @NonNull
  public final TextView txtWeekly;

  private BottomDialogSelectOccuranceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtAnnualy, @NonNull TextView txtBiMonthly, @NonNull TextView txtBiWeekly,
      @NonNull TextView txtCustom, @NonNull TextView txtDaily, @NonNull TextView txtDialogTitle,
      @NonNull TextView txtDoesNotRepeat, @NonNull TextView txtMonthly,
      @NonNull TextView txtWeekly) {
    this.rootView = rootView;
    this.txtAnnualy = txtAnnualy;
    this.txtBiMonthly = txtBiMonthly;
    this.txtBiWeekly = txtBiWeekly;
    this.txtCustom = txtCustom;
    this.txtDaily = txtDaily;
    this.txtDialogTitle = txtDialogTitle;
    this.txtDoesNotRepeat = txtDoesNotRepeat;
    this.txtMonthly = txtMonthly;
    this.txtWeekly = txtWeekly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSelectOccuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent the root gets no container layout parameters, and the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSelectOccuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent only shapes the layout parameters, and the
    // optional addView below does the attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.bottom_dialog_select_occurance, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSelectOccuranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If several views are missing,
      // only the earliest one in this order is reported.
      id = R.id.txt_annualy;
      TextView txtAnnualy = rootView.findViewById(id);
      if (txtAnnualy == null) {
        break missingId;
      }

      id = R.id.txt_bi_monthly;
      TextView txtBiMonthly = rootView.findViewById(id);
      if (txtBiMonthly == null) {
        break missingId;
      }

      id = R.id.txt_bi_weekly;
      TextView txtBiWeekly = rootView.findViewById(id);
      if (txtBiWeekly == null) {
        break missingId;
      }

      id = R.id.txt_custom;
      TextView txtCustom = rootView.findViewById(id);
      if (txtCustom == null) {
        break missingId;
      }

      id = R.id.txt_daily;
      TextView txtDaily = rootView.findViewById(id);
      if (txtDaily == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txt_does_not_repeat;
      TextView txtDoesNotRepeat = rootView.findViewById(id);
      if (txtDoesNotRepeat == null) {
        break missingId;
      }

      id = R.id.txt_monthly;
      TextView txtMonthly = rootView.findViewById(id);
      if (txtMonthly == null) {
        break missingId;
      }

      id = R.id.txt_weekly;
      TextView txtWeekly = rootView.findViewById(id);
      if (txtWeekly == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws a
      // ClassCastException here, after every child lookup has already succeeded.
      return new BottomDialogSelectOccuranceBinding((LinearLayout) rootView, txtAnnualy,
          txtBiMonthly, txtBiWeekly, txtCustom, txtDaily, txtDialogTitle, txtDoesNotRepeat,
          txtMonthly, txtWeekly);
    }
    // Turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
