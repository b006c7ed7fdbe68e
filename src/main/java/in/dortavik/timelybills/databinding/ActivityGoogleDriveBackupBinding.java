/*
 * Binds the activity_google_drive_backup layout: a LinearLayout root holding Buttons, ImageViews,
 * TextViews, a SwitchCompat, a RelativeLayout and a plain separator View. bind looks up seventeen
 * children by id in a fixed order and stops at the first absent one, naming it in a
 * NullPointerException. The root view is also exposed a second time as rootLayout, so the binding
 * carries eighteen public views. Because the constructor is private, every instance has passed all
 * seventeen checks.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityGoogleDriveBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBackupLocal;

  @NonNull
  public final Button buttonRestoreLocal;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final TextView labelBackupFrequency;

  @NonNull
  public final TextView labelCloudBackup;

  @NonNull
  public final TextView labelEnableAutoBackup;

  /**
   * Typed as plain View, so any view class under lineSeparator1 is accepted without a cast
   * failure.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final RelativeLayout linearAfterGoogleDriveSignup;

  /**
   * rootLayout is not a child view: bind stores the root itself here, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwitchCompat switchEnableAutobackup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView txtBackupEmail;

  @NonNull
  public final TextView txtFrequencyVal;

  @NonNull
  public final TextView txtGoogleDriveHint;

  @NonNull
  public final TextView txtLastBackupCloud;

  @NonNull
  public final TextView txtSignout;

  private ActivityGoogleDriveBackupBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBackupLocal, @NonNull Button buttonRestoreLocal,
      @NonNull ImageView categoryIcon, @NonNull ImageView imgDelete,
      @NonNull TextView labelBackupFrequency, @NonNull TextView labelCloudBackup,
      @NonNull TextView labelEnableAutoBackup, @NonNull View lineSeparator1,
      @NonNull RelativeLayout linearAfterGoogleDriveSignup, @NonNull LinearLayout rootLayout,
      @NonNull SwitchCompat switchEnableAutobackup, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView txtBackupEmail,
      @NonNull TextView txtFrequencyVal, @NonNull TextView txtGoogleDriveHint,
      @NonNull TextView txtLastBackupCloud, @NonNull TextView txtSignout) {
    this.rootView = rootView;
    this.buttonBackupLocal = buttonBackupLocal;
    this.buttonRestoreLocal = buttonRestoreLocal;
    this.categoryIcon = categoryIcon;
    this.imgDelete = imgDelete;
    this.labelBackupFrequency = labelBackupFrequency;
    this.labelCloudBackup = labelCloudBackup;
    this.labelEnableAutoBackup = labelEnableAutoBackup;
    this.lineSeparator1 = lineSeparator1;
    this.linearAfterGoogleDriveSignup = linearAfterGoogleDriveSignup;
    this.rootLayout = rootLayout;
    this.switchEnableAutobackup = switchEnableAutobackup;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.txtBackupEmail = txtBackupEmail;
    this.txtFrequencyVal = txtFrequencyVal;
    this.txtGoogleDriveHint = txtGoogleDriveHint;
    this.txtLastBackupCloud = txtLastBackupCloud;
    this.txtSignout = txtSignout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleDriveBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleDriveBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens separately so that bind sees
    // the inflated root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_google_drive_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleDriveBackupBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was missing. The
    // fallthrough code relies on this.
    int id;
    missingId: {
      // Order matters only for the error message: with several views absent, the earliest in this
      // sequence is the one reported.
      id = R.id.buttonBackupLocal;
      Button buttonBackupLocal = rootView.findViewById(id);
      if (buttonBackupLocal == null) {
        break missingId;
      }

      id = R.id.buttonRestoreLocal;
      Button buttonRestoreLocal = rootView.findViewById(id);
      if (buttonRestoreLocal == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.label_backup_frequency;
      TextView labelBackupFrequency = rootView.findViewById(id);
      if (labelBackupFrequency == null) {
        break missingId;
      }

      id = R.id.label_cloud_backup;
      TextView labelCloudBackup = rootView.findViewById(id);
      if (labelCloudBackup == null) {
        break missingId;
      }

      id = R.id.label_enable_auto_backup;
      TextView labelEnableAutoBackup = rootView.findViewById(id);
      if (labelEnableAutoBackup == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      // No class is required of lineSeparator1, so this lookup can fail only by the id being
      // absent.
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.linearAfterGoogleDriveSignup;
      RelativeLayout linearAfterGoogleDriveSignup = rootView.findViewById(id);
      if (linearAfterGoogleDriveSignup == null) {
        break missingId;
      }

      // No lookup happens here and id is left unchanged. A root that is not a LinearLayout throws
      // ClassCastException at this cast. That happens before switch_enable_autobackup and the
      // later views are checked, and without the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.switch_enable_autobackup;
      // SwitchCompat is the AndroidX class and does not share a hierarchy with the framework
      // Switch, so a plain Switch under this id fails the implicit cast.
      SwitchCompat switchEnableAutobackup = rootView.findViewById(id);
      if (switchEnableAutobackup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_backup_email;
      TextView txtBackupEmail = rootView.findViewById(id);
      if (txtBackupEmail == null) {
        break missingId;
      }

      id = R.id.txt_frequency_val;
      TextView txtFrequencyVal = rootView.findViewById(id);
      if (txtFrequencyVal == null) {
        break missingId;
      }

      id = R.id.txt_google_drive_hint;
      TextView txtGoogleDriveHint = rootView.findViewById(id);
      if (txtGoogleDriveHint == null) {
        break missingId;
      }

      id = R.id.txt_last_backup_cloud;
      TextView txtLastBackupCloud = rootView.findViewById(id);
      if (txtLastBackupCloud == null) {
        break missingId;
      }

      id = R.id.txt_signout;
      // txt_signout is the last lookup. If it alone is absent, all sixteen earlier checks pass and
      // the message names txt_signout.
      TextView txtSignout = rootView.findViewById(id);
      if (txtSignout == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the private root and once as rootLayout,
      // which is why the two are identical.
      return new ActivityGoogleDriveBackupBinding((LinearLayout) rootView, buttonBackupLocal,
          buttonRestoreLocal, categoryIcon, imgDelete, labelBackupFrequency, labelCloudBackup,
          labelEnableAutoBackup, lineSeparator1, linearAfterGoogleDriveSignup, rootLayout,
          switchEnableAutobackup, tvTitle, tvTitle1, txtBackupEmail, txtFrequencyVal,
          txtGoogleDriveHint, txtLastBackupCloud, txtSignout);
    }
    // getResourceName gives a name of the form package:id/entry for whichever id broke the block,
    // and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
