/*
 * Binds the dialog_show_bills layout, a LinearLayout root with one ListView of day bills. inflate
 * feeds the inflated root to bind, which finds the list by ID and wraps both references, or throws
 * a NullPointerException naming the ID if the list is absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class DialogShowBillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listDayBills;

  private DialogShowBillsBinding(@NonNull LinearLayout rootView, @NonNull ListView listDayBills) {
    this.rootView = rootView;
    this.listDayBills = listDayBills;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_show_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowBillsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById checks the root itself and then its descendants, so the list may sit at any
      // depth under the root.
      ListView listDayBills = (ListView) rootView.findViewById(R.id.list_day_bills);
      if (listDayBills == null) {
        id = R.id.list_day_bills;
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; another type gives
      // ClassCastException.
      return new DialogShowBillsBinding((LinearLayout) rootView, listDayBills);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
