/*
 * Binds the small bill calendar layout in the same way as the full calendar binding, but without
 * the seven day labels. inflate loads the layout, and bind fetches 18 child views by id: a
 * container, an icon, seven date labels with their selector layouts, a month label and a subtitle.
 * The private constructor stores these together with the root. contentIncomeList is the root
 * RelativeLayout cast in bind, not a found child. The first lookup that returns null ends bind
 * with a NullPointerException carrying that id's resource name.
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

public final class ViewWidgetBillCalendarSmallBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also stores this same object as contentIncomeList.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout billWidgetLayout;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Refers to the root itself, so it is never a distinct child of rootView.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  /**
   * date1 to date7 and their selectors come from the date_N and date_N_selector ids with the same
   * index N, for example date_6 and date_6_selector for date6 and date6Selector.
   */
  @NonNull
  public final TextView date1;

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

  @NonNull
  public final TextView monthInfo;

  @NonNull
  public final TextView subTitle;

  /**
   * Private, so only bind creates instances, and only once every argument is known to be non-null.
   */
  private ViewWidgetBillCalendarSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout billWidgetLayout, @NonNull ImageView categoryIcon,
      @NonNull RelativeLayout contentIncomeList, @NonNull TextView date1,
      @NonNull LinearLayout date1Selector, @NonNull TextView date2,
      @NonNull LinearLayout date2Selector, @NonNull TextView date3,
      @NonNull LinearLayout date3Selector, @NonNull TextView date4,
      @NonNull LinearLayout date4Selector, @NonNull TextView date5,
      @NonNull LinearLayout date5Selector, @NonNull TextView date6,
      @NonNull LinearLayout date6Selector, @NonNull TextView date7,
      @NonNull LinearLayout date7Selector, @NonNull TextView monthInfo,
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
    this.monthInfo = monthInfo;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetBillCalendarSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // The new view has no parent and is not attached; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetBillCalendarSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is done with addView below. That call needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_widget_bill_calendar_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetBillCalendarSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this labeled block, skipping the return. id is left
    // naming the view that was not found.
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

      // The cast sets no id and needs no lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, once bill_widget_layout and category_icon have been found.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      // Each date label is checked before its selector, index by index, so the reported id is the
      // earliest one missing in that order.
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

      // month_info and sub_title are checked after all fourteen date views, so with date_1 and
      // sub_title both missing, date_1 is named.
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

      // Reached only after all 18 lookups. Arguments must stay in the constructor's order, because
      // adjacent TextView and LinearLayout parameters could be swapped without a compile error.
      return new ViewWidgetBillCalendarSmallBinding((RelativeLayout) rootView, billWidgetLayout,
          categoryIcon, contentIncomeList, date1, date1Selector, date2, date2Selector, date3,
          date3Selector, date4, date4Selector, date5, date5Selector, date6, date6Selector, date7,
          date7Selector, monthInfo, subTitle);
    }
    // getResourceName turns the failed id into package:id/entry form, for example ending in
    // id/sub_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
