/*
 * Gives typed access to the views of the fragment_service_provider_list layout. Under a
 * RelativeLayout root it holds a ListView, an AppCompatSpinner, a LinearLayout and two TextViews.
 * Either inflate overload ends in bind, which looks up the five children in a fixed order and
 * returns an instance only when all are found. The first absent child aborts with a
 * NullPointerException naming its id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentServiceProviderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomCreateHintLayout;

  @NonNull
  public final TextView emptyArea;

  @NonNull
  public final ListView listServiceProvider;

  @NonNull
  public final AppCompatSpinner serviceProviderSpinnerBillCategory;

  @NonNull
  public final TextView textCreateNote1;

  /**
   * Private; bind is the only caller, and each argument has passed its null check there.
   */
  private FragmentServiceProviderListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomCreateHintLayout, @NonNull TextView emptyArea,
      @NonNull ListView listServiceProvider,
      @NonNull AppCompatSpinner serviceProviderSpinnerBillCategory,
      @NonNull TextView textCreateNote1) {
    this.rootView = rootView;
    this.bottomCreateHintLayout = bottomCreateHintLayout;
    this.emptyArea = emptyArea;
    this.listServiceProvider = listServiceProvider;
    this.serviceProviderSpinnerBillCategory = serviceProviderSpinnerBillCategory;
    this.textCreateNote1 = textCreateNote1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceProviderListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceProviderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attachment is done separately below,
    // so attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_service_provider_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceProviderListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.bottomCreateHintLayout;
      LinearLayout bottomCreateHintLayout = rootView.findViewById(id);
      if (bottomCreateHintLayout == null) {
        break missingId;
      }

      id = R.id.empty_area;
      TextView emptyArea = rootView.findViewById(id);
      if (emptyArea == null) {
        break missingId;
      }

      id = R.id.list_service_provider;
      ListView listServiceProvider = rootView.findViewById(id);
      if (listServiceProvider == null) {
        break missingId;
      }

      id = R.id.service_provider_spinner_bill_category;
      // The assignment casts to AppCompatSpinner, so a view under this id whose runtime class is
      // not AppCompatSpinner or a subclass throws ClassCastException rather than the missing-view
      // error.
      AppCompatSpinner serviceProviderSpinnerBillCategory = rootView.findViewById(id);
      if (serviceProviderSpinnerBillCategory == null) {
        break missingId;
      }

      id = R.id.textCreateNote1;
      TextView textCreateNote1 = rootView.findViewById(id);
      if (textCreateNote1 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentServiceProviderListBinding((RelativeLayout) rootView,
          bottomCreateHintLayout, emptyArea, listServiceProvider, serviceProviderSpinnerBillCategory,
          textCreateNote1);
    }
    // id holds the first lookup that returned null; with empty_area and list_service_provider both
    // absent, the message ends in id/empty_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
