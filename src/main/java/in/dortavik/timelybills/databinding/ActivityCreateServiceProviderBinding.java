/*
 * Holds typed references to the activity_create_service_provider layout: a name field, a type
 * spinner, a submit button and their frames. The root LinearLayout is exposed both through getRoot
 * and as the public linearLayout1. inflate builds the tree and passes it to bind, which checks
 * five child IDs in a fixed order and throws on the first one absent, or throws ClassCastException
 * if the root is not a LinearLayout.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ActivityCreateServiceProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout NameFrame;

  @NonNull
  public final EditText addServiceProviderEditTextName;

  @NonNull
  public final AppCompatSpinner addServiceProviderSpinnerType;

  /**
   * This is the root view itself, set by a cast in bind, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout providerFrame;

  @NonNull
  public final Button serviceProviderButtonSubmit;

  @NonNull
  public final TextView textViewHintText;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private ActivityCreateServiceProviderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout NameFrame, @NonNull EditText addServiceProviderEditTextName,
      @NonNull AppCompatSpinner addServiceProviderSpinnerType, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout providerFrame, @NonNull Button serviceProviderButtonSubmit,
      @NonNull TextView textViewHintText) {
    this.rootView = rootView;
    this.NameFrame = NameFrame;
    this.addServiceProviderEditTextName = addServiceProviderEditTextName;
    this.addServiceProviderSpinnerType = addServiceProviderSpinnerType;
    this.linearLayout1 = linearLayout1;
    this.providerFrame = providerFrame;
    this.serviceProviderButtonSubmit = serviceProviderButtonSubmit;
    this.textViewHintText = textViewHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateServiceProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly. The
   * root is added before bind runs, so a failed bind still leaves it attached.
   */
  @NonNull
  public static ActivityCreateServiceProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_service_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateServiceProviderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id tracks the latest lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.NameFrame;
      LinearLayout NameFrame = rootView.findViewById(id);
      if (NameFrame == null) {
        break missingId;
      }

      id = R.id.add_service_provider_edit_text_name;
      EditText addServiceProviderEditTextName = rootView.findViewById(id);
      if (addServiceProviderEditTextName == null) {
        break missingId;
      }

      id = R.id.add_service_provider_spinner_type;
      AppCompatSpinner addServiceProviderSpinnerType = rootView.findViewById(id);
      if (addServiceProviderSpinnerType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the first three
      // lookups have succeeded.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.providerFrame;
      LinearLayout providerFrame = rootView.findViewById(id);
      if (providerFrame == null) {
        break missingId;
      }

      id = R.id.service_provider_button_submit;
      Button serviceProviderButtonSubmit = rootView.findViewById(id);
      if (serviceProviderButtonSubmit == null) {
        break missingId;
      }

      id = R.id.textViewHintText;
      TextView textViewHintText = rootView.findViewById(id);
      if (textViewHintText == null) {
        break missingId;
      }

      // All five child lookups passed. The root fills both the private root and linearLayout1.
      return new ActivityCreateServiceProviderBinding((LinearLayout) rootView, NameFrame,
          addServiceProviderEditTextName, addServiceProviderSpinnerType, linearLayout1,
          providerFrame, serviceProviderButtonSubmit, textViewHintText);
    }
    // getResourceName gives the package:type/entry form of the missing ID. It throws
    // Resources.NotFoundException for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
