/*
 * Turns the fragment_mark_paid layout into one object whose final fields hold typed references to
 * its views, so callers can reach each view without doing their own lookups. Both inflate
 * overloads run into bind. bind searches the root for every required id in a fixed order and calls
 * the private constructor only once all of them are found. The first id that finds nothing stops
 * the search, and bind throws a NullPointerException naming that id instead of returning a partly
 * filled binding. Once built, the object keeps no other state and never looks views up again.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentMarkPaidBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot. Its type is LinearLayout because
   * bind casts the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the other fields, this one starts with a capital letter, matching the FrameAccount id
   * it is read from. Callers must use that exact spelling.
   */
  @NonNull
  public final TableRow FrameAccount;

  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView amountPartialPayment;

  @NonNull
  public final LinearLayout buttonsFrame;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final CheckBox checkboxAddExpense;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final LinearLayout clickBoxToAccount;

  @NonNull
  public final RadioGroup dailyWeeklyButtonView;

  @NonNull
  public final LinearLayout dateClickBox;

  @NonNull
  public final Button deleteImageBtn;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final EditText editTextAmountPaid;

  @NonNull
  public final EditText editTextNotes;

  @NonNull
  public final LinearLayout fromAccountView;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconAddition;

  @NonNull
  public final ImageView iconAttach;

  @NonNull
  public final ImageView iconDate;

  @NonNull
  public final ImageView iconExpandDate;

  @NonNull
  public final ImageView iconToAccount;

  @NonNull
  public final ImageView iconTransfer;

  @NonNull
  public final LinearLayout iconTransferBox;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final LinearLayout imageFrame;

  @NonNull
  public final LinearLayout imageTableFrame;

  @NonNull
  public final TextView labelEnableBackupLocal;

  @NonNull
  public final TableRow layoutAddExpense;

  @NonNull
  public final LinearLayout layoutAddition;

  /**
   * Declared as plain View, so any widget type that carries the lineSeparatorAmount id is
   * accepted. The same holds for lineSeparatorDate and lineSeparatorHeight below.
   */
  @NonNull
  public final View lineSeparatorAmount;

  @NonNull
  public final View lineSeparatorDate;

  @NonNull
  public final View lineSeparatorHeight;

  /**
   * Unlike the three separators above, this one must be a LinearLayout. A view of another type
   * under the lineSeparatorNotes id fails its typed assignment in bind.
   */
  @NonNull
  public final LinearLayout lineSeparatorNotes;

  @NonNull
  public final ImageView notesIcon;

  @NonNull
  public final RadioButton radioFullPayment;

  @NonNull
  public final RadioButton radioPartialPayment;

  @NonNull
  public final LinearLayout rowCheckboxAddExpense;

  @NonNull
  public final LinearLayout rowPartialPayment;

  @NonNull
  public final ImageView serviceProviderIcon;

  @NonNull
  public final TextView serviceProviderInfo;

  @NonNull
  public final TextView subTitleInfo;

  @NonNull
  public final LinearLayout toAccountView;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAttachPhoto;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvToAccountName;

  @NonNull
  public final TextView tvToAccountTitle;

  /**
   * Private, so bind is the only way to build an instance. It copies each argument into the field
   * of the same name and does no checks of its own, relying on bind to have rejected nulls first.
   */
  private FragmentMarkPaidBinding(@NonNull LinearLayout rootView, @NonNull TableRow FrameAccount,
      @NonNull TextView amountInfo, @NonNull LinearLayout amountLayout,
      @NonNull TextView amountPartialPayment, @NonNull LinearLayout buttonsFrame,
      @NonNull LinearLayout categoryLayout, @NonNull CheckBox checkboxAddExpense,
      @NonNull LinearLayout clickBoxAccount, @NonNull LinearLayout clickBoxToAccount,
      @NonNull RadioGroup dailyWeeklyButtonView, @NonNull LinearLayout dateClickBox,
      @NonNull Button deleteImageBtn, @NonNull TextView dueDate,
      @NonNull EditText editTextAmountPaid, @NonNull EditText editTextNotes,
      @NonNull LinearLayout fromAccountView, @NonNull ImageView iconAccount,
      @NonNull ImageView iconAddition, @NonNull ImageView iconAttach, @NonNull ImageView iconDate,
      @NonNull ImageView iconExpandDate, @NonNull ImageView iconToAccount,
      @NonNull ImageView iconTransfer, @NonNull LinearLayout iconTransferBox,
      @NonNull ImageView imageAttachment, @NonNull LinearLayout imageFrame,
      @NonNull LinearLayout imageTableFrame, @NonNull TextView labelEnableBackupLocal,
      @NonNull TableRow layoutAddExpense, @NonNull LinearLayout layoutAddition,
      @NonNull View lineSeparatorAmount, @NonNull View lineSeparatorDate,
      @NonNull View lineSeparatorHeight, @NonNull LinearLayout lineSeparatorNotes,
      @NonNull ImageView notesIcon, @NonNull RadioButton radioFullPayment,
      @NonNull RadioButton radioPartialPayment, @NonNull LinearLayout rowCheckboxAddExpense,
      @NonNull LinearLayout rowPartialPayment, @NonNull ImageView serviceProviderIcon,
      @NonNull TextView serviceProviderInfo, @NonNull TextView subTitleInfo,
      @NonNull LinearLayout toAccountView, @NonNull TextView tvAccountName,
      @NonNull TextView tvAccountType, @NonNull TextView tvAttachPhoto,
      @NonNull TextView tvCurrency, @NonNull TextView tvDate, @NonNull TextView tvToAccountName,
      @NonNull TextView tvToAccountTitle) {
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.amountInfo = amountInfo;
    this.amountLayout = amountLayout;
    this.amountPartialPayment = amountPartialPayment;
    this.buttonsFrame = buttonsFrame;
    this.categoryLayout = categoryLayout;
    this.checkboxAddExpense = checkboxAddExpense;
    this.clickBoxAccount = clickBoxAccount;
    this.clickBoxToAccount = clickBoxToAccount;
    this.dailyWeeklyButtonView = dailyWeeklyButtonView;
    this.dateClickBox = dateClickBox;
    this.deleteImageBtn = deleteImageBtn;
    this.dueDate = dueDate;
    this.editTextAmountPaid = editTextAmountPaid;
    this.editTextNotes = editTextNotes;
    this.fromAccountView = fromAccountView;
    this.iconAccount = iconAccount;
    this.iconAddition = iconAddition;
    this.iconAttach = iconAttach;
    this.iconDate = iconDate;
    this.iconExpandDate = iconExpandDate;
    this.iconToAccount = iconToAccount;
    this.iconTransfer = iconTransfer;
    this.iconTransferBox = iconTransferBox;
    this.imageAttachment = imageAttachment;
    this.imageFrame = imageFrame;
    this.imageTableFrame = imageTableFrame;
    this.labelEnableBackupLocal = labelEnableBackupLocal;
    this.layoutAddExpense = layoutAddExpense;
    this.layoutAddition = layoutAddition;
    this.lineSeparatorAmount = lineSeparatorAmount;
    this.lineSeparatorDate = lineSeparatorDate;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.lineSeparatorNotes = lineSeparatorNotes;
    this.notesIcon = notesIcon;
    this.radioFullPayment = radioFullPayment;
    this.radioPartialPayment = radioPartialPayment;
    this.rowCheckboxAddExpense = rowCheckboxAddExpense;
    this.rowPartialPayment = rowPartialPayment;
    this.serviceProviderIcon = serviceProviderIcon;
    this.serviceProviderInfo = serviceProviderInfo;
    this.subTitleInfo = subTitleInfo;
    this.toAccountView = toAccountView;
    this.tvAccountName = tvAccountName;
    this.tvAccountType = tvAccountType;
    this.tvAttachPhoto = tvAttachPhoto;
    this.tvCurrency = tvCurrency;
    this.tvDate = tvDate;
    this.tvToAccountName = tvToAccountName;
    this.tvToAccountTitle = tvToAccountTitle;
  }

  /**
   * Returns the same LinearLayout on every call. When the binding came from inflate, this is the
   * inflated layout's root; otherwise it is the exact view that was handed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout parameters are not
   * resolved against any container. Use the three-argument overload when a parent is known.
   */
  @NonNull
  public static FragmentMarkPaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarkPaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root, while parent only
    // supplies layout parameters. Returning parent instead would have bind search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_mark_paid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 50 required views with findViewById, which matches rootView itself as well as any
   * descendant. Each result is assigned to a typed local, so a view of the wrong class under a
   * known id raises ClassCastException rather than the missing-view error. rootView must also be a
   * LinearLayout, as the final cast requires.
   */
  @NonNull
  public static FragmentMarkPaidBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break out of this labeled block skips the return at its end and falls through to the
    // error path, with id still holding the lookup that failed. For example, if only amount_info
    // is absent: FrameAccount is found, id is set to R.id.amount_info, the null check breaks, and
    // the message names amount_info.
    missingId: {
      // The lookups run in the same order as the fields, so when several ids are absent only the
      // first one in this sequence is reported.
      id = R.id.FrameAccount;
      TableRow FrameAccount = rootView.findViewById(id);
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.amount_info;
      TextView amountInfo = rootView.findViewById(id);
      if (amountInfo == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      LinearLayout amountLayout = rootView.findViewById(id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amount_partial_payment;
      TextView amountPartialPayment = rootView.findViewById(id);
      if (amountPartialPayment == null) {
        break missingId;
      }

      id = R.id.buttons_frame;
      LinearLayout buttonsFrame = rootView.findViewById(id);
      if (buttonsFrame == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.checkbox_add_expense;
      CheckBox checkboxAddExpense = rootView.findViewById(id);
      if (checkboxAddExpense == null) {
        break missingId;
      }

      id = R.id.clickBoxAccount;
      LinearLayout clickBoxAccount = rootView.findViewById(id);
      if (clickBoxAccount == null) {
        break missingId;
      }

      id = R.id.clickBoxToAccount;
      LinearLayout clickBoxToAccount = rootView.findViewById(id);
      if (clickBoxToAccount == null) {
        break missingId;
      }

      id = R.id.daily_weekly_button_view;
      RadioGroup dailyWeeklyButtonView = rootView.findViewById(id);
      if (dailyWeeklyButtonView == null) {
        break missingId;
      }

      id = R.id.date_click_box;
      LinearLayout dateClickBox = rootView.findViewById(id);
      if (dateClickBox == null) {
        break missingId;
      }

      id = R.id.deleteImageBtn;
      Button deleteImageBtn = rootView.findViewById(id);
      if (deleteImageBtn == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = rootView.findViewById(id);
      if (dueDate == null) {
        break missingId;
      }

      // Both text inputs are looked up as EditText, so a plain TextView under editTextAmountPaid
      // or editTextNotes fails the typed assignment.
      id = R.id.editTextAmountPaid;
      EditText editTextAmountPaid = rootView.findViewById(id);
      if (editTextAmountPaid == null) {
        break missingId;
      }

      id = R.id.editTextNotes;
      EditText editTextNotes = rootView.findViewById(id);
      if (editTextNotes == null) {
        break missingId;
      }

      id = R.id.from_account_view;
      LinearLayout fromAccountView = rootView.findViewById(id);
      if (fromAccountView == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_addition;
      ImageView iconAddition = rootView.findViewById(id);
      if (iconAddition == null) {
        break missingId;
      }

      id = R.id.icon_attach;
      ImageView iconAttach = rootView.findViewById(id);
      if (iconAttach == null) {
        break missingId;
      }

      id = R.id.icon_date;
      ImageView iconDate = rootView.findViewById(id);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.icon_expand_date;
      ImageView iconExpandDate = rootView.findViewById(id);
      if (iconExpandDate == null) {
        break missingId;
      }

      id = R.id.icon_to_account;
      ImageView iconToAccount = rootView.findViewById(id);
      if (iconToAccount == null) {
        break missingId;
      }

      id = R.id.icon_transfer;
      ImageView iconTransfer = rootView.findViewById(id);
      if (iconTransfer == null) {
        break missingId;
      }

      id = R.id.icon_transfer_box;
      LinearLayout iconTransferBox = rootView.findViewById(id);
      if (iconTransferBox == null) {
        break missingId;
      }

      id = R.id.image_attachment;
      ImageView imageAttachment = rootView.findViewById(id);
      if (imageAttachment == null) {
        break missingId;
      }

      id = R.id.image_frame;
      LinearLayout imageFrame = rootView.findViewById(id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageTableFrame;
      LinearLayout imageTableFrame = rootView.findViewById(id);
      if (imageTableFrame == null) {
        break missingId;
      }

      id = R.id.label_enable_backup_local;
      TextView labelEnableBackupLocal = rootView.findViewById(id);
      if (labelEnableBackupLocal == null) {
        break missingId;
      }

      // Like FrameAccount at the start, layoutAddExpense is taken as a TableRow; both ids must
      // belong to TableRow instances.
      id = R.id.layout_add_expense;
      TableRow layoutAddExpense = rootView.findViewById(id);
      if (layoutAddExpense == null) {
        break missingId;
      }

      id = R.id.layout_addition;
      LinearLayout layoutAddition = rootView.findViewById(id);
      if (layoutAddition == null) {
        break missingId;
      }

      id = R.id.lineSeparatorAmount;
      View lineSeparatorAmount = rootView.findViewById(id);
      if (lineSeparatorAmount == null) {
        break missingId;
      }

      id = R.id.lineSeparatorDate;
      View lineSeparatorDate = rootView.findViewById(id);
      if (lineSeparatorDate == null) {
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

      id = R.id.notes_icon;
      ImageView notesIcon = rootView.findViewById(id);
      if (notesIcon == null) {
        break missingId;
      }

      // Each radio button is its own required lookup, separate from the RadioGroup found earlier,
      // and either one missing stops the binding.
      id = R.id.radio_full_payment;
      RadioButton radioFullPayment = rootView.findViewById(id);
      if (radioFullPayment == null) {
        break missingId;
      }

      id = R.id.radio_partial_payment;
      RadioButton radioPartialPayment = rootView.findViewById(id);
      if (radioPartialPayment == null) {
        break missingId;
      }

      id = R.id.row_checkbox_add_expense;
      LinearLayout rowCheckboxAddExpense = rootView.findViewById(id);
      if (rowCheckboxAddExpense == null) {
        break missingId;
      }

      id = R.id.row_partial_payment;
      LinearLayout rowPartialPayment = rootView.findViewById(id);
      if (rowPartialPayment == null) {
        break missingId;
      }

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = rootView.findViewById(id);
      if (serviceProviderIcon == null) {
        break missingId;
      }

      id = R.id.service_provider_info;
      TextView serviceProviderInfo = rootView.findViewById(id);
      if (serviceProviderInfo == null) {
        break missingId;
      }

      id = R.id.sub_title_info;
      TextView subTitleInfo = rootView.findViewById(id);
      if (subTitleInfo == null) {
        break missingId;
      }

      id = R.id.to_account_view;
      LinearLayout toAccountView = rootView.findViewById(id);
      if (toAccountView == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tvAttachPhoto;
      TextView tvAttachPhoto = rootView.findViewById(id);
      if (tvAttachPhoto == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvToAccountName;
      TextView tvToAccountName = rootView.findViewById(id);
      if (tvToAccountName == null) {
        break missingId;
      }

      // This is the last lookup. Once tvToAccountTitle is found, the block reaches the constructor
      // call without breaking.
      id = R.id.tvToAccountTitle;
      TextView tvToAccountTitle = rootView.findViewById(id);
      if (tvToAccountTitle == null) {
        break missingId;
      }

      // All 50 lookups have succeeded by this point. The cast of rootView comes last, so a root
      // that is not a LinearLayout throws ClassCastException only after every child id was found.
      return new FragmentMarkPaidBinding((LinearLayout) rootView, FrameAccount, amountInfo,
          amountLayout, amountPartialPayment, buttonsFrame, categoryLayout, checkboxAddExpense,
          clickBoxAccount, clickBoxToAccount, dailyWeeklyButtonView, dateClickBox, deleteImageBtn,
          dueDate, editTextAmountPaid, editTextNotes, fromAccountView, iconAccount, iconAddition,
          iconAttach, iconDate, iconExpandDate, iconToAccount, iconTransfer, iconTransferBox,
          imageAttachment, imageFrame, imageTableFrame, labelEnableBackupLocal, layoutAddExpense,
          layoutAddition, lineSeparatorAmount, lineSeparatorDate, lineSeparatorHeight,
          lineSeparatorNotes, notesIcon, radioFullPayment, radioPartialPayment,
          rowCheckboxAddExpense, rowPartialPayment, serviceProviderIcon, serviceProviderInfo,
          subTitleInfo, toAccountView, tvAccountName, tvAccountType, tvAttachPhoto, tvCurrency,
          tvDate, tvToAccountName, tvToAccountTitle);
    }
    // id still holds the last id tried, which is the missing one. getResourceName expands it to
    // its full package:type/entry name, and throws Resources.NotFoundException if no resource has
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a NullPointerException rather than a null return, so callers of bind and of both
    // inflate overloads either get a fully filled binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
