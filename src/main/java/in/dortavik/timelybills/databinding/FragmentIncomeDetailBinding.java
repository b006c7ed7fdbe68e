/*
 * Holds typed references to the views of the fragment_income_detail layout, so callers reach them
 * as fields instead of calling findViewById again and again. An instance comes either from
 * inflate, which builds the view tree and hands it to bind, or from bind called directly on a tree
 * inflated elsewhere. bind looks up each ID in a fixed order beneath the given root and passes the
 * found views to the private constructor, which only stores them. Every field is final and set
 * once, so the binding never changes after creation. It keeps no state of its own beyond these
 * references, and callers fill, show or hide the views through them.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * A new, immutable instance is made by each bind call, and any object holding it keeps the whole
 * referenced view tree reachable. Implementing ViewBinding lets code that only knows that
 * interface still reach the root through getRoot.
 */
public final class FragmentIncomeDetailBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to LinearLayout; it stays private and is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountIconEmpty;

  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final LinearLayout boxTransferAccount;

  /**
   * Declared as ImageButton rather than ImageView, so the matching element in the layout must be
   * an ImageButton or a subclass for bind to succeed.
   */
  @NonNull
  public final ImageButton buttonDelete;

  @NonNull
  public final ImageButton buttonEdit;

  @NonNull
  public final LinearLayout buttonsFrame;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout clickBoxAccount;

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
  public final TextView dateDay;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView emptyIcon;

  /**
   * Not found by ID: bind fills it with the root view itself, so this field and getRoot return the
   * same object, and a change through either shows on both.
   */
  @NonNull
  public final LinearLayout fragmentExpenseDetail;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconBtn;

  @NonNull
  public final ImageView iconTransfer;

  @NonNull
  public final ImageView iconTransferAccount;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final LinearLayout imageLayout;

  /**
   * Typed as TableRow, so the element with this ID must be a TableRow for the assignment in bind
   * to pass its cast.
   */
  @NonNull
  public final TableRow imageRow;

  @NonNull
  public final TextView labelCreated;

  @NonNull
  public final TextView labelDelete;

  @NonNull
  public final TextView labelEdit;

  @NonNull
  public final TextView labelPrefixUpdated;

  @NonNull
  public final TextView labelPrefixUpdatedBy;

  @NonNull
  public final TextView labelUpdated;

  @NonNull
  public final TextView labelUpdatedBy;

  @NonNull
  public final LinearLayout layoutCreatedInfo;

  @NonNull
  public final LinearLayout layoutTransferAccount;

  @NonNull
  public final LinearLayout layoutUpdatedInfo;

  @NonNull
  public final TextView notesInfo;

  @NonNull
  public final ImageView paidBillIcon;

  @NonNull
  public final TextView repeatEndsInfo;

  @NonNull
  public final ImageView repeatIcon;

  @NonNull
  public final TextView repeatInfoInfo;

  @NonNull
  public final TableRow repeatRow;

  @NonNull
  public final TableRow rowFrameAccountInfo;

  @NonNull
  public final LinearLayout rowUpdatedBy;

  @NonNull
  public final LinearLayout rowUpdatedInfo;

  @NonNull
  public final LinearLayout timeframeInfo;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView tvAccountAndType;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvTransferAccountName;

  @NonNull
  public final TextView tvTransferAccountTitle;

  /**
   * Private, so instances exist only through bind, after every argument has been checked for null.
   * Arguments are positional and many share a type: swapping two TextView arguments in the call in
   * bind would still compile but would wire the wrong views to the fields.
   */
  private FragmentIncomeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountIconEmpty, @NonNull TextView amountInfo,
      @NonNull TextView amountLabel, @NonNull LinearLayout boxTransferAccount,
      @NonNull ImageButton buttonDelete, @NonNull ImageButton buttonEdit,
      @NonNull LinearLayout buttonsFrame, @NonNull LinearLayout buttonsLayout,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout clickBoxAccount,
      @NonNull LinearLayout createdByLayout, @NonNull TextView createdTime,
      @NonNull LinearLayout createdTimeLayout, @NonNull ImageView createdUserIcon,
      @NonNull TextView createdUserInfo, @NonNull TextView dateDay, @NonNull TextView dateTime,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout fragmentExpenseDetail,
      @NonNull ImageView iconAccount, @NonNull ImageView iconBtn, @NonNull ImageView iconTransfer,
      @NonNull ImageView iconTransferAccount, @NonNull ImageView imageAttachment,
      @NonNull LinearLayout imageLayout, @NonNull TableRow imageRow, @NonNull TextView labelCreated,
      @NonNull TextView labelDelete, @NonNull TextView labelEdit,
      @NonNull TextView labelPrefixUpdated, @NonNull TextView labelPrefixUpdatedBy,
      @NonNull TextView labelUpdated, @NonNull TextView labelUpdatedBy,
      @NonNull LinearLayout layoutCreatedInfo, @NonNull LinearLayout layoutTransferAccount,
      @NonNull LinearLayout layoutUpdatedInfo, @NonNull TextView notesInfo,
      @NonNull ImageView paidBillIcon, @NonNull TextView repeatEndsInfo,
      @NonNull ImageView repeatIcon, @NonNull TextView repeatInfoInfo,
      @NonNull TableRow repeatRow, @NonNull TableRow rowFrameAccountInfo,
      @NonNull LinearLayout rowUpdatedBy, @NonNull LinearLayout rowUpdatedInfo,
      @NonNull LinearLayout timeframeInfo, @NonNull TextView titleInfo,
      @NonNull TextView tvAccountAndType, @NonNull TextView tvAccountName,
      @NonNull TextView tvTransferAccountName, @NonNull TextView tvTransferAccountTitle) {
    // References are stored as given, so each field points at a live view in the tree and reflects
    // any later change made to that view.
    this.rootView = rootView;
    this.accountIconEmpty = accountIconEmpty;
    this.amountInfo = amountInfo;
    this.amountLabel = amountLabel;
    this.boxTransferAccount = boxTransferAccount;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.buttonsFrame = buttonsFrame;
    this.buttonsLayout = buttonsLayout;
    this.categoryIcon = categoryIcon;
    this.clickBoxAccount = clickBoxAccount;
    this.createdByLayout = createdByLayout;
    this.createdTime = createdTime;
    this.createdTimeLayout = createdTimeLayout;
    this.createdUserIcon = createdUserIcon;
    this.createdUserInfo = createdUserInfo;
    this.dateDay = dateDay;
    this.dateTime = dateTime;
    this.emptyIcon = emptyIcon;
    this.fragmentExpenseDetail = fragmentExpenseDetail;
    this.iconAccount = iconAccount;
    this.iconBtn = iconBtn;
    this.iconTransfer = iconTransfer;
    this.iconTransferAccount = iconTransferAccount;
    this.imageAttachment = imageAttachment;
    this.imageLayout = imageLayout;
    this.imageRow = imageRow;
    this.labelCreated = labelCreated;
    this.labelDelete = labelDelete;
    this.labelEdit = labelEdit;
    this.labelPrefixUpdated = labelPrefixUpdated;
    this.labelPrefixUpdatedBy = labelPrefixUpdatedBy;
    this.labelUpdated = labelUpdated;
    this.labelUpdatedBy = labelUpdatedBy;
    this.layoutCreatedInfo = layoutCreatedInfo;
    this.layoutTransferAccount = layoutTransferAccount;
    this.layoutUpdatedInfo = layoutUpdatedInfo;
    this.notesInfo = notesInfo;
    this.paidBillIcon = paidBillIcon;
    this.repeatEndsInfo = repeatEndsInfo;
    this.repeatIcon = repeatIcon;
    this.repeatInfoInfo = repeatInfoInfo;
    this.repeatRow = repeatRow;
    this.rowFrameAccountInfo = rowFrameAccountInfo;
    this.rowUpdatedBy = rowUpdatedBy;
    this.rowUpdatedInfo = rowUpdatedInfo;
    this.timeframeInfo = timeframeInfo;
    this.titleInfo = titleInfo;
    this.tvAccountAndType = tvAccountAndType;
    this.tvAccountName = tvAccountName;
    this.tvTransferAccountName = tvTransferAccountName;
    this.tvTransferAccountTitle = tvTransferAccountTitle;
  }

  /**
   * Narrows the return type from View to LinearLayout, so callers can use LinearLayout methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout_* attributes on the layout's root element get no LayoutParams from
   * a parent, and the returned root is not attached anywhere.
   */
  @NonNull
  public static FragmentIncomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced by the
   * addView call.
   */
  @NonNull
  public static FragmentIncomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false, so the inflater uses it only to build
    // LayoutParams and returns the inflated root itself; with true it would return the parent, and
    // bind would then be searching and casting the wrong view.
    View root = inflater.inflate(R.layout.fragment_income_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the parent-derived LayoutParams while still
      // handing bind the layout's own root.
      parent.addView(root);
    }
    // Any required view missing from the inflated tree makes this throw instead of returning a
    // partial binding.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout holding all the IDs below. A missing ID throws
   * NullPointerException naming the first missing one in lookup order; a root of another type
   * throws ClassCastException at the cast further down, but only once every lookup before that
   * cast has succeeded.
   */
  @NonNull
  public static FragmentIncomeDetailBinding bind(@NonNull View rootView) {
    // Always holds the last ID tried, so after a break it names exactly the view that was not
    // found.
    int id;
    // The labelled block gives one shared error path: any break jumps past the return to the code
    // that reports id, while full success returns from inside the block.
    missingId: {
      id = R.id.account_icon_empty;
      // findViewById checks the view itself and then its descendants and returns the first match;
      // assigning the result to ImageView adds a cast, so a view with this ID but another type
      // throws ClassCastException here rather than being reported as missing.
      ImageView accountIconEmpty = rootView.findViewById(id);
      if (accountIconEmpty == null) {
        // For example, if account_icon_empty is absent, no later lookup runs and the thrown
        // message names account_icon_empty.
        break missingId;
      }

      id = R.id.amount_info;
      TextView amountInfo = rootView.findViewById(id);
      if (amountInfo == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.boxTransferAccount;
      LinearLayout boxTransferAccount = rootView.findViewById(id);
      if (boxTransferAccount == null) {
        break missingId;
      }

      id = R.id.button_delete;
      ImageButton buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_edit;
      ImageButton buttonEdit = rootView.findViewById(id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttons_frame;
      LinearLayout buttonsFrame = rootView.findViewById(id);
      if (buttonsFrame == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.clickBoxAccount;
      LinearLayout clickBoxAccount = rootView.findViewById(id);
      if (clickBoxAccount == null) {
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

      id = R.id.date_day;
      TextView dateDay = rootView.findViewById(id);
      if (dateDay == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      // No lookup is needed here because this field is the root itself; if the root is not a
      // LinearLayout, this cast throws before any of the lookups below run.
      LinearLayout fragmentExpenseDetail = (LinearLayout) rootView;

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_btn;
      ImageView iconBtn = rootView.findViewById(id);
      if (iconBtn == null) {
        break missingId;
      }

      id = R.id.icon_transfer;
      ImageView iconTransfer = rootView.findViewById(id);
      if (iconTransfer == null) {
        break missingId;
      }

      id = R.id.icon_transfer_account;
      ImageView iconTransferAccount = rootView.findViewById(id);
      if (iconTransferAccount == null) {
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

      id = R.id.image_row;
      TableRow imageRow = rootView.findViewById(id);
      if (imageRow == null) {
        break missingId;
      }

      id = R.id.label_created;
      TextView labelCreated = rootView.findViewById(id);
      if (labelCreated == null) {
        break missingId;
      }

      id = R.id.label_delete;
      TextView labelDelete = rootView.findViewById(id);
      if (labelDelete == null) {
        break missingId;
      }

      id = R.id.label_edit;
      TextView labelEdit = rootView.findViewById(id);
      if (labelEdit == null) {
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

      id = R.id.layout_created_info;
      LinearLayout layoutCreatedInfo = rootView.findViewById(id);
      if (layoutCreatedInfo == null) {
        break missingId;
      }

      id = R.id.layout_transfer_account;
      LinearLayout layoutTransferAccount = rootView.findViewById(id);
      if (layoutTransferAccount == null) {
        break missingId;
      }

      id = R.id.layout_updated_info;
      LinearLayout layoutUpdatedInfo = rootView.findViewById(id);
      if (layoutUpdatedInfo == null) {
        break missingId;
      }

      id = R.id.notes_info;
      TextView notesInfo = rootView.findViewById(id);
      if (notesInfo == null) {
        break missingId;
      }

      id = R.id.paid_bill_icon;
      ImageView paidBillIcon = rootView.findViewById(id);
      if (paidBillIcon == null) {
        break missingId;
      }

      id = R.id.repeatEndsInfo;
      TextView repeatEndsInfo = rootView.findViewById(id);
      if (repeatEndsInfo == null) {
        break missingId;
      }

      id = R.id.repeat_icon;
      ImageView repeatIcon = rootView.findViewById(id);
      if (repeatIcon == null) {
        break missingId;
      }

      id = R.id.repeatInfo_info;
      TextView repeatInfoInfo = rootView.findViewById(id);
      if (repeatInfoInfo == null) {
        break missingId;
      }

      id = R.id.repeat_row;
      TableRow repeatRow = rootView.findViewById(id);
      if (repeatRow == null) {
        break missingId;
      }

      id = R.id.row_frameAccountInfo;
      TableRow rowFrameAccountInfo = rootView.findViewById(id);
      if (rowFrameAccountInfo == null) {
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

      id = R.id.timeframe_info;
      LinearLayout timeframeInfo = rootView.findViewById(id);
      if (timeframeInfo == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.tvAccountAndType;
      TextView tvAccountAndType = rootView.findViewById(id);
      if (tvAccountAndType == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvTransferAccountName;
      TextView tvTransferAccountName = rootView.findViewById(id);
      if (tvTransferAccountName == null) {
        break missingId;
      }

      id = R.id.tvTransferAccountTitle;
      TextView tvTransferAccountTitle = rootView.findViewById(id);
      if (tvTransferAccountTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, which is what lets each constructor
      // argument keep its @NonNull promise.
      return new FragmentIncomeDetailBinding((LinearLayout) rootView, accountIconEmpty, amountInfo,
          amountLabel, boxTransferAccount, buttonDelete, buttonEdit, buttonsFrame, buttonsLayout,
          categoryIcon, clickBoxAccount, createdByLayout, createdTime, createdTimeLayout,
          createdUserIcon, createdUserInfo, dateDay, dateTime, emptyIcon, fragmentExpenseDetail,
          iconAccount, iconBtn, iconTransfer, iconTransferAccount, imageAttachment, imageLayout,
          imageRow, labelCreated, labelDelete, labelEdit, labelPrefixUpdated, labelPrefixUpdatedBy,
          labelUpdated, labelUpdatedBy, layoutCreatedInfo, layoutTransferAccount,
          layoutUpdatedInfo, notesInfo, paidBillIcon, repeatEndsInfo, repeatIcon, repeatInfoInfo,
          repeatRow, rowFrameAccountInfo, rowUpdatedBy, rowUpdatedInfo, timeframeInfo, titleInfo,
          tvAccountAndType, tvAccountName, tvTransferAccountName, tvTransferAccountTitle);
    }
    // getResourceName returns the full package:type/entry name of the ID, which is easier to read
    // in a stack trace than the raw integer; it throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so callers of bind and inflate need no throws clause, and an
    // incomplete layout fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
