/*
 * Binds the views of the fragment_recurringnotification_detail layout to typed, final fields so
 * callers can reach them without looking each one up again. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or hands an already inflated
 * root straight to bind. bind finds all thirty-five child views by id in a fixed order. It builds
 * the object only when every one is present, and otherwise throws with the name of the first id it
 * could not find. The fields never change after construction, and getRoot returns the layout's top
 * LinearLayout.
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
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentRecurringnotificationDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and exposed only through getRoot. It is typed
   * LinearLayout because bind casts the root it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout categoryLayout;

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

  @NonNull
  public final ImageView iconAutoPaid;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final LinearLayout imageLayout;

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
  public final TextView notesInfo;

  @NonNull
  public final LinearLayout notesRow;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final TextView repeatEndsInfo;

  @NonNull
  public final TextView repeatInfoInfo;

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
  public final TextView subTitleInfo;

  @NonNull
  public final LinearLayout timestampRow;

  @NonNull
  public final TextView titleInfo;

  /**
   * Private, so instances come only from bind, which guarantees none of the arguments is null. The
   * constructor stores each view as given, with no further checks.
   */
  private FragmentRecurringnotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountInfo, @NonNull LinearLayout amountLayout,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout categoryLayout,
      @NonNull LinearLayout createdByLayout, @NonNull TextView createdTime,
      @NonNull LinearLayout createdTimeLayout, @NonNull ImageView createdUserIcon,
      @NonNull TextView createdUserInfo, @NonNull TextView dateTime,
      @NonNull ImageView iconAutoPaid, @NonNull ImageView imageAttachment,
      @NonNull LinearLayout imageLayout, @NonNull TextView labelAutoPaid,
      @NonNull TextView labelCreated, @NonNull TextView labelPrefixUpdated,
      @NonNull TextView labelPrefixUpdatedBy, @NonNull TextView labelUpdated,
      @NonNull TextView labelUpdatedBy, @NonNull LinearLayout layoutAutoPaid,
      @NonNull LinearLayout layoutCreatedInfo, @NonNull TextView notesInfo,
      @NonNull LinearLayout notesRow, @NonNull LinearLayout reminderLayout,
      @NonNull TextView reminderText, @NonNull TextView repeatEndsInfo,
      @NonNull TextView repeatInfoInfo, @NonNull LinearLayout rowRepeatInfo,
      @NonNull LinearLayout rowUpdatedBy, @NonNull LinearLayout rowUpdatedInfo,
      @NonNull ImageView statusIcon, @NonNull LinearLayout statusLayout,
      @NonNull TextView subTitleInfo, @NonNull LinearLayout timestampRow,
      @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.amountInfo = amountInfo;
    this.amountLayout = amountLayout;
    this.categoryIcon = categoryIcon;
    this.categoryLayout = categoryLayout;
    this.createdByLayout = createdByLayout;
    this.createdTime = createdTime;
    this.createdTimeLayout = createdTimeLayout;
    this.createdUserIcon = createdUserIcon;
    this.createdUserInfo = createdUserInfo;
    this.dateTime = dateTime;
    this.iconAutoPaid = iconAutoPaid;
    this.imageAttachment = imageAttachment;
    this.imageLayout = imageLayout;
    this.labelAutoPaid = labelAutoPaid;
    this.labelCreated = labelCreated;
    this.labelPrefixUpdated = labelPrefixUpdated;
    this.labelPrefixUpdatedBy = labelPrefixUpdatedBy;
    this.labelUpdated = labelUpdated;
    this.labelUpdatedBy = labelUpdatedBy;
    this.layoutAutoPaid = layoutAutoPaid;
    this.layoutCreatedInfo = layoutCreatedInfo;
    this.notesInfo = notesInfo;
    this.notesRow = notesRow;
    this.reminderLayout = reminderLayout;
    this.reminderText = reminderText;
    this.repeatEndsInfo = repeatEndsInfo;
    this.repeatInfoInfo = repeatInfoInfo;
    this.rowRepeatInfo = rowRepeatInfo;
    this.rowUpdatedBy = rowUpdatedBy;
    this.rowUpdatedInfo = rowUpdatedInfo;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.subTitleInfo = subTitleInfo;
    this.timestampRow = timestampRow;
    this.titleInfo = titleInfo;
  }

  /**
   * Returns the very object bind received, so changes made through it show up in the displayed
   * layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no layout params for the root from the XML, and the
   * view is attached nowhere. The caller must place it somewhere that supplies layout params.
   */
  @NonNull
  public static FragmentRecurringnotificationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringnotificationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout's own top view. With true,
    // LayoutInflater would return the parent instead, and bind would search the wrong view. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_recurringnotification_detail, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required view is absent from the new tree, bind throws here, so the caller never
    // receives a partly filled binding.
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout and a LinearLayout. If every lookup succeeds but
   * the root is another type, the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentRecurringnotificationDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labelled block acts as a single exit for failures: any break skips the return and falls
    // to the throw after the block, with id still holding the last id tried.
    missingId: {
      // findViewById searches rootView and all of its descendants. The order of these lookups
      // decides which id is reported when several views are missing at once.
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

      id = R.id.notes_info;
      TextView notesInfo = rootView.findViewById(id);
      if (notesInfo == null) {
        break missingId;
      }

      // Example: if notes_row is absent, id is set to R.id.notes_row and the lookup returns null.
      // The break then leaves the block, and the message reads "Missing required view with ID: "
      // followed by that resource's full name; later views are never looked up.
      id = R.id.notes_row;
      LinearLayout notesRow = rootView.findViewById(id);
      if (notesRow == null) {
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

      // Reached only when all thirty-five lookups returned a view. The local variables are passed
      // in the same order as the constructor's parameters, which must stay in step with it.
      return new FragmentRecurringnotificationDetailBinding((LinearLayout) rootView, amountInfo,
          amountLayout, categoryIcon, categoryLayout, createdByLayout, createdTime,
          createdTimeLayout, createdUserIcon, createdUserInfo, dateTime, iconAutoPaid,
          imageAttachment, imageLayout, labelAutoPaid, labelCreated, labelPrefixUpdated,
          labelPrefixUpdatedBy, labelUpdated, labelUpdatedBy, layoutAutoPaid, layoutCreatedInfo,
          notesInfo, notesRow, reminderLayout, reminderText, repeatEndsInfo, repeatInfoInfo,
          rowRepeatInfo, rowUpdatedBy, rowUpdatedInfo, statusIcon, statusLayout, subTitleInfo,
          timestampRow, titleInfo);
    }
    // getResourceName returns the full package:type/entry name for the id, which reads better in a
    // crash log than the raw integer. It throws Resources.NotFoundException if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception instead of a null return, so callers never
    // hold a binding whose fields are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
