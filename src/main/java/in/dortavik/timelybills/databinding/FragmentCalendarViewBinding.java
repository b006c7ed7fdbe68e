/*
 * Wraps the fragment_calendar_view layout and exposes its views as typed final fields, so callers
 * do not repeat id lookups. Both inflate overloads inflate the layout detached and pass it to
 * bind. bind resolves each required view by id and builds the instance through the private
 * constructor; it also accepts a root that was inflated elsewhere. The fields are set once and
 * never reassigned, so the binding holds the same view objects for as long as the root it was
 * built from. If any required view is absent, no binding is created and bind throws instead.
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
 * The type is final and its constructor private, so bind, directly or through inflate, is the only
 * way to get an instance.
 */
public final class FragmentCalendarViewBinding implements ViewBinding {
  /**
   * This is the same LinearLayout object as activityCalendarView, because bind passes the root in
   * both positions; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is not looked up by id: bind fills it with the root view itself, so it is never a
   * descendant of the root.
   */
  @NonNull
  public final LinearLayout activityCalendarView;

  @NonNull
  public final LinearLayout bottomStatsLayout;

  /**
   * The field is typed as the calendar library's MaterialCalendarView, so the assignment in bind
   * throws ClassCastException if the view with this id is some other class.
   */
  @NonNull
  public final MaterialCalendarView calendar;

  @NonNull
  public final LinearLayout calendarIntegrationLink;

  /**
   * The field is held only as a plain View, so a widget of any class with this id satisfies the
   * lookup.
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
   * It receives the views bind already resolved, in field order, and does no checks of its own;
   * the non-null guarantee comes entirely from bind.
   */
  private FragmentCalendarViewBinding(@NonNull LinearLayout rootView,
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
      @NonNull LinearLayout statsLayoutFrame2, @NonNull TextView textAmountOverdue,
      @NonNull TextView textAmountPaid, @NonNull TextView textAmountUpcoming,
      @NonNull LinearLayout upcomingFrame) {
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
    this.statsLayoutFrame2 = statsLayoutFrame2;
    this.textAmountOverdue = textAmountOverdue;
    this.textAmountPaid = textAmountPaid;
    this.textAmountUpcoming = textAmountUpcoming;
    this.upcomingFrame = upcomingFrame;
  }

  /**
   * For this layout the root is also activityCalendarView, so adding the binding to a container
   * means adding this view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere;
   * the caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so that inflate returns the layout
    // root and not the parent, which bind needs. The parent is still passed so that the root's
    // layout params are built for that container.
    View root = inflater.inflate(R.layout.fragment_calendar_view, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarViewBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    // Each failed lookup breaks straight to the throw below, so only the first missing view in
    // this order is reported. For example, if both calendar and message are absent, the error
    // names calendar.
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

      // The root fills both rootView and activityCalendarView. The cast throws ClassCastException
      // if bind is handed a root that is not a LinearLayout, and this happens only after every
      // lookup has succeeded.
      return new FragmentCalendarViewBinding((LinearLayout) rootView, (LinearLayout) rootView,
          bottomStatsLayout, calendar, calendarIntegrationLink, horizontalSeperatorOne, imgGoogle,
          imgMicrosoft, integrationMessageLayout, labelColor, labelColorGreen, labelColorRed,
          labelOverdue, labelPaidAmount, labelUpcoming, layoutCalendar, listHeaderNote,
          listHeaderNoteLayout, message, overdueFrame, paidFrame, statsLayoutFrame2,
          textAmountOverdue, textAmountPaid, textAmountUpcoming, upcomingFrame);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers of bind and of both inflate overloads
    // never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
