/*
 * Wraps the inflated choose-download-account dialog layout and exposes a plain View and two text
 * views as typed fields. Callers get an instance either from an inflate overload, which inflates
 * the layout and hands its root to bind, or from bind directly on an already inflated view. bind
 * looks up each child by id and fails at once when any is absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class AlertDialogChooseDownloadAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View horizontalSeperator;

  @NonNull
  public final TextView txtExcel;

  @NonNull
  public final TextView txtPdf;

  private AlertDialogChooseDownloadAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull View horizontalSeperator, @NonNull TextView txtExcel, @NonNull TextView txtPdf) {
    this.rootView = rootView;
    this.horizontalSeperator = horizontalSeperator;
    this.txtExcel = txtExcel;
    this.txtPdf = txtPdf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChooseDownloadAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params from it, but the inflater is told not
   * to attach; attaching is done by addView below only when attachToParent is true, and that case
   * requires a non-null parent.
   */
  @NonNull
  public static AlertDialogChooseDownloadAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_choose_download_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChooseDownloadAccountBinding bind(@NonNull View rootView) {
    // id holds the most recently looked-up id, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.horizontal_seperator;
      View horizontalSeperator = rootView.findViewById(id);
      if (horizontalSeperator == null) {
        break missingId;
      }

      id = R.id.txt_excel;
      TextView txtExcel = (TextView) rootView.findViewById(id);
      if (txtExcel == null) {
        break missingId;
      }

      id = R.id.txt_pdf;
      TextView txtPdf = (TextView) rootView.findViewById(id);
      if (txtPdf == null) {
        break missingId;
      }

      return new AlertDialogChooseDownloadAccountBinding((RelativeLayout) rootView,
          horizontalSeperator, txtExcel, txtPdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
