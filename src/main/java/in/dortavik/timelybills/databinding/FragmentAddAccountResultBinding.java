/*
 * Binds the fragment_add_account_result layout, whose root is a ScrollView, to typed fields for
 * its nine required views: two image views, a title, a button, a switch, an editable date field
 * and three LinearLayout containers. inflate optionally attaches the root to a parent and then
 * calls bind. bind looks up the nine ids in a fixed order and either builds the binding or throws
 * with the name of the first id it could not find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentAddAccountResultBinding implements ViewBinding {
  /**
   * Typed ScrollView, so getRoot returns a ScrollView and bind requires the layout's top element
   * to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final Button btnDone;

  /**
   * Typed as androidx SwitchCompat. findViewById returns a generic type, so if the layout's
   * element for this id is another view class, the assignment in bind throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final SwitchCompat cbFetchTransaction;

  /**
   * Separate from layoutDate: the two fields come from different ids, date_layout and layout_date.
   */
  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView title;

  /**
   * An EditText, so callers read and write its content as editable text rather than through a
   * plain label.
   */
  @NonNull
  public final EditText tvFromDate;

  private FragmentAddAccountResultBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accountLayout, @NonNull ImageView accountTypeIcon,
      @NonNull Button btnDone, @NonNull SwitchCompat cbFetchTransaction,
      @NonNull LinearLayout dateLayout, @NonNull LinearLayout layoutDate,
      @NonNull ImageView statusIcon, @NonNull TextView title, @NonNull EditText tvFromDate) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountTypeIcon = accountTypeIcon;
    this.btnDone = btnDone;
    this.cbFetchTransaction = cbFetchTransaction;
    this.dateLayout = dateLayout;
    this.layoutDate = layoutDate;
    this.statusIcon = statusIcon;
    this.title = title;
    this.tvFromDate = tvFromDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAccountResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAccountResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout parameters for the root here; the add happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_account_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAccountResultBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Views are checked in this order, ending with tv_from_date; if several are missing, the
      // earliest one here is reported.
      id = R.id.account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_type_icon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cb_fetch_transaction;
      SwitchCompat cbFetchTransaction = rootView.findViewById(id);
      if (cbFetchTransaction == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = rootView.findViewById(id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      // The search covers only this root and its descendants, so a title view elsewhere in the
      // activity is not picked up.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_from_date;
      EditText tvFromDate = rootView.findViewById(id);
      if (tvFromDate == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new FragmentAddAccountResultBinding((ScrollView) rootView, accountLayout,
          accountTypeIcon, btnDone, cbFetchTransaction, dateLayout, layoutDate, statusIcon, title,
          tvFromDate);
    }
    // Turns the numeric id left by the break into a package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
