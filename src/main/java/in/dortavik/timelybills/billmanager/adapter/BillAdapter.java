/*
 * Binds a list of bill notifications to a RecyclerView, with an optional search header row at
 * adapter position 0 followed by one row per bill. Each bill row is built in onBindViewHolder,
 * which calls helpers to compose the title text, pick the due or overdue badge, choose the icon
 * and decide whether a week or month separator with a period total sits above it. Separator choice
 * depends on state kept across binds (lastItemMonth, lastItemWeek), so it is computed once per
 * item, in bind order, and stored on the model. Row and header clicks are forwarded through nested
 * listener interfaces to the callbacks given to the constructor.
 */
package in.dortavik.timelybills.billmanager.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import app.alerts.BillCategoryCache;
import app.alerts.ServiceProviderDao;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;
import app.util.UserSession;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Bills are shown as paid when billType is 2 or when an item's hasPaid flag is true; in the paid
 * case the paid date replaces the due date for labels and month grouping.
 */
public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; HEADER_VIEW
     * is used only at position 0 when displayHeader is true.
     */
    private static final int TRANSACTION_VIEW = 1;
    private static final int HEADER_VIEW = 2;
    private final Context context;
    /**
     * Held by reference, so changes made by the caller are seen here; bill index equals adapter
     * position minus one when the header row is shown.
     */
    private List<BillNotificationModel> billsList = null;
    private final int mLayoutResourceId;
    private String billCategorySelected = null;
    /**
     * Reused by setStyleBasedOnDueDate, which resets it to today's date with the time stripped on
     * every call before comparing due dates.
     */
    private Calendar currentCalendar = Calendar.getInstance();

    /**
     * Month and week of the last item that received a separator; they start at -1 so the first
     * dated item gets one, and they only change as items are bound for the first time.
     */
    private int lastItemMonth = -1, lastItemWeek = -1;
    /**
     * Values stored on each model through setSectionSeparatorType and compared in onBindViewHolder
     * to choose how the separator row is filled.
     */
    public static Integer SEPARATOR_SECTION_TYPE_NONE = 0,
            SEPARATOR_SECTION_TYPE_WEEK = 1,
            SEPARATOR_SECTION_TYPE_MONTH = 2;

    private static Logger LOGGER;
    /**
     * Read from the preference "enable_title_with_category" once in the constructor; when false, a
     * row that already shows a provider name leaves out the account title.
     */
    private Boolean enableTitleDisplay = false;
    private Boolean displaySectionSeparator = true;
    private boolean displayHeader = false;
    /**
     * Totals keyed by the Date returned by DateTimeUtil.getMonthStartDate; a lookup only hits when
     * the key is an equal Date, and only totals above zero are shown.
     */
    private HashMap<Date, Double> monthlyAmountMap = null;
    /**
     * Weekly totals keyed by DateTimeUtil.getStartOfWeek; insertion order matters because the last
     * key is treated as the latest week when adding the month prefix.
     */
    private LinkedHashMap<Date, Double> weeklyAmountMap = null;
    /**
     * When true, items due this week or next week (same year) get week separators instead of month
     * separators.
     */
    private Boolean showWeeklySection = false;
    /**
     * Null until the header's text watcher or cancel button first sets it; a non-empty value hides
     * separator totals and keeps the search row visible.
     */
    private String searchQuery=null;
    /**
     * Search field captured from the header holder when it is bound, so focusSearchBar can refocus
     * it later.
     */
    private EditText etSearchBar=null;
    /**
     * Type codes passed to HeaderItemClickCallbacks: 8 with the current text after each edit, 9
     * with null when the cancel icon is tapped.
     */
    public static final int BUTTON_TYPE_SEARCH=8, BUTTON_TYPE_SEARCH_CANCEL=9;

    private ListItemClickCallbacks mCallbacks = null;
    private HeaderItemClickCallbacks headerItemCallback = null;

    // billType 2 is the list of paid bills
    private int billType = 1;

    /**
     * Captured once when the adapter is built, so "this week" and "next week" labels stay fixed
     * for the adapter's lifetime even across midnight.
     */
    private Integer currentWeek = DateTimeUtil.getWeekOfYear(new Date(System.currentTimeMillis()));
    private Integer currentYear = DateTimeUtil.getYear(new Date(System.currentTimeMillis()));

    /**
     * Stores the data, callbacks and display options; the week, month and amount maps may be null,
     * in which case no separator totals are shown.
     */
    public BillAdapter(final Context context, final int layoutResourceId,
                       List<BillNotificationModel> data, Logger lLogger,
                       Boolean displaySectionSeparator,
                       Boolean showWeeklySection,
                       ListItemClickCallbacks listClickCallback,
                       HeaderItemClickCallbacks headerClickCallback,
                       int billType, HashMap<Date, Double> monthlyAmount,
                       LinkedHashMap<Date, Double> weeklyAmount, Boolean displayHeader) {
        this.context = context;
        this.mLayoutResourceId = layoutResourceId;
        this.billsList = data;
        this.mCallbacks = listClickCallback;
        this.headerItemCallback=headerClickCallback;
        lastItemMonth = -1;
        LOGGER = lLogger;
        this.displaySectionSeparator = displaySectionSeparator;
        // Read once here, so later preference changes need a new adapter to take effect.
        enableTitleDisplay = TimelyBillsApplication
                .getPreferenceValue("enable_title_with_category", false);
        this.billType = billType;
        this.monthlyAmountMap = monthlyAmount;
        this.weeklyAmountMap = weeklyAmount;
        this.showWeeklySection=showWeeklySection;
        this.displayHeader = displayHeader;
    }

    /**
     * Sets the row's day and month badge texts, their colour and the base icon from how the due
     * date compares with today, returning true only for an overdue unpaid bill so the caller can
     * paint a red circle behind the icon.
     */
    private boolean setStyleBasedOnDueDate(ViewHolder itemHolder, BillNotificationModel listItem, Calendar dueCalendar) {
        boolean isDrawableImageUsed = false;
        // Stripping the time lets an item due today at midnight compare equal, which selects the
        // "pay now" branch below.
        currentCalendar.setTime(DateTimeUtil.getDateWithoutTime(new Date(System.currentTimeMillis())));

        // Paid rows get only the paid icon here; their badge texts were already cleared by
        // onBindViewHolder. An unpaid row with a null due calendar is left untouched and returns
        // false.
        if (listItem.getHasPaid() != null && listItem.getHasPaid() || billType == 2) {

            itemHolder.image.setImageResource(R.drawable.icon_paid);

        } else {
            if (dueCalendar != null) {
                if (dueCalendar.getTime().before(currentCalendar.getTime())) {
                    isDrawableImageUsed = true;
                    // Day count comes from DateTimeUtil.getDaysPassed; the text uses the singular
                    // string only when the count is exactly 1.
                    Long daysPast = DateTimeUtil.getDaysPassed(currentCalendar.getTime(), dueCalendar.getTime());
                    itemHolder.dueDateDay.setText("\u203A");
                    if (daysPast == 1) {
                        itemHolder.dueDateMonth.setText(
                                daysPast.toString() + " " + context.getResources().getString(R.string.string_dayPast).toLowerCase());
                    } else {
                        itemHolder.dueDateMonth.setText(
                                daysPast.toString() + " " + context.getResources().getString(R.string.string_daysPast).toLowerCase());
                    }

                    itemHolder.image.setImageResource(R.drawable.icon_red_dollar);

                    itemHolder.dueDateMonth.setTextColor(IconUtils.getTextColorRed2(context, LOGGER));
                } else if (dueCalendar.getTime().after(currentCalendar.getTime())) {
                    // Adds each calendar's zone and DST offsets before dividing by 86,400,000,
                    // which measures local calendar days: if DST starts between today and a due
                    // date three days later, the raw gap is 71 hours, and the extra hour of DST
                    // offset on the later date restores 72 hours, giving 3. Integer division
                    // truncates, so a due time of 18:00 tomorrow (42 hours) still gives 1.
                    Long daysDue = ((dueCalendar.getTimeInMillis() + dueCalendar.get(Calendar.ZONE_OFFSET) + dueCalendar.get(Calendar.DST_OFFSET))
                            - (currentCalendar.getTimeInMillis() + currentCalendar.get(Calendar.ZONE_OFFSET) + currentCalendar.get(Calendar.DST_OFFSET))) / (24 * 60 * 60 * 1000);
                    itemHolder.dueDateDay.setText("\u203A" + " " + daysDue.toString());
                    if (daysDue == 1) {
                        itemHolder.dueDateMonth.setText(
                        		TimelyBillsApplication.getAppContext().getResources().getString(R.string.string_day).toLowerCase());
                    } else {
                        itemHolder.dueDateMonth.setText(
                                context.getResources().getString(R.string.string_day_s).toLowerCase());
                    }

                    itemHolder.dueDateMonth.setTextColor(IconUtils.getTextColorGrey2(context, LOGGER));

                    itemHolder.image.setImageResource(R.drawable.icon_yellow_white_dollar);

                } else {
                    // Reached only when the due instant equals today's stripped date exactly,
                    // since any later time of day counts as after.
                    itemHolder.dueDateDay.setText("\u203A");
                    itemHolder.dueDateMonth.setText(context.getResources().getString(R.string.string_pay) + " "+
                            context.getResources().getString(R.string.string_now).toLowerCase());

                    itemHolder.dueDateMonth.setTextColor(IconUtils.getTextColorRed2(context, LOGGER));

                    itemHolder.image.setImageResource(R.drawable.icon_red_dollar);
                }
            }
        }
        return isDrawableImageUsed;
    }

    /**
     * Applies the category's icon and circle background; background precedence is the red overdue
     * circle, then the category colour, then a named background drawable, and with none of these
     * the background stays cleared.
     */
    private void displayBillCategoryIcon(BillCategory billCategoryEntity, ImageView mImage, boolean isDrawableImageUsed) {
        try {
            // Null category or image leaves the view unchanged; the whole body is inside a catch,
            // so a lookup failure also leaves whatever was already set.
            if (mImage != null && billCategoryEntity != null) {
                String drawableImagePath = billCategoryEntity.getIconUrl();
                if (drawableImagePath != null && drawableImagePath.length() > 0) {
                    // Resolves the stored icon name to a drawable resource by name at runtime;
                    // getIdentifier returns 0 when no drawable has that name, which selects the
                    // generic dollar icon.
                    int drawableId = this.context.getResources().getIdentifier(
                            drawableImagePath, "drawable",
                            this.context.getPackageName());
                    if (drawableId != 0) {
                        mImage.setImageResource(drawableId);
                    } else {
                        mImage.setImageResource(R.drawable.icon_white_dollar);
                    }
                }
                // isDrawableImageUsed comes from setStyleBasedOnDueDate and is true only for
                // overdue unpaid bills.
                if (isDrawableImageUsed) {
                    mImage.setBackgroundResource(R.drawable.circle_red);
                } else if (billCategoryEntity.getIconColor() != null && billCategoryEntity.getIconColor().length() > 0) {
                    IconUtils.setCircleBackground(mImage, billCategoryEntity.getIconColor());
                } else if (billCategoryEntity.getIconBackground() != null && billCategoryEntity.getIconBackground().length() > 0) {
                    int drawableId = this.context.getResources().getIdentifier(
                            billCategoryEntity.getIconBackground(), "drawable",
                            this.context.getPackageName());
                    if (drawableId != 0) {
                        mImage.setBackgroundResource(drawableId);
                    }
                }
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * Builds the row title as provider name, then category name, then the account number, which
     * the code treats as the user's custom title. For example provider "City Water", category
     * "Utilities", title "Home" gives "City Water Utilities" when title display is off and "City
     * Water Utilities: Home" when it is on.
     */
    private String getServiceProviderInfo(BillNotificationModel listItem,
                                          BillCategory billCategoryEntity) {
        StringBuffer info = new StringBuffer("");
        String billCategoryName = null;
        boolean isProviderAdded = false;
        String serviceProviderName = null;
        // Provider ids of zero or below are treated as no provider; a provider whose name lookup
        // returns null adds nothing.
        if (listItem.getServiceProviderId() != null && listItem.getServiceProviderId() > 0) {

            serviceProviderName = ServiceProviderDao.getInstance().getProviderName(
                    listItem.getServiceProviderId());
            if (serviceProviderName != null) {
                info.append(serviceProviderName + " ");
                isProviderAdded = true;
            }
        }
        if (billCategoryEntity != null) {
            billCategoryName = billCategoryEntity.getName();
            // The built-in "others" category name is compared case-insensitively against the
            // localized string and left out of the title.
            if (billCategoryName != null
                    && !billCategoryName.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.bill_category_type_others))) {
                info.append(billCategoryName);
            }
        }

        if (listItem.getAccountNumber() != null && listItem.getAccountNumber().length() > 0) {
            // With a provider shown and title display off, the title is dropped and the provider
            // plus category text is returned.
            if (isProviderAdded && info.length() > 0) {
                if(enableTitleDisplay == null || !enableTitleDisplay){
                    return info.toString();
                }
            }
            // Case-insensitive match against the category name avoids showing a title that repeats
            // the category, as in "Utilities: utilities".
            if (billCategoryName != null && listItem.getAccountNumber().equalsIgnoreCase(billCategoryName)) {
                // if user added custom title with same as category then it will not append category again

            } else {
                // if user added custom title with different category or user not added custom title then append title
                // with category
                if (info.length() > 0) {
                    info.append(": " + listItem.getAccountNumber());
                } else {
                    info.append(listItem.getAccountNumber());
                }
            }
        }

        return info.toString();
    }

    /**
     * Decides whether this item starts a new section by comparing its week or month with the last
     * one seen; it updates lastItemWeek or lastItemMonth as a side effect, so it must be called
     * once per item in list order, which the caching in onBindViewHolder ensures.
     */
    private Integer isSectionSeparatorNeeded(final BillNotificationModel billNotificationModel) {
        Date dueDate = null;
        Integer month = -1, year = null, week = -1;
        Integer flag = SEPARATOR_SECTION_TYPE_NONE;

        // Paid lists group by paid date; otherwise the due date is used. With neither date, month
        // stays -1 and matches the initial lastItemMonth, so such an item opens no section.
        if (billNotificationModel != null && billNotificationModel.getPaidDate() != null && billType == 2) {
            dueDate = billNotificationModel.getPaidDate();
            month = DateTimeUtil.getMonthOfYear(billNotificationModel.getPaidDate());
        } else if (billNotificationModel != null && billNotificationModel.getBillDueDate() != null) {
            dueDate = billNotificationModel.getBillDueDate();
            month = DateTimeUtil.getMonthOfYear(billNotificationModel.getBillDueDate());
        }
        week = DateTimeUtil.getWeekOfYear(dueDate);
        year = DateTimeUtil.getYear(dueDate);

        // Week grouping applies only to this week and next week of the current year; every other
        // date falls through to month grouping. For example with currentWeek 10, a bill in week 11
        // of the same year opens a "next week" section and one in week 12 opens a month section.
        if(showWeeklySection && ((currentWeek == week && currentYear.intValue() == year.intValue()) || (currentWeek+1 == week && currentYear.intValue() == year.intValue()))){

            // A week change does not update lastItemMonth, so the first later-dated item still
            // opens its month section even if its month matches the week section's month.
            if (lastItemWeek != week) {
                flag=SEPARATOR_SECTION_TYPE_WEEK;
                lastItemWeek = week;
            }
        } else {
            if (month != lastItemMonth) {
                flag = SEPARATOR_SECTION_TYPE_MONTH;
                lastItemMonth = month;
            }
        }

        return flag;
    }



    /**
     * Position is an index into billsList itself, not an adapter position; any failure, such as an
     * out-of-range index, a null list or a null id, returns null.
     */
    public String getBillNotificationId(int position) {
        String billIdStr = null;
        try {
            BillNotificationModel listItem = billsList.get(position);
            billIdStr = listItem.getId().toString();
        } catch (Exception ex) {
        }

        return billIdStr;
    }

    /**
     * Header row counts as one extra item, so with the header on and 5 bills the count is 6; a
     * null or empty list with the header on gives 1.
     */
    @Override
    public int getItemCount() {
        int baseItemCount = 0;
        if (displayHeader) {
            // additional one row for header
            baseItemCount = baseItemCount + 1;
        }
        if (billsList != null && billsList.size() > 0) {
            baseItemCount = baseItemCount + billsList.size();
        }
        return baseItemCount;
    }

    /**
     * Only position 0 can be the header, and only when displayHeader is true; every other position
     * is a bill row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0 && displayHeader ) {
            // first view will be header view
            viewType = HEADER_VIEW;
        } else {
            viewType = TRANSACTION_VIEW;
        }
        return viewType;
    }

    /**
     * Fully rebinds every view a bill row uses, since holders are recycled and any view not reset
     * here would keep the previous row's state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            // Adapter position 3 with a header maps to bill index 2.
            int billsPosition = position;
            if (displayHeader) {
                billsPosition = billsPosition - 1;
            }
            BillNotificationModel listItem = this.billsList.get(billsPosition);
            if (listItem != null) {

                // Category is looked up from the cache with the category id and both user ids, and
                // may be null; the helpers below check for that.
                BillCategory billCategory = BillCategoryCache.getInstance().findCategory(
                        listItem.getBillCategoryId(), listItem.getCreatedUserId(), listItem.getUserId());

                // Stored on the holder so a click can report the bill id; itemType is always 1 for
                // bill rows.
                itemHolder.itemId = listItem.getId().toString();
                itemHolder.itemType = 1;
                // Set bill/transaction category
                itemHolder.accountInfo.setText(getServiceProviderInfo(listItem, billCategory));
                // Stays null when the bill has no due date, in which case setStyleBasedOnDueDate
                // leaves the badge unchanged.
                Calendar tmpDueCal = null;
                if (listItem.getBillDueDate() != null) {
                    tmpDueCal = Calendar.getInstance();
                    tmpDueCal.setTime(listItem.getBillDueDate());
                    itemHolder.dueDate.setText(DateTimeUtil.formatDateShort(listItem.getBillDueDate()));
                    itemHolder.dueDate.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.txtColourGrey));
                }

                // Paid rows show the paid date instead of the due date and have their badge texts
                // blanked; setStyleBasedOnDueDate then sets only the paid icon, so the blanks
                // remain.
                if ((listItem.getHasPaid() != null && listItem.getHasPaid()) || billType == 2) {
                    if (listItem.getPaidDate() != null) {
                        String paidStr = context.getResources().getString(R.string.string_paid) + " " +
                                DateTimeUtil.formatDateShort(listItem.getPaidDate());
                        itemHolder.dueDate.setText(paidStr);
                        itemHolder.dueDate.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.txtColourGrey));
                    }
                    itemHolder.dueDateDay.setText("");
                    itemHolder.dueDateMonth.setText("");
                }

                // Operator precedence groups this as billType 2, or a non-null amount paid
                // together with hasPaid true; a paid bill with no amount paid falls through to the
                // due-amount branch.
                if (billType == 2
                        || listItem.getAmountPaid() != null &&
                        (listItem.getHasPaid() != null && listItem.getHasPaid())) {
                    Double amountDue = 0.0;
                    // Shows the amount paid when it is non-zero, else a non-negative amount due,
                    // else 0.00.
                    if (listItem.getAmountPaid() != null && listItem.getAmountPaid() != 0) {
                        amountDue = listItem.getAmountPaid();
                    } else if (listItem.getBillAmountDue() != null && listItem.getBillAmountDue() >= 0) {
                        amountDue = listItem.getBillAmountDue();
                    }
                    itemHolder.amountInfo.setText(CurrencyFormatter.getCurrencySymbol()
                            + CurrencyFormatter.formatTwoDecimal(amountDue));
                    itemHolder.amountInfo.setVisibility(View.VISIBLE);
                }else if (listItem.getBillAmountDue() != null && listItem.getBillAmountDue() > 0.0) {
                    Double amountDue = listItem.getBillAmountDue();
                    if (listItem.getAmountPaid() != null && listItem.getAmountPaid() != 0) {
                        amountDue = listItem.getBillAmountDue() - listItem.getAmountPaid();
                    }
                    itemHolder.amountInfo.setText(CurrencyFormatter.getCurrencySymbol()
                            + CurrencyFormatter.formatTwoDecimal(amountDue));
                    itemHolder.amountInfo.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.amountInfo.setVisibility(View.GONE);
                }

                // Clears any circle background left from a recycled row before this row's
                // background is chosen.
                itemHolder.image.setBackgroundResource(0);
                // Sets the base icon first; the provider logo or category icon below may replace
                // the image but keep using the returned overdue flag.
                boolean isDrawableImageUsed = setStyleBasedOnDueDate(itemHolder, listItem, tmpDueCal);


                if (billType == 2 || (listItem.getHasPaid() != null && listItem.getHasPaid())) {
                    itemHolder.statusIcon.setImageResource(R.drawable.icon_paid);
                    itemHolder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.statusIcon.setVisibility(View.GONE);
                }

                // Provider logo takes precedence over the category icon; when a logo is set, no
                // category background is applied.
                if (listItem.getServiceProviderId() != null && listItem.getServiceProviderId() > 0) {
                    String logo = ServiceProviderDao.getInstance().getProviderLogoUrl(listItem.getServiceProviderId());
                    if (logo != null && logo.length() > 0) {

                        try {
                            // Logo names are first resolved as bundled drawables; a 0 id hands the
                            // name to IconUtils.displayServiceProviderIcon2.
                            int drawableId = context.getResources().getIdentifier(
                                    logo, "drawable",
                                    context.getPackageName());
                            if (drawableId != 0) {
                                itemHolder.image.setImageResource(drawableId);
                            } else {
                                IconUtils.displayServiceProviderIcon2(logo, itemHolder.image, context, LOGGER);
                            }
                        } catch (Throwable ex) {
                            // Any failure while applying the logo falls back to the category icon.
                            displayBillCategoryIcon(billCategory, itemHolder.image, isDrawableImageUsed);
                        }
                    } else if (listItem.getBillCategoryId() != null) {
                        displayBillCategoryIcon(billCategory, itemHolder.image, isDrawableImageUsed);
                    }
                } else if (listItem.getBillCategoryId() != null) {
                    displayBillCategoryIcon(billCategory, itemHolder.image, isDrawableImageUsed);
                }

                // Any of the three recurring ids marks the bill as recurring; recurringId counts
                // only when above zero.
                if (listItem.getRecurringServerId() != null || listItem.getRecurringIdLong() != null || (listItem.getRecurringId() != null && listItem.getRecurringId() > 0)) {
                    itemHolder.recurringIcon.setImageResource(R.drawable.icon_recurring_grey);
                    itemHolder.recurringIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.recurringIcon.setVisibility(View.GONE);
                }

                // bill auto paid icon display
                if (listItem.getAutoPaid() != null && listItem.getAutoPaid()) {
                    itemHolder.autoPaidIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.autoPaidIcon.setVisibility(View.GONE);
                }

                // When UserSession reports the bill as not visible, the creator's user badge is
                // bound into the row; otherwise the user row is hidden.
                if(!UserSession.isBillNotificationVisible(listItem)) {
                    IconUtils.bindUserById(listItem.getCreatedUserId(), itemHolder.userInfoLayout, itemHolder.userInitialsBox, itemHolder.userInitials, itemHolder.userIcon, context);
                }else{
                    itemHolder.userInfoLayout.setVisibility(View.GONE);
                }

                // Separator views may be missing from the item layout, since findViewById returns
                // null for ids it doesn't contain, hence the null checks before use.
                if (displaySectionSeparator != null
                        && displaySectionSeparator) {
                    // Result is cached on the model so rebinding a scrolled-back row reuses the
                    // first decision instead of rerunning the stateful check with later lastItem
                    // values.
                    if (listItem.getSectionSeparatorType() == null) {
                        listItem.setSectionSeparatorType(isSectionSeparatorNeeded(listItem));
                    }
                    if (listItem.getSectionSeparatorType() != null&& listItem.getSectionSeparatorType() == SEPARATOR_SECTION_TYPE_WEEK) {
                        if (itemHolder.separatorSection != null) {
                            itemHolder.separatorSection.setVisibility(View.VISIBLE);
                        }
                        Integer week = -1, year = null;
                        Date startDateOfWeek=null, selectedDate=listItem.getBillDueDate();

                        week = DateTimeUtil.getWeekOfYear(selectedDate);
                        year = DateTimeUtil.getYear(selectedDate);
                        // Weekly totals are looked up with the start date of the due date's week,
                        // which must equal a key in weeklyAmountMap.
                        startDateOfWeek=DateTimeUtil.getStartOfWeek(selectedDate);

                        // Only this-week and next-week sections are ever typed as week separators,
                        // so these two labels cover every case reached here.
                        if(currentWeek == week && currentYear.intValue() == year) {
                            itemHolder.separatorMonth.setText(context.getResources().getString(R.string.label_this_week));
                        }else if(currentWeek+1 == week && currentYear.intValue() == year) {
                            itemHolder.separatorMonth.setText(context.getResources().getString(R.string.label_next_week));
                        }

                        // Totals cover the whole list, so they are hidden while a search query is
                        // active.
                        if(this.searchQuery!=null && this.searchQuery.length()>0){
                            itemHolder.separatorAmount.setVisibility(View.GONE);
                        }else
                        if(this.weeklyAmountMap!=null && this.weeklyAmountMap.containsKey(startDateOfWeek)
                                && this.weeklyAmountMap.get(startDateOfWeek)> 0.0){
                            if (itemHolder.separatorAmount != null) {
                                itemHolder.separatorAmount.setText(CurrencyFormatter.getCurrencySymbol() + " "
                                        + CurrencyFormatter.formatTwoDecimal(this.weeklyAmountMap.get(startDateOfWeek)));
                                itemHolder.separatorAmount.setVisibility(View.VISIBLE);
                            }
                        }else{
                            itemHolder.separatorAmount.setVisibility(View.GONE);
                        }
                    } else if (listItem.getSectionSeparatorType() != null
                            && listItem.getSectionSeparatorType() == SEPARATOR_SECTION_TYPE_MONTH) {
                        if (itemHolder.separatorSection != null) {
                            itemHolder.separatorSection.setVisibility(View.VISIBLE);
                        }
                        if (itemHolder.separatorMonth != null) {
                            Date selectedDate=null;
                            // Month label uses the paid date for paid bills, matching the date
                            // used when the separator type was chosen.
                            if((listItem.getPaidDate() != null
                                    && listItem.getHasPaid() != null && listItem.getHasPaid())
                                    || billType == 2){
                                selectedDate=listItem.getPaidDate();
                            }else{
                                selectedDate=listItem.getBillDueDate();
                            }
                            if(selectedDate!=null) {
                                String prefix="";
                                // If the month of the latest week in weeklyAmountMap matches this
                                // section's month and year, the label gets the "next in" prefix,
                                // for example a month section for March when the last weekly key
                                // falls in March.
                                if(weeklyAmountMap!=null && weeklyAmountMap.size()>0){
                                    // last week start date in the weekly map
                                    Date nextWeekStartDate=null;
                                    // Keeps the last key in iteration order, which for a
                                    // LinkedHashMap is the most recently inserted week.
                                    for(Map.Entry<Date, Double> entry:this.weeklyAmountMap.entrySet()){
                                        nextWeekStartDate=entry.getKey();
                                    }
                                    if(nextWeekStartDate!=null &&
                                            (DateTimeUtil.getMonthOfYear(nextWeekStartDate).intValue()==DateTimeUtil.getMonthOfYear(selectedDate).intValue())
                                            && DateTimeUtil.getYear(nextWeekStartDate).intValue()==DateTimeUtil.getYear(selectedDate).intValue()){
                                        prefix = context.getResources().getString(R.string.label_next_in)+" ";
                                    }
                                }

                                itemHolder.separatorMonth.setText(prefix + DateTimeUtil.formatMonthWithYear(selectedDate));
                                // Monthly totals are keyed by the first day of the month, so the
                                // lookup uses the same normalization.
                                Date monthStartDate = DateTimeUtil.getMonthStartDate(selectedDate);

                                if(this.searchQuery!=null && this.searchQuery.length()>0){
                                    itemHolder.separatorAmount.setVisibility(View.GONE);
                                }else
                                if(this.monthlyAmountMap!=null && this.monthlyAmountMap.containsKey(monthStartDate)
                                        && this.monthlyAmountMap.get(monthStartDate)> 0.0){
                                    if (itemHolder.separatorAmount != null) {
                                        itemHolder.separatorAmount.setText(CurrencyFormatter.getCurrencySymbol() + " "
                                                + CurrencyFormatter.formatTwoDecimal(this.monthlyAmountMap.get(monthStartDate)));
                                        itemHolder.separatorAmount.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    itemHolder.separatorAmount.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        if (itemHolder.separatorSection != null) {
                            itemHolder.separatorSection.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (itemHolder.separatorSection != null) {
                        itemHolder.separatorSection.setVisibility(View.GONE);
                    }
                }
            }

        } else if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder itemHolder = (HeaderViewHolder) holder;
            // Search row appears once the list has more than 10 bills or while a query is active,
            // so filtering down to few results does not hide the search field.
            if((searchQuery!=null && searchQuery.length()>0) || (this.billsList!=null && this.billsList.size()>10)){
                itemHolder.searchRow.setVisibility(View.VISIBLE);
                // Kept so focusSearchBar can restore focus after the list refreshes.
                etSearchBar = itemHolder.etSearch;
                if(searchQuery!=null && searchQuery.length()>0){
                    itemHolder.etSearch.requestFocus();
                }
                // Listeners are added only while searchQuery is still null, that is before any
                // text change or cancel has set it; after that, rebinding the header adds none.
                if(searchQuery==null){
                    itemHolder.searchCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Setting an empty string rather than null stops the listeners being
                            // attached again on the next header bind.
                            searchQuery="";
                            itemHolder.etSearch.setText(null);
                            itemHolder.etSearch.clearFocus();
                            headerItemCallback.onHeaderItemClick(BUTTON_TYPE_SEARCH_CANCEL,null);
                        }
                    });
                    itemHolder.etSearch.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every edit, including one that empties the field, sends
                            // BUTTON_TYPE_SEARCH with the current text to the header callback.
                            searchQuery=s.toString();

                            if (searchQuery != null && searchQuery.length() >= 0) {
                                if(headerItemCallback!=null) {
                                    headerItemCallback.onHeaderItemClick(BUTTON_TYPE_SEARCH, searchQuery);
                                }
                                itemHolder.searchCancel.setVisibility(View.VISIBLE);

                            }
                            // Cancel icon is shown after the callback and hidden again when the
                            // field becomes empty.
                            if(searchQuery == null || searchQuery.length()==0)
                            {
                                itemHolder.searchCancel.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }  else {
                itemHolder.searchRow.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Header rows always use listview_bills_header; bill rows use the layout id given to the
     * constructor. Both holders forward clicks to the adapter callbacks, which may be null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType==HEADER_VIEW){
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_bills_header, viewGroup, false);
            return  new HeaderViewHolder(v, new HeaderViewHolder.HeaderItemClickListener() {
                @Override
                public void onHeaderItemClick(Integer type, String text) {
                    if(headerItemCallback!=null){
                        headerItemCallback.onHeaderItemClick(type, text);
                    }
                }
            });
        }else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId, viewGroup, false);
            return new ViewHolder(v, new ViewHolder.ViewHolderClickListener() {
                @Override
                public void onViewItemClick(String itemId, Integer itemType) {
                    if(mCallbacks != null){
                        mCallbacks.onListItemClick(itemId,itemType);
                    }
                }
            });
        }
    }


    /**
     * Caches the views of one bill row and reports clicks with the bill id and type set during
     * binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView accountInfo;
        public TextView amountInfo;
        public TextView dueDate;
        public TextView smsMarker;
        public ImageView image;
        public ImageView recurringIcon;
        public ImageView statusIcon;

        public TextView dueDateDay;
        public TextView dueDateMonth;
        public LinearLayout dueDateLeftBox;

        public LinearLayout separatorSection;
        public TextView separatorMonth;
        public TextView separatorAmount;

        public ImageView autoPaidIcon;

        public TextView userInitials;
        public ImageView userIcon;
        public LinearLayout userInitialsBox;
        public LinearLayout userInfoLayout;


        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view
        // holder

        public LinearLayout viewLayout;

        /**
         * Set by onBindViewHolder; a click before any bind reports nulls.
         */
        public String itemId;
        public Integer itemType;

        public ViewHolder.ViewHolderClickListener mListener;

        public interface ViewHolderClickListener{
            public void onViewItemClick(String itemId,Integer itemType);
        }


        /**
         * Views absent from the inflated layout are left null; callers check only the separator
         * views and the click layout before using them.
         */
        public ViewHolder(View v, ViewHolderClickListener listener) {
            super(v);
            mListener = listener;
            accountInfo = (TextView) v.findViewById(R.id.account_info);

            amountInfo = (TextView) v.findViewById(R.id.amount_info);
            dueDate = (TextView) v.findViewById(R.id.due_date);
            image = (ImageView) v.findViewById(R.id.service_provider_icon);
            recurringIcon = (ImageView) v.findViewById(R.id.recurring_icon);
            statusIcon = (ImageView) v.findViewById(R.id.status_icon);

            dueDateDay = (TextView) v.findViewById(R.id.due_date_day1);
            dueDateMonth = (TextView) v.findViewById(R.id.due_date_month);

            dueDateLeftBox = (LinearLayout) v.findViewById(R.id.due_date_leftbox);

            separatorSection = (LinearLayout) v.findViewById(R.id.separator_section);
            separatorMonth = (TextView) v.findViewById(R.id.separator_month);
            separatorAmount = (TextView) v.findViewById(R.id.separator_amount);

            autoPaidIcon = (ImageView) v.findViewById(R.id.auto_paid_icon);

            userInitials = (TextView) v.findViewById(R.id.user_initials_info);
            userIcon = (ImageView) v.findViewById(R.id.user_icon);
            userInitialsBox = (LinearLayout) v.findViewById(R.id.user_initials_box);
            userInfoLayout = (LinearLayout) v.findViewById(R.id.user_row);

            viewLayout = (LinearLayout) v.findViewById(R.id.listItemLayout);
            // Without a listItemLayout view the row does not respond to clicks.
            if(viewLayout != null){
                viewLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if(mListener != null){
                mListener.onViewItemClick(itemId, itemType);
            }
        }
    }

    /**
     * Holds the search row views; its click handler does nothing, and search events are wired by
     * the adapter in onBindViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout viewLayout;
        public LinearLayout searchRow;
        public EditText etSearch;
        public ImageView searchCancel;

        public Integer itemType;
        public HeaderItemClickListener mListener;

        public interface HeaderItemClickListener{
            public void onHeaderItemClick(Integer type, String query);
        }

        public HeaderViewHolder(View view,HeaderItemClickListener listener) {
            super(view);
            mListener = listener;

            searchRow = (LinearLayout) view.findViewById(R.id.search_bar);
            etSearch = (EditText) view.findViewById(R.id.etSearchBar);
            searchCancel = (ImageView) view.findViewById(R.id.cancel_search);
            viewLayout = (LinearLayout) view.findViewById(R.id.listItemLayout);
            if(viewLayout != null){
                viewLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Receives the bill id and item type stored on the clicked row's holder.
     */
    public interface ListItemClickCallbacks{
        public void onListItemClick(String itemId, int itemType);
    }

    /**
     * Receives search text changes and cancel taps, distinguished by BUTTON_TYPE_SEARCH and
     * BUTTON_TYPE_SEARCH_CANCEL.
     */
    public interface HeaderItemClickCallbacks{
        public void onHeaderItemClick(Integer clickType, String text);
    }

    /**
     * Refocuses the stored search field only when a query is active and the field is on screen;
     * any exception is ignored.
     */
    public void focusSearchBar()
    {
        try{
            if(searchQuery!=null && searchQuery.length()>0) {
                if (etSearchBar != null && etSearchBar.isShown()) {
                    etSearchBar.requestFocus();
                }
            }

        }catch (Throwable t){

        }
    }
}
