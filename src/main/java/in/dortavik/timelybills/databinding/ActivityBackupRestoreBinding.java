/*
 * Binds the backup-and-restore layout: two category_name text views, two edit buttons, and the
 * last-backup and local-backup-hint text views, all under a LinearLayout root. bind looks up all
 * six by ID in declaration order and gives up at the first one missing. Callers holding a binding
 * can therefore use every field without null checks.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityBackupRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName1;

  @NonNull
  public final TextView categoryName2;

  @NonNull
  public final Button editBtn1;

  @NonNull
  public final Button editBtn2;

  @NonNull
  public final TextView txtLastBackup;

  @NonNull
  public final TextView txtLocalBackupHint;

  /**
   * Private, so the only caller is bind, which has checked every argument for null.
   */
  private ActivityBackupRestoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName1, @NonNull TextView categoryName2, @NonNull Button editBtn1,
      @NonNull Button editBtn2, @NonNull TextView txtLastBackup,
      @NonNull TextView txtLocalBackupHint) {
    this.rootView = rootView;
    this.categoryName1 = categoryName1;
    this.categoryName2 = categoryName2;
    this.editBtn1 = editBtn1;
    this.editBtn2 = editBtn2;
    this.txtLastBackup = txtLastBackup;
    this.txtLocalBackupHint = txtLocalBackupHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never attaches at this point. The manual attach
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_backup_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupRestoreBinding bind(@NonNull View rootView) {
    // id records the current lookup. For example, if editBtn2 is the first absent view, the
    // message names editBtn2 even if txt_last_backup is also absent.
    int id;
    missingId: {
      id = R.id.category_name1;
      TextView categoryName1 = (TextView) rootView.findViewById(id);
      if (categoryName1 == null) {
        break missingId;
      }

      id = R.id.category_name2;
      TextView categoryName2 = (TextView) rootView.findViewById(id);
      if (categoryName2 == null) {
        break missingId;
      }

      id = R.id.editBtn1;
      Button editBtn1 = (Button) rootView.findViewById(id);
      if (editBtn1 == null) {
        break missingId;
      }

      id = R.id.editBtn2;
      Button editBtn2 = (Button) rootView.findViewById(id);
      if (editBtn2 == null) {
        break missingId;
      }

      id = R.id.txt_last_backup;
      TextView txtLastBackup = (TextView) rootView.findViewById(id);
      if (txtLastBackup == null) {
        break missingId;
      }

      id = R.id.txt_local_backup_hint;
      TextView txtLocalBackupHint = (TextView) rootView.findViewById(id);
      if (txtLocalBackupHint == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityBackupRestoreBinding((LinearLayout) rootView, categoryName1, categoryName2,
          editBtn1, editBtn2, txtLastBackup, txtLocalBackupHint);
    }
    // Reached only through a break. getResourceName turns the int ID into the entry's full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
