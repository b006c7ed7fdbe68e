/*
 * Holds typed references to the views of the bill-notification detail layout, so callers can reach
 * them without their own id lookups. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from calling bind on a tree that is already inflated. bind looks up
 * each required id in a fixed order and stops at the first that is not found, throwing with that
 * id's resource name. Only when all lookups succeed does it build the binding through the private
 * constructor. Every field is final and set once, so an instance always points at the views of one
 * inflated tree.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Instances can be made only through inflate or bind, because the constructor is private.
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * class.
 */
public final class FragmentBillnotificationDetailBinding implements ViewBinding {
  /**
   * The top LinearLayout of the inflated tree, the same object bind received and cast. It is
   * returned by getRoot and is not exposed as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once an instance exists, because bind refuses to build one
   * if any lookup returns null. Callers can use these fields without null checks.
   */
  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView amountPartialPayment;

  @NonNull
  public final TextView amountRemaining;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout calendarSyncLayout;

  @NonNull
  public final LinearLayout calendarSyncLink;

  @NonNull
  public final LinearLayout calendarSyncRow;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final LinearLayout createdByLayout;

  @NonNull
  public final TextView createdTime;

  @NonNull
  public final LinearLayout createdTimeLayout;

  @NonNull
  public final ImageView createdUserIcon;

  @NonNull
  public final TextView createdUserInfo;

  @NonNull
  public final TextView dateTime;

  /**
   * The only EditText field, so it is the only view here typed for text entry rather than display.
   */
  @NonNull
  public final EditText editAmount;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconAutoPaid;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView imgEditGroupAmount;

  @NonNull
  public final ImageView imgGoogle;

  @NonNull
  public final ImageView imgMicrosoft;

  @NonNull
  public final ImageView imgSaveAmount;

  @NonNull
  public final ImageView imgSaveClose;

  @NonNull
  public final TextView labelAutoPaid;

  @NonNull
  public final TextView labelCreated;

  @NonNull
  public final TextView labelPrefixUpdated;

  @NonNull
  public final TextView labelPrefixUpdatedBy;

  @NonNull
  public final TextView labelUpdated;

  @NonNull
  public final TextView labelUpdatedBy;

  @NonNull
  public final LinearLayout layoutAutoPaid;

  @NonNull
  public final LinearLayout layoutCreatedInfo;

  @NonNull
  public final LinearLayout markButtonFrame;

  /**
   * Typed as Button, so the layout element with this id must be a Button or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final Button markPaidButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView notesInfo;

  @NonNull
  public final LinearLayout notesRow;

  /**
   * Like markPaidButton, this is a Button field, and bind's typed lookup requires the matching
   * element class.
   */
  @NonNull
  public final Button payButton;

  @NonNull
  public final LinearLayout payButtonFrame;

  @NonNull
  public final TextView paymentsLabel;

  @NonNull
  public final LinearLayout paymentsRow;

  /**
   * The binding only finds this list; it sets no adapter or layout manager, so the caller must
   * configure it before it shows anything.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout relativeEdtGroupAmount;

  /**
   * The only RelativeLayout field. The declared type must match the layout element's class,
   * because a mismatch makes bind's assignment throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout relativeLblGroupAmount;

  @NonNull
  public final ImageView reminderIcon;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final TextView repeatEndsInfo;

  @NonNull
  public final TextView repeatInfoInfo;

  @NonNull
  public final LinearLayout rowAccount;

  @NonNull
  public final LinearLayout rowPartialPayment;

  @NonNull
  public final LinearLayout rowRepeatInfo;

  @NonNull
  public final LinearLayout rowUpdatedBy;

  @NonNull
  public final LinearLayout rowUpdatedInfo;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subTitleInfo;

  @NonNull
  public final LinearLayout timestampRow;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView tvAccountAndType;

  @NonNull
  public final TextView tvAccountName;

  /**
   * Takes one argument per field, in declaration order. Many neighbouring parameters share a type,
   * for example the runs of LinearLayout and TextView arguments. Swapping two of them in bind's
   * call would still compile but would attach views to the wrong fields, so the argument order
   * must match this list exactly.
   */
  private FragmentBillnotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountInfo, @NonNull LinearLayout amountLayout,
      @NonNull TextView amountPartialPayment, @NonNull TextView amountRemaining,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout calendarSyncLayout,
      @NonNull LinearLayout calendarSyncLink, @NonNull LinearLayout calendarSyncRow,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout categoryLayout,
      @NonNull LinearLayout chartLayout, @NonNull LinearLayout createdByLayout,
      @NonNull TextView createdTime, @NonNull LinearLayout createdTimeLayout,
      @NonNull ImageView createdUserIcon, @NonNull TextView createdUserInfo,
      @NonNull TextView dateTime, @NonNull EditText editAmount, @NonNull ImageView iconAccount,
      @NonNull ImageView iconAutoPaid, @NonNull ImageView imageAttachment,
      @NonNull LinearLayout imageLayout, @NonNull ImageView imgEditGroupAmount,
      @NonNull ImageView imgGoogle, @NonNull ImageView imgMicrosoft,
      @NonNull ImageView imgSaveAmount, @NonNull ImageView imgSaveClose,
      @NonNull TextView labelAutoPaid, @NonNull TextView labelCreated,
      @NonNull TextView labelPrefixUpdated, @NonNull TextView labelPrefixUpdatedBy,
      @NonNull TextView labelUpdated, @NonNull TextView labelUpdatedBy,
      @NonNull LinearLayout layoutAutoPaid, @NonNull LinearLayout layoutCreatedInfo,
      @NonNull LinearLayout markButtonFrame, @NonNull Button markPaidButton,
      @NonNull TextView message, @NonNull TextView notesInfo, @NonNull LinearLayout notesRow,
      @NonNull Button payButton, @NonNull LinearLayout payButtonFrame,
      @NonNull TextView paymentsLabel, @NonNull LinearLayout paymentsRow,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout relativeEdtGroupAmount,
      @NonNull RelativeLayout relativeLblGroupAmount, @NonNull ImageView reminderIcon,
      @NonNull LinearLayout reminderLayout, @NonNull TextView reminderText,
      @NonNull TextView repeatEndsInfo, @NonNull TextView repeatInfoInfo,
      @NonNull LinearLayout rowAccount, @NonNull LinearLayout rowPartialPayment,
      @NonNull LinearLayout rowRepeatInfo, @NonNull LinearLayout rowUpdatedBy,
      @NonNull LinearLayout rowUpdatedInfo, @NonNull ImageView statusIcon,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusText,
      @NonNull TextView subTitleInfo, @NonNull LinearLayout timestampRow,
      @NonNull TextView titleInfo, @NonNull TextView tvAccountAndType,
      @NonNull TextView tvAccountName) {
    // Stores the references and nothing more; all lookup and validation happen in bind before this
    // runs.
    this.rootView = rootView;
    this.amountInfo = amountInfo;
    this.amountLayout = amountLayout;
    this.amountPartialPayment = amountPartialPayment;
    this.amountRemaining = amountRemaining;
    this.buttonsLayout = buttonsLayout;
    this.calendarSyncLayout = calendarSyncLayout;
    this.calendarSyncLink = calendarSyncLink;
    this.calendarSyncRow = calendarSyncRow;
    this.categoryIcon = categoryIcon;
    this.categoryLayout = categoryLayout;
    this.chartLayout = chartLayout;
    this.createdByLayout = createdByLayout;
    this.createdTime = createdTime;
    this.createdTimeLayout = createdTimeLayout;
    this.createdUserIcon = createdUserIcon;
    this.createdUserInfo = createdUserInfo;
    this.dateTime = dateTime;
    this.editAmount = editAmount;
    this.iconAccount = iconAccount;
    this.iconAutoPaid = iconAutoPaid;
    this.imageAttachment = imageAttachment;
    this.imageLayout = imageLayout;
    this.imgEditGroupAmount = imgEditGroupAmount;
    this.imgGoogle = imgGoogle;
    this.imgMicrosoft = imgMicrosoft;
    this.imgSaveAmount = imgSaveAmount;
    this.imgSaveClose = imgSaveClose;
    this.labelAutoPaid = labelAutoPaid;
    this.labelCreated = labelCreated;
    this.labelPrefixUpdated = labelPrefixUpdated;
    this.labelPrefixUpdatedBy = labelPrefixUpdatedBy;
    this.labelUpdated = labelUpdated;
    this.labelUpdatedBy = labelUpdatedBy;
    this.layoutAutoPaid = layoutAutoPaid;
    this.layoutCreatedInfo = layoutCreatedInfo;
    this.markButtonFrame = markButtonFrame;
    this.markPaidButton = markPaidButton;
    this.message = message;
    this.notesInfo = notesInfo;
    this.notesRow = notesRow;
    this.payButton = payButton;
    this.payButtonFrame = payButtonFrame;
    this.paymentsLabel = paymentsLabel;
    this.paymentsRow = paymentsRow;
    this.recyclerView = recyclerView;
    this.relativeEdtGroupAmount = relativeEdtGroupAmount;
    this.relativeLblGroupAmount = relativeLblGroupAmount;
    this.reminderIcon = reminderIcon;
    this.reminderLayout = reminderLayout;
    this.reminderText = reminderText;
    this.repeatEndsInfo = repeatEndsInfo;
    this.repeatInfoInfo = repeatInfoInfo;
    this.rowAccount = rowAccount;
    this.rowPartialPayment = rowPartialPayment;
    this.rowRepeatInfo = rowRepeatInfo;
    this.rowUpdatedBy = rowUpdatedBy;
    this.rowUpdatedInfo = rowUpdatedInfo;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.subTitleInfo = subTitleInfo;
    this.timestampRow = timestampRow;
    this.titleInfo = titleInfo;
    this.tvAccountAndType = tvAccountAndType;
    this.tvAccountName = tvAccountName;
  }

  /**
   * Returns the same LinearLayout on every call. This root is the view to hand to whatever
   * displays the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params built
   * for a parent. Use the three-argument form when the parent's layout params matter.
   */
  @NonNull
  public static FragmentBillnotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches the root itself. LayoutInflater returns the
   * parent, not the inflated root, when it attaches. Passing false ensures the value handed to
   * bind is the layout's own root LinearLayout.
   */
  @NonNull
  public static FragmentBillnotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here, even without attaching, lets the inflater build layout params for
    // the root that suit the parent's type.
    View root = inflater.inflate(R.layout.fragment_billnotification_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from this layout. rootView must be a LinearLayout, because it
   * is cast when the binding is built. A null rootView fails at the first findViewById call.
   */
  @NonNull
  public static FragmentBillnotificationDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break in this labeled block skips the return and falls through to the error code after
    // the block. Reaching that code therefore means a lookup failed, and id still holds the id
    // that failed.
    missingId: {
      // Lookups run in a fixed order that follows the id names alphabetically, and only the first
      // missing id in that order is reported. If several views are absent, each run names only one
      // of them. For example, if amount_info is present but amount_layout is missing, the error
      // names amount_layout, even if later ids are missing too.
      id = R.id.amount_info;
      // findViewById searches rootView itself and all its descendants. The generic result is cast
      // to the declared type by this assignment.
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

      id = R.id.amount_remaining;
      TextView amountRemaining = rootView.findViewById(id);
      if (amountRemaining == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.calendar_sync_layout;
      LinearLayout calendarSyncLayout = rootView.findViewById(id);
      if (calendarSyncLayout == null) {
        break missingId;
      }

      id = R.id.calendar_sync_link;
      LinearLayout calendarSyncLink = rootView.findViewById(id);
      if (calendarSyncLink == null) {
        break missingId;
      }

      id = R.id.calendar_sync_row;
      LinearLayout calendarSyncRow = rootView.findViewById(id);
      if (calendarSyncRow == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      // This id is camel-cased, unlike most here, so it is written exactly as it appears in the
      // layout.
      id = R.id.chartLayout;
      LinearLayout chartLayout = rootView.findViewById(id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.created_by_layout;
      LinearLayout createdByLayout = rootView.findViewById(id);
      if (createdByLayout == null) {
        break missingId;
      }

      id = R.id.created_time;
      TextView createdTime = rootView.findViewById(id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.created_time_layout;
      LinearLayout createdTimeLayout = rootView.findViewById(id);
      if (createdTimeLayout == null) {
        break missingId;
      }

      id = R.id.created_user_icon;
      ImageView createdUserIcon = rootView.findViewById(id);
      if (createdUserIcon == null) {
        break missingId;
      }

      id = R.id.created_user_info;
      TextView createdUserInfo = rootView.findViewById(id);
      if (createdUserInfo == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      // Only a null result triggers the missing-view path. An element with this id but a different
      // class, such as a plain TextView, throws ClassCastException here instead.
      id = R.id.edit_amount;
      EditText editAmount = rootView.findViewById(id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_auto_paid;
      ImageView iconAutoPaid = rootView.findViewById(id);
      if (iconAutoPaid == null) {
        break missingId;
      }

      id = R.id.image_attachment;
      ImageView imageAttachment = rootView.findViewById(id);
      if (imageAttachment == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.img_edit_group_amount;
      ImageView imgEditGroupAmount = rootView.findViewById(id);
      if (imgEditGroupAmount == null) {
        break missingId;
      }

      id = R.id.img_google;
      ImageView imgGoogle = rootView.findViewById(id);
      if (imgGoogle == null) {
        break missingId;
      }

      id = R.id.img_microsoft;
      ImageView imgMicrosoft = rootView.findViewById(id);
      if (imgMicrosoft == null) {
        break missingId;
      }

      id = R.id.img_save_amount;
      ImageView imgSaveAmount = rootView.findViewById(id);
      if (imgSaveAmount == null) {
        break missingId;
      }

      id = R.id.img_save_close;
      ImageView imgSaveClose = rootView.findViewById(id);
      if (imgSaveClose == null) {
        break missingId;
      }

      id = R.id.label_auto_paid;
      TextView labelAutoPaid = rootView.findViewById(id);
      if (labelAutoPaid == null) {
        break missingId;
      }

      id = R.id.label_created;
      TextView labelCreated = rootView.findViewById(id);
      if (labelCreated == null) {
        break missingId;
      }

      id = R.id.label_prefix_updated;
      TextView labelPrefixUpdated = rootView.findViewById(id);
      if (labelPrefixUpdated == null) {
        break missingId;
      }

      id = R.id.label_prefix_updated_by;
      TextView labelPrefixUpdatedBy = rootView.findViewById(id);
      if (labelPrefixUpdatedBy == null) {
        break missingId;
      }

      id = R.id.label_updated;
      TextView labelUpdated = rootView.findViewById(id);
      if (labelUpdated == null) {
        break missingId;
      }

      id = R.id.label_updated_by;
      TextView labelUpdatedBy = rootView.findViewById(id);
      if (labelUpdatedBy == null) {
        break missingId;
      }

      id = R.id.layout_auto_paid;
      LinearLayout layoutAutoPaid = rootView.findViewById(id);
      if (layoutAutoPaid == null) {
        break missingId;
      }

      id = R.id.layout_created_info;
      LinearLayout layoutCreatedInfo = rootView.findViewById(id);
      if (layoutCreatedInfo == null) {
        break missingId;
      }

      id = R.id.mark_button_frame;
      LinearLayout markButtonFrame = rootView.findViewById(id);
      if (markButtonFrame == null) {
        break missingId;
      }

      id = R.id.mark_paid_button;
      Button markPaidButton = rootView.findViewById(id);
      if (markPaidButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notes_info;
      TextView notesInfo = rootView.findViewById(id);
      if (notesInfo == null) {
        break missingId;
      }

      id = R.id.notes_row;
      LinearLayout notesRow = rootView.findViewById(id);
      if (notesRow == null) {
        break missingId;
      }

      id = R.id.pay_button;
      Button payButton = rootView.findViewById(id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_button_frame;
      LinearLayout payButtonFrame = rootView.findViewById(id);
      if (payButtonFrame == null) {
        break missingId;
      }

      id = R.id.payments_label;
      TextView paymentsLabel = rootView.findViewById(id);
      if (paymentsLabel == null) {
        break missingId;
      }

      id = R.id.payments_row;
      LinearLayout paymentsRow = rootView.findViewById(id);
      if (paymentsRow == null) {
        break missingId;
      }

      // The lookup is typed as RecyclerView, so the layout element must be that widget or a
      // subclass.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_edt_group_amount;
      LinearLayout relativeEdtGroupAmount = rootView.findViewById(id);
      if (relativeEdtGroupAmount == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_amount;
      RelativeLayout relativeLblGroupAmount = rootView.findViewById(id);
      if (relativeLblGroupAmount == null) {
        break missingId;
      }

      id = R.id.reminder_icon;
      ImageView reminderIcon = rootView.findViewById(id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = R.id.reminder_layout;
      LinearLayout reminderLayout = rootView.findViewById(id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.reminder_text;
      TextView reminderText = rootView.findViewById(id);
      if (reminderText == null) {
        break missingId;
      }

      // This id and the next are spelled as in the layout, in mixed styles. Renaming either in the
      // layout requires the same change here.
      id = R.id.repeatEndsInfo;
      TextView repeatEndsInfo = rootView.findViewById(id);
      if (repeatEndsInfo == null) {
        break missingId;
      }

      id = R.id.repeatInfo_info;
      TextView repeatInfoInfo = rootView.findViewById(id);
      if (repeatInfoInfo == null) {
        break missingId;
      }

      id = R.id.row_account;
      LinearLayout rowAccount = rootView.findViewById(id);
      if (rowAccount == null) {
        break missingId;
      }

      id = R.id.row_partial_payment;
      LinearLayout rowPartialPayment = rootView.findViewById(id);
      if (rowPartialPayment == null) {
        break missingId;
      }

      id = R.id.row_repeat_info;
      LinearLayout rowRepeatInfo = rootView.findViewById(id);
      if (rowRepeatInfo == null) {
        break missingId;
      }

      id = R.id.row_updated_by;
      LinearLayout rowUpdatedBy = rootView.findViewById(id);
      if (rowUpdatedBy == null) {
        break missingId;
      }

      id = R.id.row_updated_info;
      LinearLayout rowUpdatedInfo = rootView.findViewById(id);
      if (rowUpdatedInfo == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.sub_title_info;
      TextView subTitleInfo = rootView.findViewById(id);
      if (subTitleInfo == null) {
        break missingId;
      }

      id = R.id.timestamp_row;
      LinearLayout timestampRow = rootView.findViewById(id);
      if (timestampRow == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // The last two ids are camel-cased; they still fall in the alphabetical order, after
      // title_info.
      id = R.id.tvAccountAndType;
      TextView tvAccountAndType = rootView.findViewById(id);
      if (tvAccountAndType == null) {
        break missingId;
      }

      // This is the last of the 65 required lookups; passing it means every field has a non-null
      // value.
      id = R.id.tvAccountName;
      TextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      // Reached only when all 65 lookups returned non-null. The cast of rootView to LinearLayout
      // is the one remaining check. It throws ClassCastException if this tree's root is some other
      // view class.
      return new FragmentBillnotificationDetailBinding((LinearLayout) rootView, amountInfo,
          amountLayout, amountPartialPayment, amountRemaining, buttonsLayout, calendarSyncLayout,
          calendarSyncLink, calendarSyncRow, categoryIcon, categoryLayout, chartLayout,
          createdByLayout, createdTime, createdTimeLayout, createdUserIcon, createdUserInfo,
          dateTime, editAmount, iconAccount, iconAutoPaid, imageAttachment, imageLayout,
          imgEditGroupAmount, imgGoogle, imgMicrosoft, imgSaveAmount, imgSaveClose, labelAutoPaid,
          labelCreated, labelPrefixUpdated, labelPrefixUpdatedBy, labelUpdated, labelUpdatedBy,
          layoutAutoPaid, layoutCreatedInfo, markButtonFrame, markPaidButton, message, notesInfo,
          notesRow, payButton, payButtonFrame, paymentsLabel, paymentsRow, recyclerView,
          relativeEdtGroupAmount, relativeLblGroupAmount, reminderIcon, reminderLayout, reminderText,
          repeatEndsInfo, repeatInfoInfo, rowAccount, rowPartialPayment, rowRepeatInfo,
          rowUpdatedBy, rowUpdatedInfo, statusIcon, statusLayout, statusText, subTitleInfo,
          timestampRow, titleInfo, tvAccountAndType, tvAccountName);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in the form
    // package:id/entry. For example, a missing pay_button yields a name ending in id/pay_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
