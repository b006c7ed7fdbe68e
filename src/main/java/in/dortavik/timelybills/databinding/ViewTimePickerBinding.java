/*
 * Wraps the time-picker layout. inflate loads it and passes the root to bind, which finds the
 * single TimePicker child by id and stores it alongside the root. The root RelativeLayout is held
 * twice, as rootView and as contentIncomeList. A missing TimePicker makes bind throw a
 * NullPointerException that names its id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ViewTimePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final TimePicker timePicker;

  private ViewTimePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentIncomeList, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    // Same object as rootView, because bind casts the root itself rather than looking up a child.
    this.contentIncomeList = contentIncomeList;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below rather than in the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    RelativeLayout contentIncomeList = (RelativeLayout) rootView;

    int id;
    // The cast just above runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before the TimePicker is searched for.
    missingId: {
      id = R.id.timePicker;
      TimePicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      return new ViewTimePickerBinding((RelativeLayout) rootView, contentIncomeList, timePicker);
    }
    // Reached only when the timePicker lookup returned null; id still holds that id, and it is
    // reported as package:id/timePicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
