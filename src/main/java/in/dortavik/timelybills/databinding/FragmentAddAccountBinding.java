/*
 * Holds direct references to the views of the fragment_add_account layout, so callers can reach
 * its spinners, text fields, icons and labels without looking them up again. Both inflate
 * overloads end in bind. bind can also wrap a root that was inflated elsewhere; it finds each
 * required view by id under that root and passes them to the private constructor. Every field is
 * final and set once there, so a binding stays tied to the one view tree it was built from. If a
 * required id has no matching view, no binding is created and an exception names the missing
 * resource.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Implementing ViewBinding lets code that only knows the interface get the top view through
 * getRoot without knowing this concrete type.
 */
public final class FragmentAddAccountBinding implements ViewBinding {
  /**
   * The outermost view of the inflated tree. bind casts the given root to LinearLayout, so the
   * layout's top element must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow FrameServiceProvider;

  @NonNull
  public final Spinner accountTypeSpinner;

  @NonNull
  public final TextView addBillServiceProviderSelectHint;

  @NonNull
  public final CheckBox checkboxIncludeBalance;

  @NonNull
  public final LinearLayout clickBoxServiceProvider;

  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final EditText editTextAccountName;

  @NonNull
  public final EditText editTextAccountNumber;

  @NonNull
  public final EditText editTextAmount;

  @NonNull
  public final EditText editTextCreditLimit;

  @NonNull
  public final ImageView iconAccountName;

  @NonNull
  public final ImageView iconAccountNumber;

  @NonNull
  public final ImageView iconProvider;

  @NonNull
  public final TextView labelIncludeBalance;

  @NonNull
  public final LinearLayout layoutBalance;

  @NonNull
  public final LinearLayout layoutCreditLimit;

  @NonNull
  public final LinearLayout lineSeparatorCurrencyAno;

  /**
   * Typed as plain View, so callers get only View methods here; the layout element behind this id
   * may be any View subclass.
   */
  @NonNull
  public final View lineSeparatorHeight;

  @NonNull
  public final LinearLayout lineSeparatorNotes;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of
   * looking up an id. This is also why this view has no lookup step and no id assignment in bind.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView serviceProviderSelectedName;

  @NonNull
  public final TableLayout topFrame;

  @NonNull
  public final TextView tvCreateInfo;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView txtInfoAccountNumber;

  @NonNull
  public final TextView txtInfoCreditLimit;

  @NonNull
  public final TextView txtInfoInitialAmount;

  /**
   * Like lineSeparatorHeight, exposed only as View, so bind accepts any view class for this id.
   */
  @NonNull
  public final View viewSeparatorCurrencyAno;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; the constructor only stores references and does no checks of its own.
   */
  private FragmentAddAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow FrameServiceProvider, @NonNull Spinner accountTypeSpinner,
      @NonNull TextView addBillServiceProviderSelectHint, @NonNull CheckBox checkboxIncludeBalance,
      @NonNull LinearLayout clickBoxServiceProvider, @NonNull Spinner currencySpinner,
      @NonNull EditText editTextAccountName, @NonNull EditText editTextAccountNumber,
      @NonNull EditText editTextAmount, @NonNull EditText editTextCreditLimit,
      @NonNull ImageView iconAccountName, @NonNull ImageView iconAccountNumber,
      @NonNull ImageView iconProvider, @NonNull TextView labelIncludeBalance,
      @NonNull LinearLayout layoutBalance, @NonNull LinearLayout layoutCreditLimit,
      @NonNull LinearLayout lineSeparatorCurrencyAno, @NonNull View lineSeparatorHeight,
      @NonNull LinearLayout lineSeparatorNotes, @NonNull LinearLayout linearLayout1,
      @NonNull TextView serviceProviderSelectedName, @NonNull TableLayout topFrame,
      @NonNull TextView tvCreateInfo, @NonNull TextView tvCurrency,
      @NonNull TextView txtInfoAccountNumber, @NonNull TextView txtInfoCreditLimit,
      @NonNull TextView txtInfoInitialAmount, @NonNull View viewSeparatorCurrencyAno) {
    this.rootView = rootView;
    this.FrameServiceProvider = FrameServiceProvider;
    this.accountTypeSpinner = accountTypeSpinner;
    this.addBillServiceProviderSelectHint = addBillServiceProviderSelectHint;
    this.checkboxIncludeBalance = checkboxIncludeBalance;
    this.clickBoxServiceProvider = clickBoxServiceProvider;
    this.currencySpinner = currencySpinner;
    this.editTextAccountName = editTextAccountName;
    this.editTextAccountNumber = editTextAccountNumber;
    this.editTextAmount = editTextAmount;
    this.editTextCreditLimit = editTextCreditLimit;
    this.iconAccountName = iconAccountName;
    this.iconAccountNumber = iconAccountNumber;
    this.iconProvider = iconProvider;
    this.labelIncludeBalance = labelIncludeBalance;
    this.layoutBalance = layoutBalance;
    this.layoutCreditLimit = layoutCreditLimit;
    this.lineSeparatorCurrencyAno = lineSeparatorCurrencyAno;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.lineSeparatorNotes = lineSeparatorNotes;
    this.linearLayout1 = linearLayout1;
    this.serviceProviderSelectedName = serviceProviderSelectedName;
    this.topFrame = topFrame;
    this.tvCreateInfo = tvCreateInfo;
    this.tvCurrency = tvCurrency;
    this.txtInfoAccountNumber = txtInfoAccountNumber;
    this.txtInfoCreditLimit = txtInfoCreditLimit;
    this.txtInfoInitialAmount = txtInfoInitialAmount;
    this.viewSeparatorCurrencyAno = viewSeparatorCurrencyAno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout parameters for the
    // root from parent's type, while leaving the add to the explicit step below; this returns the
    // inflated root, not parent.
    View root = inflater.inflate(R.layout.fragment_add_account, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // id is set before every lookup, so at a break it matches the view just tried. For example,
      // if editTextAmount is absent but every earlier view exists, id holds R.id.editTextAmount
      // when control reaches the throw.
      id = R.id.FrameServiceProvider;
      TableRow FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
        break missingId;
      }

      id = R.id.account_type_spinner;
      Spinner accountTypeSpinner = rootView.findViewById(id);
      if (accountTypeSpinner == null) {
        break missingId;
      }

      id = R.id.add_bill_service_provider_select_hint;
      TextView addBillServiceProviderSelectHint = rootView.findViewById(id);
      if (addBillServiceProviderSelectHint == null) {
        break missingId;
      }

      id = R.id.checkbox_include_balance;
      CheckBox checkboxIncludeBalance = rootView.findViewById(id);
      if (checkboxIncludeBalance == null) {
        break missingId;
      }

      id = R.id.clickBoxServiceProvider;
      LinearLayout clickBoxServiceProvider = rootView.findViewById(id);
      if (clickBoxServiceProvider == null) {
        break missingId;
      }

      id = R.id.currency_spinner;
      Spinner currencySpinner = rootView.findViewById(id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = R.id.editTextAccountName;
      EditText editTextAccountName = rootView.findViewById(id);
      if (editTextAccountName == null) {
        break missingId;
      }

      id = R.id.editTextAccountNumber;
      EditText editTextAccountNumber = rootView.findViewById(id);
      if (editTextAccountNumber == null) {
        break missingId;
      }

      id = R.id.editTextAmount;
      EditText editTextAmount = rootView.findViewById(id);
      if (editTextAmount == null) {
        break missingId;
      }

      id = R.id.editTextCreditLimit;
      EditText editTextCreditLimit = rootView.findViewById(id);
      if (editTextCreditLimit == null) {
        break missingId;
      }

      id = R.id.icon_account_name;
      ImageView iconAccountName = rootView.findViewById(id);
      if (iconAccountName == null) {
        break missingId;
      }

      // The R field must spell the id exactly as the layout does, including its mixed case; this
      // lookup fails if the two differ.
      id = R.id.icon_account_Number;
      ImageView iconAccountNumber = rootView.findViewById(id);
      if (iconAccountNumber == null) {
        break missingId;
      }

      id = R.id.icon_provider;
      ImageView iconProvider = rootView.findViewById(id);
      if (iconProvider == null) {
        break missingId;
      }

      id = R.id.label_include_balance;
      TextView labelIncludeBalance = rootView.findViewById(id);
      if (labelIncludeBalance == null) {
        break missingId;
      }

      id = R.id.layout_balance;
      LinearLayout layoutBalance = rootView.findViewById(id);
      if (layoutBalance == null) {
        break missingId;
      }

      id = R.id.layout_credit_limit;
      LinearLayout layoutCreditLimit = rootView.findViewById(id);
      if (layoutCreditLimit == null) {
        break missingId;
      }

      id = R.id.lineSeparatorCurrencyAno;
      LinearLayout lineSeparatorCurrencyAno = rootView.findViewById(id);
      if (lineSeparatorCurrencyAno == null) {
        break missingId;
      }

      id = R.id.lineSeparatorHeight;
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      id = R.id.lineSeparatorNotes;
      LinearLayout lineSeparatorNotes = rootView.findViewById(id);
      if (lineSeparatorNotes == null) {
        break missingId;
      }

      // The root view itself is linearLayout1.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.service_provider_selected_name;
      TextView serviceProviderSelectedName = rootView.findViewById(id);
      if (serviceProviderSelectedName == null) {
        break missingId;
      }

      id = R.id.topFrame;
      TableLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.tvCreateInfo;
      TextView tvCreateInfo = rootView.findViewById(id);
      if (tvCreateInfo == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.txt_info_account_number;
      TextView txtInfoAccountNumber = rootView.findViewById(id);
      if (txtInfoAccountNumber == null) {
        break missingId;
      }

      id = R.id.txt_info_credit_limit;
      TextView txtInfoCreditLimit = rootView.findViewById(id);
      if (txtInfoCreditLimit == null) {
        break missingId;
      }

      id = R.id.txt_info_initial_amount;
      TextView txtInfoInitialAmount = rootView.findViewById(id);
      if (txtInfoInitialAmount == null) {
        break missingId;
      }

      id = R.id.viewSeparatorCurrencyAno;
      View viewSeparatorCurrencyAno = rootView.findViewById(id);
      if (viewSeparatorCurrencyAno == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The casts of rootView here and for
      // linearLayout1 throw ClassCastException, not the missing-view exception, if the top element
      // is not a LinearLayout.
      return new FragmentAddAccountBinding((LinearLayout) rootView, FrameServiceProvider,
          accountTypeSpinner, addBillServiceProviderSelectHint, checkboxIncludeBalance,
          clickBoxServiceProvider, currencySpinner, editTextAccountName, editTextAccountNumber,
          editTextAmount, editTextCreditLimit, iconAccountName, iconAccountNumber, iconProvider,
          labelIncludeBalance, layoutBalance, layoutCreditLimit, lineSeparatorCurrencyAno,
          lineSeparatorHeight, lineSeparatorNotes, linearLayout1, serviceProviderSelectedName,
          topFrame, tvCreateInfo, tvCurrency, txtInfoAccountNumber, txtInfoCreditLimit,
          txtInfoInitialAmount, viewSeparatorCurrencyAno);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Because control never passes the throw, bind never returns a binding with a null field,
    // which is what lets every public field carry @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
