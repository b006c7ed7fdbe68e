/*
 * Gives typed access to the views of the fragment_expense_detail layout, so callers can read and
 * update the expense detail screen without their own lookups. Control runs from either inflate
 * overload, through bind, to the private constructor. bind resolves every required view id under
 * the root and stops at the first one it cannot find, throwing an exception that names that id.
 * The finished binding holds final references only, so it describes the view tree it was bound to
 * and no later one. getRoot hands back the CoordinatorLayout at the top of that tree, which
 * callers use as the screen's content view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every public field is therefore non-null once an instance exists.
 */
public final class FragmentExpenseDetailBinding implements ViewBinding {
  /**
   * Holds the inflated root, already cast to CoordinatorLayout in bind. It is returned by getRoot
   * and is the same object as the public fragmentExpenseDetail field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and set once in the constructor. A binding keeps pointing at
   * the views that existed when bind ran, so a newly inflated layout needs a new binding.
   */
  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final LinearLayout boxTransferAccount;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final LinearLayout changeCategoryLayout;

  @NonNull
  public final TextView changeCategoryLink;

  @NonNull
  public final TextView changeTnxTypeHint;

  @NonNull
  public final LinearLayout changeTnxTypeLayout;

  @NonNull
  public final TextView changeTnxTypeLink;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final LinearLayout createdByLayout;

  @NonNull
  public final LinearLayout createdFrame;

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
   * Not looked up by id: bind fills it with the root view itself. It is the same instance that
   * getRoot returns, and setting properties on either affects both.
   */
  @NonNull
  public final CoordinatorLayout fragmentExpenseDetail;

  @NonNull
  public final TextView futurePendingMarker;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconTransfer;

  @NonNull
  public final ImageView iconTransferAccount;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final LinearLayout imageLayout;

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
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutCreatedInfo;

  @NonNull
  public final LinearLayout layoutTransferAccount;

  @NonNull
  public final LinearLayout layoutUpdatedInfo;

  @NonNull
  public final LinearLayout lyStatus;

  @NonNull
  public final TextView notesInfo;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final LinearLayout pendingLayout;

  @NonNull
  public final TextView pipeLabel;

  @NonNull
  public final TextView repeatEndsInfo;

  @NonNull
  public final TextView repeatInfoInfo;

  @NonNull
  public final LinearLayout repeatRow;

  @NonNull
  public final LinearLayout resettimeLayout;

  @NonNull
  public final LinearLayout rowFrameAccountInfo;

  @NonNull
  public final LinearLayout rowUpdatedBy;

  @NonNull
  public final LinearLayout rowUpdatedInfo;

  @NonNull
  public final TextView subTitleInfo;

  @NonNull
  public final LinearLayout timeframeInfo;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView tvAccountAndType;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvResetTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTransferAccountName;

  @NonNull
  public final TextView tvTransferAccountTitle;

  /**
   * Typed as a plain View rather than a widget subclass, so callers can use only View methods on
   * it, such as visibility or layout parameters, without casting.
   */
  @NonNull
  public final View viewResetLineSeparatorGrey;

  /**
   * Stores each argument unchanged and performs no null checks. It relies on bind having checked
   * every lookup first. The parameter order must match the argument list in bind exactly, because
   * many neighbouring parameters share a type and a swapped pair would still compile.
   */
  private FragmentExpenseDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView amountInfo, @NonNull TextView amountLabel,
      @NonNull LinearLayout amountLayout, @NonNull LinearLayout boxTransferAccount,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout categoryLayout,
      @NonNull LinearLayout changeCategoryLayout, @NonNull TextView changeCategoryLink,
      @NonNull TextView changeTnxTypeHint, @NonNull LinearLayout changeTnxTypeLayout,
      @NonNull TextView changeTnxTypeLink, @NonNull LinearLayout clickBoxAccount,
      @NonNull LinearLayout createdByLayout, @NonNull LinearLayout createdFrame,
      @NonNull TextView createdTime, @NonNull LinearLayout createdTimeLayout,
      @NonNull ImageView createdUserIcon, @NonNull TextView createdUserInfo,
      @NonNull TextView dateTime, @NonNull CoordinatorLayout fragmentExpenseDetail,
      @NonNull TextView futurePendingMarker, @NonNull ImageView iconAccount,
      @NonNull ImageView iconTransfer, @NonNull ImageView iconTransferAccount,
      @NonNull ImageView imageAttachment, @NonNull LinearLayout imageLayout,
      @NonNull TextView labelCreated, @NonNull TextView labelPrefixUpdated,
      @NonNull TextView labelPrefixUpdatedBy, @NonNull TextView labelUpdated,
      @NonNull TextView labelUpdatedBy, @NonNull LinearLayout layoutAccount,
      @NonNull LinearLayout layoutCreatedInfo, @NonNull LinearLayout layoutTransferAccount,
      @NonNull LinearLayout layoutUpdatedInfo, @NonNull LinearLayout lyStatus,
      @NonNull TextView notesInfo, @NonNull LinearLayout notesLayout,
      @NonNull LinearLayout pendingLayout, @NonNull TextView pipeLabel,
      @NonNull TextView repeatEndsInfo, @NonNull TextView repeatInfoInfo,
      @NonNull LinearLayout repeatRow, @NonNull LinearLayout resettimeLayout,
      @NonNull LinearLayout rowFrameAccountInfo, @NonNull LinearLayout rowUpdatedBy,
      @NonNull LinearLayout rowUpdatedInfo, @NonNull TextView subTitleInfo,
      @NonNull LinearLayout timeframeInfo, @NonNull TextView titleInfo,
      @NonNull TextView tvAccountAndType, @NonNull TextView tvAccountName,
      @NonNull TextView tvResetTime, @NonNull TextView tvStatus,
      @NonNull TextView tvTransferAccountName, @NonNull TextView tvTransferAccountTitle,
      @NonNull View viewResetLineSeparatorGrey) {
    // The root is stored separately from the public fragmentExpenseDetail field even though bind
    // passes the same object for both. getRoot reads only this private copy.
    this.rootView = rootView;
    this.amountInfo = amountInfo;
    this.amountLabel = amountLabel;
    this.amountLayout = amountLayout;
    this.boxTransferAccount = boxTransferAccount;
    this.categoryIcon = categoryIcon;
    this.categoryLayout = categoryLayout;
    this.changeCategoryLayout = changeCategoryLayout;
    this.changeCategoryLink = changeCategoryLink;
    this.changeTnxTypeHint = changeTnxTypeHint;
    this.changeTnxTypeLayout = changeTnxTypeLayout;
    this.changeTnxTypeLink = changeTnxTypeLink;
    this.clickBoxAccount = clickBoxAccount;
    this.createdByLayout = createdByLayout;
    this.createdFrame = createdFrame;
    this.createdTime = createdTime;
    this.createdTimeLayout = createdTimeLayout;
    this.createdUserIcon = createdUserIcon;
    this.createdUserInfo = createdUserInfo;
    this.dateTime = dateTime;
    this.fragmentExpenseDetail = fragmentExpenseDetail;
    this.futurePendingMarker = futurePendingMarker;
    this.iconAccount = iconAccount;
    this.iconTransfer = iconTransfer;
    this.iconTransferAccount = iconTransferAccount;
    this.imageAttachment = imageAttachment;
    this.imageLayout = imageLayout;
    this.labelCreated = labelCreated;
    this.labelPrefixUpdated = labelPrefixUpdated;
    this.labelPrefixUpdatedBy = labelPrefixUpdatedBy;
    this.labelUpdated = labelUpdated;
    this.labelUpdatedBy = labelUpdatedBy;
    this.layoutAccount = layoutAccount;
    this.layoutCreatedInfo = layoutCreatedInfo;
    this.layoutTransferAccount = layoutTransferAccount;
    this.layoutUpdatedInfo = layoutUpdatedInfo;
    this.lyStatus = lyStatus;
    this.notesInfo = notesInfo;
    this.notesLayout = notesLayout;
    this.pendingLayout = pendingLayout;
    this.pipeLabel = pipeLabel;
    this.repeatEndsInfo = repeatEndsInfo;
    this.repeatInfoInfo = repeatInfoInfo;
    this.repeatRow = repeatRow;
    this.resettimeLayout = resettimeLayout;
    this.rowFrameAccountInfo = rowFrameAccountInfo;
    this.rowUpdatedBy = rowUpdatedBy;
    this.rowUpdatedInfo = rowUpdatedInfo;
    this.subTitleInfo = subTitleInfo;
    this.timeframeInfo = timeframeInfo;
    this.titleInfo = titleInfo;
    this.tvAccountAndType = tvAccountAndType;
    this.tvAccountName = tvAccountName;
    this.tvResetTime = tvResetTime;
    this.tvStatus = tvStatus;
    this.tvTransferAccountName = tvTransferAccountName;
    this.tvTransferAccountTitle = tvTransferAccountTitle;
    this.viewResetLineSeparatorGrey = viewResetLineSeparatorGrey;
  }

  /**
   * Satisfies the ViewBinding contract by returning the stored root. It returns the narrower
   * CoordinatorLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for inflating with no parent, for example when the root is then passed
   * straight to setContentView.
   */
  @NonNull
  public static FragmentExpenseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. Because no parent is supplied, the
    // inflater has no container from which to build layout parameters for the root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When a parent is given, it is used to build the root's
   * layout parameters. When attachToParent is true, the root is also added to that parent.
   */
  @NonNull
  public static FragmentExpenseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so the inflater returns the layout's own root rather
    // than the parent, which is the view bind expects. Attaching is done separately in the next
    // step.
    View root = inflater.inflate(R.layout.fragment_expense_detail, parent, false);
    // With attachToParent true the parent must be non-null: a null parent reaches parent.addView
    // and throws a NullPointerException before any binding is created.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view is reported only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required view under the given root with findViewById, which also checks the root
   * itself. The root must be a CoordinatorLayout, otherwise the casts below throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentExpenseDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    // Labeled block used as an early exit: every failed lookup uses break to leave the block,
    // skipping the return, with id still holding the id that was not found.
    missingId: {
      // Ids are written to id just before each lookup, so after a break it always names the view
      // that failed. If, say, amount_info is found but amount_label is not, control leaves the
      // block with id equal to R.id.amount_label.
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

      id = R.id.amount_layout;
      LinearLayout amountLayout = rootView.findViewById(id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.boxTransferAccount;
      LinearLayout boxTransferAccount = rootView.findViewById(id);
      if (boxTransferAccount == null) {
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

      id = R.id.change_category_layout;
      LinearLayout changeCategoryLayout = rootView.findViewById(id);
      if (changeCategoryLayout == null) {
        break missingId;
      }

      id = R.id.change_category_link;
      TextView changeCategoryLink = rootView.findViewById(id);
      if (changeCategoryLink == null) {
        break missingId;
      }

      id = R.id.change_tnx_type_hint;
      TextView changeTnxTypeHint = rootView.findViewById(id);
      if (changeTnxTypeHint == null) {
        break missingId;
      }

      id = R.id.change_tnx_type_layout;
      LinearLayout changeTnxTypeLayout = rootView.findViewById(id);
      if (changeTnxTypeLayout == null) {
        break missingId;
      }

      id = R.id.change_tnx_type_link;
      TextView changeTnxTypeLink = rootView.findViewById(id);
      if (changeTnxTypeLink == null) {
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

      id = R.id.created_frame;
      LinearLayout createdFrame = rootView.findViewById(id);
      if (createdFrame == null) {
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

      // The root is taken as is rather than looked up. This step does not touch id, so it cannot
      // affect which id a later failure reports. A root of another type fails here with
      // ClassCastException.
      CoordinatorLayout fragmentExpenseDetail = (CoordinatorLayout) rootView;

      // Lookups continue in a fixed order. When several views are missing, only the first one in
      // this order is reported, and later checks never run.
      id = R.id.future_pending_marker;
      TextView futurePendingMarker = rootView.findViewById(id);
      if (futurePendingMarker == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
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

      id = R.id.layout_account;
      LinearLayout layoutAccount = rootView.findViewById(id);
      if (layoutAccount == null) {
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

      id = R.id.ly_status;
      LinearLayout lyStatus = rootView.findViewById(id);
      if (lyStatus == null) {
        break missingId;
      }

      id = R.id.notes_info;
      TextView notesInfo = rootView.findViewById(id);
      if (notesInfo == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      LinearLayout notesLayout = rootView.findViewById(id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.pending_layout;
      LinearLayout pendingLayout = rootView.findViewById(id);
      if (pendingLayout == null) {
        break missingId;
      }

      id = R.id.pipe_label;
      TextView pipeLabel = rootView.findViewById(id);
      if (pipeLabel == null) {
        break missingId;
      }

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

      id = R.id.repeat_row;
      LinearLayout repeatRow = rootView.findViewById(id);
      if (repeatRow == null) {
        break missingId;
      }

      id = R.id.resettime_layout;
      LinearLayout resettimeLayout = rootView.findViewById(id);
      if (resettimeLayout == null) {
        break missingId;
      }

      id = R.id.row_frameAccountInfo;
      LinearLayout rowFrameAccountInfo = rootView.findViewById(id);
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

      id = R.id.sub_title_info;
      TextView subTitleInfo = rootView.findViewById(id);
      if (subTitleInfo == null) {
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

      id = R.id.tv_resetTime;
      TextView tvResetTime = rootView.findViewById(id);
      if (tvResetTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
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

      // Last lookup. If it is the only missing view, every earlier check passes and the error
      // names view_reset_lineSeparatorGrey.
      id = R.id.view_reset_lineSeparatorGrey;
      View viewResetLineSeparatorGrey = rootView.findViewById(id);
      if (viewResetLineSeparatorGrey == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument is non-null. This is
      // the single normal exit of bind. The root is cast again here for the private field, and the
      // same object is passed as fragmentExpenseDetail.
      return new FragmentExpenseDetailBinding((CoordinatorLayout) rootView, amountInfo, amountLabel,
          amountLayout, boxTransferAccount, categoryIcon, categoryLayout, changeCategoryLayout,
          changeCategoryLink, changeTnxTypeHint, changeTnxTypeLayout, changeTnxTypeLink,
          clickBoxAccount, createdByLayout, createdFrame, createdTime, createdTimeLayout,
          createdUserIcon, createdUserInfo, dateTime, fragmentExpenseDetail, futurePendingMarker,
          iconAccount, iconTransfer, iconTransferAccount, imageAttachment, imageLayout,
          labelCreated, labelPrefixUpdated, labelPrefixUpdatedBy, labelUpdated, labelUpdatedBy,
          layoutAccount, layoutCreatedInfo, layoutTransferAccount, layoutUpdatedInfo, lyStatus,
          notesInfo, notesLayout, pendingLayout, pipeLabel, repeatEndsInfo, repeatInfoInfo,
          repeatRow, resettimeLayout, rowFrameAccountInfo, rowUpdatedBy, rowUpdatedInfo,
          subTitleInfo, timeframeInfo, titleInfo, tvAccountAndType, tvAccountName, tvResetTime,
          tvStatus, tvTransferAccountName, tvTransferAccountTitle, viewResetLineSeparatorGrey);
    }
    // Runs only after a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, for example ending in id/amount_label for the case traced above, so the
    // message is readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised rather than returning null, so callers never receive a
    // partly filled binding. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
