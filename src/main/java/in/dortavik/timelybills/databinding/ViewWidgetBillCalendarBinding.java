/*
 * Binds the bill calendar layout. inflate loads it, and bind fetches 25 child views by id: a
 * container, an icon, seven date labels each paired with a selector layout, seven day labels, a
 * month label and a subtitle. contentIncomeList is not looked up; it is the root RelativeLayout
 * itself, cast inside bind. Lookups run in a fixed order, and the first one that returns null
 * sends control past the return to a NullPointerException naming that id. A binding therefore
 * exists only when all 25 views were found. Numbered fields line up by index, so date1,
 * date1Selector and day1 come from the _1 ids, through to 7.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ViewWidgetBillCalendarBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as contentIncomeList.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout billWidgetLayout;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Not a separate child: bind assigns the cast root here, so anything done to this field applies
   * to the whole tree.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final TextView date1;

  /**
   * Each selector field holds the LinearLayout whose id carries the _selector suffix of the
   * matching date label, for example date_4_selector for date4Selector.
   */
  @NonNull
  public final LinearLayout date1Selector;

  @NonNull
  public final TextView date2;

  @NonNull
  public final LinearLayout date2Selector;

  @NonNull
  public final TextView date3;

  @NonNull
  public final LinearLayout date3Selector;

  @NonNull
  public final TextView date4;

  @NonNull
  public final LinearLayout date4Selector;

  @NonNull
  public final TextView date5;

  @NonNull
  public final LinearLayout date5Selector;

  @NonNull
  public final TextView date6;

  @NonNull
  public final LinearLayout date6Selector;

  @NonNull
  public final TextView date7;

  @NonNull
  public final LinearLayout date7Selector;

  /**
   * day1 to day7 come from the day_1 to day_7 ids. They are the only fields that
   * ViewWidgetBillCalendarSmallBinding lacks.
   */
  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day2;

  @NonNull
  public final TextView day3;

  @NonNull
  public final TextView day4;

  @NonNull
  public final TextView day5;

  @NonNull
  public final TextView day6;

  @NonNull
  public final TextView day7;

  @NonNull
  public final TextView monthInfo;

  @NonNull
  public final TextView subTitle;

  /**
   * Private; parameters follow field order. bind passes the cast root twice, as rootView and as
   * contentIncomeList.
   */
  private ViewWidgetBillCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout billWidgetLayout, @NonNull ImageView categoryIcon,
      @NonNull RelativeLayout contentIncomeList, @NonNull TextView date1,
      @NonNull LinearLayout date1Selector, @NonNull TextView date2,
      @NonNull LinearLayout date2Selector, @NonNull TextView date3,
      @NonNull LinearLayout date3Selector, @NonNull TextView date4,
      @NonNull LinearLayout date4Selector, @NonNull TextView date5,
      @NonNull LinearLayout date5Selector, @NonNull TextView date6,
      @NonNull LinearLayout date6Selector, @NonNull TextView date7,
      @NonNull LinearLayout date7Selector, @NonNull TextView day1, @NonNull TextView day2,
      @NonNull TextView day3, @NonNull TextView day4, @NonNull TextView day5,
      @NonNull TextView day6, @NonNull TextView day7, @NonNull TextView monthInfo,
      @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.billWidgetLayout = billWidgetLayout;
    this.categoryIcon = categoryIcon;
    this.contentIncomeList = contentIncomeList;
    this.date1 = date1;
    this.date1Selector = date1Selector;
    this.date2 = date2;
    this.date2Selector = date2Selector;
    this.date3 = date3;
    this.date3Selector = date3Selector;
    this.date4 = date4;
    this.date4Selector = date4Selector;
    this.date5 = date5;
    this.date5Selector = date5Selector;
    this.date6 = date6;
    this.date6Selector = date6Selector;
    this.date7 = date7;
    this.date7Selector = date7Selector;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.monthInfo = monthInfo;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetBillCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetBillCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView below, not by the inflater. A true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.view_widget_bill_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetBillCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this labeled block with id still holding the failed lookup's
    // id. The return at the end of the block is reached only if no break fires.
    missingId: {
      id = R.id.bill_widget_layout;
      LinearLayout billWidgetLayout = rootView.findViewById(id);
      if (billWidgetLayout == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      // This cast needs no lookup and sets no id. If the root is not a RelativeLayout,
      // ClassCastException is thrown here, after bill_widget_layout and category_icon were found
      // but before any date view is searched.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      // Pairs are fetched label first, then selector, for indexes 1 to 7. If date_2 and
      // date_2_selector are both absent, date_2 is the id reported.
      id = R.id.date_1;
      TextView date1 = rootView.findViewById(id);
      if (date1 == null) {
        break missingId;
      }

      id = R.id.date_1_selector;
      LinearLayout date1Selector = rootView.findViewById(id);
      if (date1Selector == null) {
        break missingId;
      }

      id = R.id.date_2;
      TextView date2 = rootView.findViewById(id);
      if (date2 == null) {
        break missingId;
      }

      id = R.id.date_2_selector;
      LinearLayout date2Selector = rootView.findViewById(id);
      if (date2Selector == null) {
        break missingId;
      }

      id = R.id.date_3;
      TextView date3 = rootView.findViewById(id);
      if (date3 == null) {
        break missingId;
      }

      id = R.id.date_3_selector;
      LinearLayout date3Selector = rootView.findViewById(id);
      if (date3Selector == null) {
        break missingId;
      }

      id = R.id.date_4;
      TextView date4 = rootView.findViewById(id);
      if (date4 == null) {
        break missingId;
      }

      id = R.id.date_4_selector;
      LinearLayout date4Selector = rootView.findViewById(id);
      if (date4Selector == null) {
        break missingId;
      }

      id = R.id.date_5;
      TextView date5 = rootView.findViewById(id);
      if (date5 == null) {
        break missingId;
      }

      id = R.id.date_5_selector;
      LinearLayout date5Selector = rootView.findViewById(id);
      if (date5Selector == null) {
        break missingId;
      }

      id = R.id.date_6;
      TextView date6 = rootView.findViewById(id);
      if (date6 == null) {
        break missingId;
      }

      id = R.id.date_6_selector;
      LinearLayout date6Selector = rootView.findViewById(id);
      if (date6Selector == null) {
        break missingId;
      }

      id = R.id.date_7;
      TextView date7 = rootView.findViewById(id);
      if (date7 == null) {
        break missingId;
      }

      id = R.id.date_7_selector;
      LinearLayout date7Selector = rootView.findViewById(id);
      if (date7Selector == null) {
        break missingId;
      }

      // Day labels are checked only after all fourteen date views, so a layout missing both
      // date_7_selector and day_1 reports date_7_selector.
      id = R.id.day_1;
      TextView day1 = rootView.findViewById(id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day_2;
      TextView day2 = rootView.findViewById(id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day_3;
      TextView day3 = rootView.findViewById(id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day_4;
      TextView day4 = rootView.findViewById(id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day_5;
      TextView day5 = rootView.findViewById(id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day_6;
      TextView day6 = rootView.findViewById(id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day_7;
      TextView day7 = rootView.findViewById(id);
      if (day7 == null) {
        break missingId;
      }

      // The month label and subtitle come last, so their absence is reported only when every date
      // and day view exists.
      id = R.id.month_info;
      TextView monthInfo = rootView.findViewById(id);
      if (monthInfo == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // Reached only after all 25 lookups. The argument order must match the constructor exactly:
      // many neighbouring parameters share the type TextView or LinearLayout, so a swap would
      // still compile and bind the wrong views.
      return new ViewWidgetBillCalendarBinding((RelativeLayout) rootView, billWidgetLayout,
          categoryIcon, contentIncomeList, date1, date1Selector, date2, date2Selector, date3,
          date3Selector, date4, date4Selector, date5, date5Selector, date6, date6Selector, date7,
          date7Selector, day1, day2, day3, day4, day5, day6, day7, monthInfo, subTitle);
    }
    // id still holds the last id tried, which is the missing one; getResourceName gives it as
    // package:id/entry, for example ending in id/month_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
