/*
 * Binds the activity_calendar_view layout to typed view references, so callers can reach its
 * calendar, stats frames, amount texts and integration links without looking each one up. Both
 * inflate methods inflate the layout without attaching it and then call bind, and callers can also
 * pass an already inflated tree to bind directly. bind finds every required child by id and passes
 * them all to the private constructor. The root must be a LinearLayout, and a missing child stops
 * binding with an exception that names the absent id.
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

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import in.dortavik.timelybills.R;

/**
 * Every view reference is final and is set once at construction, so a layout inflated again needs
 * a new binding.
 */
public final class ActivityCalendarViewBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as activityCalendarView, because bind passes the root
   * cast twice.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind sets it to the root itself, so it and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout activityCalendarView;

  @NonNull
  public final LinearLayout bottomStatsLayout;

  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final LinearLayout calendarIntegrationLink;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind accepts any view
   * type under this id.
   */
  @NonNull
  public final View horizontalSeperatorOne;

  @NonNull
  public final ImageView imgGoogle;

  @NonNull
  public final ImageView imgMicrosoft;

  @NonNull
  public final LinearLayout integrationMessageLayout;

  @NonNull
  public final LinearLayout labelColor;

  @NonNull
  public final LinearLayout labelColorGreen;

  @NonNull
  public final LinearLayout labelColorRed;

  @NonNull
  public final TextView labelOverdue;

  @NonNull
  public final TextView labelPaidAmount;

  @NonNull
  public final TextView labelUpcoming;

  @NonNull
  public final LinearLayout layoutCalendar;

  @NonNull
  public final TextView listHeaderNote;

  @NonNull
  public final LinearLayout listHeaderNoteLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout overdueFrame;

  @NonNull
  public final LinearLayout paidFrame;

  @NonNull
  public final LinearLayout rowBills;

  @NonNull
  public final LinearLayout statsLayoutFrame2;

  @NonNull
  public final TextView textAmountOverdue;

  @NonNull
  public final TextView textAmountPaid;

  @NonNull
  public final TextView textAmountUpcoming;

  @NonNull
  public final LinearLayout upcomingFrame;

  /**
   * Only bind calls this private constructor, passing the root and then each child in field order;
   * changing the argument list means changing that one call in the same order.
   */
  private ActivityCalendarViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityCalendarView, @NonNull LinearLayout bottomStatsLayout,
      @NonNull MaterialCalendarView calendar, @NonNull LinearLayout calendarIntegrationLink,
      @NonNull View horizontalSeperatorOne, @NonNull ImageView imgGoogle,
      @NonNull ImageView imgMicrosoft, @NonNull LinearLayout integrationMessageLayout,
      @NonNull LinearLayout labelColor, @NonNull LinearLayout labelColorGreen,
      @NonNull LinearLayout labelColorRed, @NonNull TextView labelOverdue,
      @NonNull TextView labelPaidAmount, @NonNull TextView labelUpcoming,
      @NonNull LinearLayout layoutCalendar, @NonNull TextView listHeaderNote,
      @NonNull LinearLayout listHeaderNoteLayout, @NonNull TextView message,
      @NonNull LinearLayout overdueFrame, @NonNull LinearLayout paidFrame,
      @NonNull LinearLayout rowBills, @NonNull LinearLayout statsLayoutFrame2,
      @NonNull TextView textAmountOverdue, @NonNull TextView textAmountPaid,
      @NonNull TextView textAmountUpcoming, @NonNull LinearLayout upcomingFrame) {
    this.rootView = rootView;
    this.activityCalendarView = activityCalendarView;
    this.bottomStatsLayout = bottomStatsLayout;
    this.calendar = calendar;
    this.calendarIntegrationLink = calendarIntegrationLink;
    this.horizontalSeperatorOne = horizontalSeperatorOne;
    this.imgGoogle = imgGoogle;
    this.imgMicrosoft = imgMicrosoft;
    this.integrationMessageLayout = integrationMessageLayout;
    this.labelColor = labelColor;
    this.labelColorGreen = labelColorGreen;
    this.labelColorRed = labelColorRed;
    this.labelOverdue = labelOverdue;
    this.labelPaidAmount = labelPaidAmount;
    this.labelUpcoming = labelUpcoming;
    this.layoutCalendar = layoutCalendar;
    this.listHeaderNote = listHeaderNote;
    this.listHeaderNoteLayout = listHeaderNoteLayout;
    this.message = message;
    this.overdueFrame = overdueFrame;
    this.paidFrame = paidFrame;
    this.rowBills = rowBills;
    this.statsLayoutFrame2 = statsLayoutFrame2;
    this.textAmountOverdue = textAmountOverdue;
    this.textAmountPaid = textAmountPaid;
    this.textAmountUpcoming = textAmountUpcoming;
    this.upcomingFrame = upcomingFrame;
  }

  /**
   * Returns the LinearLayout that bind received, narrowed from View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so any layout
   * attributes on the root that need a parent are ignored.
   */
  @NonNull
  public static ActivityCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand, so the inflater can
   * still use parent for layout parameters while the binding wraps the layout root and not the
   * parent.
   */
  @NonNull
  public static ActivityCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calendar_view, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException; a null
    // parent only works when nothing is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so the nesting depth of each child
   * does not matter, but the root itself must be a LinearLayout.
   */
  @NonNull
  public static ActivityCalendarViewBinding bind(@NonNull View rootView) {
    // This cast comes before any lookup, so a root of another type throws ClassCastException
    // instead of the missing-view exception below.
    LinearLayout activityCalendarView = (LinearLayout) rootView;

    int id;
    // Each step stores the id before calling findViewById, so when a lookup returns null and
    // breaks out of the labelled block, id still holds the view that was not found. Lookups run in
    // a fixed order and the first miss ends the search; for example, if calendar is absent,
    // bottomStatsLayout has been found, id equals R.id.calendar, and the later ids are never
    // tried.
    missingId: {
      id = R.id.bottomStatsLayout;
      LinearLayout bottomStatsLayout = rootView.findViewById(id);
      if (bottomStatsLayout == null) {
        break missingId;
      }

      id = R.id.calendar;
      MaterialCalendarView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_integration_link;
      LinearLayout calendarIntegrationLink = rootView.findViewById(id);
      if (calendarIntegrationLink == null) {
        break missingId;
      }

      id = R.id.horizontal_seperator_one;
      View horizontalSeperatorOne = rootView.findViewById(id);
      if (horizontalSeperatorOne == null) {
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

      id = R.id.integrationMessageLayout;
      LinearLayout integrationMessageLayout = rootView.findViewById(id);
      if (integrationMessageLayout == null) {
        break missingId;
      }

      id = R.id.labelColor;
      LinearLayout labelColor = rootView.findViewById(id);
      if (labelColor == null) {
        break missingId;
      }

      id = R.id.labelColorGreen;
      LinearLayout labelColorGreen = rootView.findViewById(id);
      if (labelColorGreen == null) {
        break missingId;
      }

      id = R.id.labelColorRed;
      LinearLayout labelColorRed = rootView.findViewById(id);
      if (labelColorRed == null) {
        break missingId;
      }

      id = R.id.labelOverdue;
      TextView labelOverdue = rootView.findViewById(id);
      if (labelOverdue == null) {
        break missingId;
      }

      id = R.id.labelPaidAmount;
      TextView labelPaidAmount = rootView.findViewById(id);
      if (labelPaidAmount == null) {
        break missingId;
      }

      id = R.id.labelUpcoming;
      TextView labelUpcoming = rootView.findViewById(id);
      if (labelUpcoming == null) {
        break missingId;
      }

      id = R.id.layoutCalendar;
      LinearLayout layoutCalendar = rootView.findViewById(id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.listHeaderNote;
      TextView listHeaderNote = rootView.findViewById(id);
      if (listHeaderNote == null) {
        break missingId;
      }

      id = R.id.listHeaderNoteLayout;
      LinearLayout listHeaderNoteLayout = rootView.findViewById(id);
      if (listHeaderNoteLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.overdueFrame;
      LinearLayout overdueFrame = rootView.findViewById(id);
      if (overdueFrame == null) {
        break missingId;
      }

      id = R.id.paidFrame;
      LinearLayout paidFrame = rootView.findViewById(id);
      if (paidFrame == null) {
        break missingId;
      }

      id = R.id.row_bills;
      LinearLayout rowBills = rootView.findViewById(id);
      if (rowBills == null) {
        break missingId;
      }

      id = R.id.statsLayoutFrame2;
      LinearLayout statsLayoutFrame2 = rootView.findViewById(id);
      if (statsLayoutFrame2 == null) {
        break missingId;
      }

      id = R.id.textAmountOverdue;
      TextView textAmountOverdue = rootView.findViewById(id);
      if (textAmountOverdue == null) {
        break missingId;
      }

      id = R.id.textAmountPaid;
      TextView textAmountPaid = rootView.findViewById(id);
      if (textAmountPaid == null) {
        break missingId;
      }

      id = R.id.textAmountUpcoming;
      TextView textAmountUpcoming = rootView.findViewById(id);
      if (textAmountUpcoming == null) {
        break missingId;
      }

      id = R.id.upcomingFrame;
      LinearLayout upcomingFrame = rootView.findViewById(id);
      if (upcomingFrame == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view, so the binding never has an unset field.
      return new ActivityCalendarViewBinding((LinearLayout) rootView, activityCalendarView,
          bottomStatsLayout, calendar, calendarIntegrationLink, horizontalSeperatorOne, imgGoogle,
          imgMicrosoft, integrationMessageLayout, labelColor, labelColorGreen, labelColorRed,
          labelOverdue, labelPaidAmount, labelUpcoming, layoutCalendar, listHeaderNote,
          listHeaderNoteLayout, message, overdueFrame, paidFrame, rowBills, statsLayoutFrame2,
          textAmountOverdue, textAmountPaid, textAmountUpcoming, upcomingFrame);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never receive a binding with some fields null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
