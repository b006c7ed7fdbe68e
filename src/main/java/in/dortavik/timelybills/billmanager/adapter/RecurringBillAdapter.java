/*
 * Shows saved recurring bills as RecyclerView rows, one per RecurringNotificationModel in the list
 * the caller passes in. Each bind builds a provider/category/account caption, a repeat summary and
 * an amount. It picks an icon in a fixed order of fallbacks, then asks BillService for the next or
 * the final generated bill to fill an optional date row. Row taps go from ViewHolder.onClick
 * through an inner listener made in onCreateViewHolder to the caller's ListItemClickCallbacks,
 * carrying the id and type stored on the holder at bind time. Holders are recycled, so every bind
 * resets the views whose state can differ between rows.
 */
package in.dortavik.timelybills.billmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import app.alerts.BillCategoryCache;
import app.alerts.ServiceProviderDao;
import app.bill.BillService;
import app.bills.notify.BillNotificationHelper;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;
import app.util.UserSession;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter for displaying the list of recurring bills.
 */
public class RecurringBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate nothing itself, but to look up drawables by name and to pass to the
     * IconUtils helpers.
     */
    private final Context context;
    /**
     * Row layout inflated for every holder; it must contain the ids ViewHolder looks up, or those
     * fields stay null.
     */
    private final int mLayoutResourceId;
    /**
     * The caller's list is stored as given, so the caller must notify the adapter after changing
     * it.
     */
    private List<RecurringNotificationModel> recurringBillsList = null;
    private BillService billNotificationDS;
    private Calendar currentCalendar = Calendar.getInstance();
    /**
     * Set once, when the adapter is built, from DateTimeUtil.getDayEndDate of that moment. Both
     * the next-due and last-due checks compare against it, so an adapter kept past that day keeps
     * the old cut-off.
     */
    private Date currentDayStart = DateTimeUtil.getDayEndDate(new Date(System.currentTimeMillis()));

    /**
     * Lets the hosting screen react to a tapped row; rows from this adapter always report viewType
     * 2.
     */
    public interface ListItemClickCallbacks {

        void onListItemClick(String listItemId, int viewType);
    }
    /**
     * May be null, in which case taps are ignored.
     */
    private ListItemClickCallbacks mCallbacks = null;

    public RecurringBillAdapter(Context context, int layoutResourceId, List<RecurringNotificationModel> billModels, ListItemClickCallbacks callbacks) {
        this.context = context;
        this.mLayoutResourceId = layoutResourceId;
        this.recurringBillsList = billModels;
        this.mCallbacks = callbacks;
    }

    /**
     * Sets the icon and background from the cached category. A name that matches no drawable falls
     * back to the dollar icon, and an unknown category gets the recurring icon. Any error is
     * swallowed, leaving the view as it was.
     */
    private void displayBillCategoryIcon(Integer billCategoryId, ImageView imageView){
        if(imageView!=null && billCategoryId!=null) {
            try {
                BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(billCategoryId);
                if (billCategory != null) {
                    String iconUrl = billCategory.getIconUrl();
                    if (iconUrl != null && iconUrl.length() > 0) {
                        int resourceId = context.getResources().getIdentifier(iconUrl, "drawable",
                                context.getPackageName());
                        if (resourceId != 0) {
                            imageView.setImageResource(resourceId);
                        } else {
                            imageView.setImageResource(R.drawable.icon_white_dollar);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.icon_white_dollar);
                    }
                    // A non-empty icon colour wins over a named background drawable. A background
                    // name that matches no drawable sets nothing, so the caller must have cleared
                    // the old background.
                    if(billCategory.getIconColor()!=null && billCategory.getIconColor().length()>0){
                        IconUtils.setCircleBackground(imageView,billCategory.getIconColor());

                    }else if(billCategory.getIconBackground()!=null && billCategory.getIconBackground().length()>0){
                        int bgResourceId = context.getResources().getIdentifier(billCategory.getIconBackground(), "drawable",
                                context.getPackageName());
                        if (bgResourceId != 0) {
                            imageView.setBackgroundResource(bgResourceId);
                        }
                    }
                } else {
                    imageView.setImageResource(R.drawable.icon_recurring);
                }
            }catch (Throwable t){
            }
        }
    }

    /**
     * Builds the caption as provider name plus a space, then the category name, then the account
     * number. Example: provider "City Gas", category "Utilities", account "A1" gives "City Gas
     * Utilities: A1". With only the provider it gives "City Gas : A1", and with nothing else it
     * gives "A1".
     */
    private String getServiceProviderInfo(RecurringNotificationModel billModel) {

        StringBuffer buffer = new StringBuffer("");

        if (billModel.getServiceProviderId() != null && billModel.getServiceProviderId() > 0) {
            String spName = ServiceProviderDao.getInstance().getProviderName(billModel.getServiceProviderId());
            if (spName != null && spName.length() > 0) {
                buffer.append(spName + " ");
            }
        }

        String billCategoryName = null;

        // The default category and one whose name matches the "others" string, ignoring case, add
        // no text, though billCategoryName is still set for the check below.
        if (billModel.getBillCategoryId() != null && billModel.getBillCategoryId() > 0 &&
                (billModel.getBillCategoryId() != BillCategoryCache.getDefaultCategoryId())) {
            billCategoryName = BillCategoryCache.getInstance().getCategoryName(billModel.getBillCategoryId());
            if (billCategoryName != null && !billCategoryName
                    .equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.bill_category_type_others))) {
                buffer.append(billCategoryName);
            }
        }

        // The account number is skipped when it equals the category name ignoring case. For
        // example, category "Utilities" with account "utilities" gives just "Utilities".
        if (billModel.getAccountNumber() != null && billModel.getAccountNumber().length() > 0) {
            if (buffer.length() <= 0) {
                buffer.append(billModel.getAccountNumber());
            } else if (buffer.length() > 0 && (billCategoryName == null || !billModel.getAccountNumber().equalsIgnoreCase(billCategoryName))) {
                if (buffer.length() > 0) {
                    buffer.append(": " + billModel.getAccountNumber());
                } else {
                    buffer.append(billModel.getAccountNumber());
                }

            }
        }
        return buffer.toString();
    }

    /**
     * Fills the due-date views only for repeating bills. For the NO_REPEAT value or a null
     * category id, these three views keep whatever a recycled holder last showed.
     */
    private void setRecurringCategoryInfo(ViewHolder viewHolder, RecurringNotificationModel billModel, Calendar dueDateCalendar) {

        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        String arrowString = TimelyBillsApplication.getAppContext().getString(R.string.string_rightarrow);
        if (billModel.getRecurringCategoryId() != null &&
                (NotificationRepeatCategory.NO_REPEAT.getCategoryValue() != billModel.getRecurringCategoryId())) {

            String recurringDisplayText = BillNotificationHelper.getRecurringSummary(billModel);
            viewHolder.dueDate.setText(recurringDisplayText);

            // Must run before getRecurringDayText is read, since it fills that value on the model.
            BillNotificationHelper.updateRecurringDayText(billModel);
            if (billModel.getRecurringDayText() != null) {
                viewHolder.dueDateDay.setText(arrowString + " " + billModel.getRecurringDayText().toString());
            } else {
                // A single space rather than an empty string keeps the TextView's text non-empty.
                viewHolder.dueDateDay.setText(" ");
            }
            viewHolder.dueDateMonth.setVisibility(View.GONE);
        }
        if(billModel.getHasExpired()!=null && billModel.getHasExpired().booleanValue()){
        }
    }

    /**
     * Created lazily on first bind and reused for the adapter's lifetime.
     */
    protected BillService getBillNotificationDS() {
        if (billNotificationDS == null) {
            billNotificationDS = new BillService();
        }
        return billNotificationDS;
    }

    /**
     * Returns null instead of throwing when the list is null, the position is out of range or the
     * id is null.
     */
    public String getBillNotificationId(int position) {
        String billNotificationId = null;
        try {
            RecurringNotificationModel billModel = recurringBillsList.get(position);
            billNotificationId = billModel.getId().toString();
        } catch (Exception e) {
        }
        return billNotificationId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data is ready.
        if (recurringBillsList != null && recurringBillsList.size() > 0) {
            return recurringBillsList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left unbound.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            RecurringNotificationModel billModel = recurringBillsList.get(position);
            if (billModel != null) {

                // Stored on the holder so a later tap reports this row; getId() must not be null
                // or binding throws.
                viewHolder.itemId = billModel.getId().toString();
                viewHolder.itemType = 2;
                viewHolder.accountInfo.setText(getServiceProviderInfo(billModel));
                Calendar dueDateCalendar = Calendar.getInstance();

                if (billModel.getBillDueDate() != null) {
                    dueDateCalendar.setTime(billModel.getBillDueDate());
                }
                setRecurringCategoryInfo(viewHolder, billModel, dueDateCalendar);
                if (billModel.getBillAmountDue() != null) {
                    viewHolder.amountInfo.setText(CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal(billModel.getBillAmountDue()));
                } else {
                    viewHolder.amountInfo.setText("");
                }

                // Clears a background left by displayBillCategoryIcon on a recycled holder before
                // any new icon is chosen.
                viewHolder.image.setBackgroundResource(0);
                // Icon order: provider logo as a bundled drawable, then
                // IconUtils.displayServiceProviderIcon2 for a logo name with no drawable, then the
                // category icon, then the generic recurring icon. A provider id with no logo name
                // falls through to the category.
                if (billModel.getServiceProviderId() != null) {
                    try {
                        String spLogo = ServiceProviderDao.getInstance().getProviderLogoUrl(billModel.getServiceProviderId());
                        if (spLogo != null) {
                            int resourceId = context.getResources().getIdentifier(spLogo, "drawable",
                                    context.getPackageName());
                            if (resourceId != 0) {
                                viewHolder.image.setImageResource(resourceId);
                            } else {
                                IconUtils.displayServiceProviderIcon2(spLogo, viewHolder.image, context, null);
                            }
                        } else {
                            if(billModel.getBillCategoryId()!=null){
                                displayBillCategoryIcon(billModel.getBillCategoryId(),viewHolder.image);
                            }else {
                                viewHolder.image.setImageResource(R.drawable.icon_recurring);
                            }

                        }
                    } catch (Throwable e) {
                    }
                }else if(billModel.getBillCategoryId()!=null){
                    displayBillCategoryIcon(billModel.getBillCategoryId(),viewHolder.image);
                }else {
                    viewHolder.image.setImageResource(R.drawable.icon_recurring);
                }

                viewHolder.recurringIcon.setImageResource(R.drawable.icon_recurring_grey);
                viewHolder.recurringIcon.setVisibility(View.VISIBLE);
                // Hidden by default and shown only when one of the two lookups below qualifies, so
                // a recycled row never keeps a stale date.
                viewHolder.nextDateRow.setVisibility(View.GONE);
                String arrowString = TimelyBillsApplication.getAppContext().getString(R.string.string_rightarrow);

                BillNotificationModel nextBillNotificationModel = getBillNotificationDS().getNextDueBillsForRecurring2(billModel.getId(),
                        billModel.getServerId(),
                        billModel.getRecurringIdLong());

                // A next bill due after the cut-off is shown in dark grey as "next due". Otherwise
                // the final bill of the series is fetched, and it is shown in red only if due
                // before the cut-off. If neither holds, the row stays hidden.
                if(nextBillNotificationModel!=null && nextBillNotificationModel.getBillDueDate()!=null  &&
                        nextBillNotificationModel.getBillDueDate().after(currentDayStart)){

                    viewHolder.nextLabel.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_next_due));
                    viewHolder.nextDateLabel.setText(arrowString + " "+ DateTimeUtil.formatDateSmart(nextBillNotificationModel
                            .getBillDueDate()));
                    // Colours are set in both branches because a recycled holder may still carry
                    // the other branch's colour.
                    viewHolder.nextLabel.setTextColor(IconUtils.getTextColorDarkGrey(context, null));
                    viewHolder.nextDateLabel.setTextColor(IconUtils.getTextColorDarkGrey(context, null));
                    viewHolder.nextDateRow.setVisibility(View.VISIBLE);
                }else {
                    BillNotificationModel endBillNotificationModel = getBillNotificationDS().getEndDueBillsForRecurring2(billModel.getId(),
                            billModel.getServerId(),
                            billModel.getRecurringIdLong());
                    if(endBillNotificationModel!=null && endBillNotificationModel.getBillDueDate()!=null &&
                            endBillNotificationModel.getBillDueDate().before(currentDayStart)){

                        viewHolder.nextLabel.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_last_due));
                        viewHolder.nextDateLabel.setText(arrowString + " "+ DateTimeUtil.formatDateSmart(endBillNotificationModel
                                .getBillDueDate()));
                        viewHolder.nextLabel.setTextColor(IconUtils.getTextColorRed2(context, null));
                        viewHolder.nextDateLabel.setTextColor(IconUtils.getTextColorRed2(context, null));
                        viewHolder.nextDateRow.setVisibility(View.VISIBLE);
                    }
                }
                // Creator info is shown only for other users' items.
                if(!UserSession.isRecurringNotificationVisible(billModel)) {
                    // IconUtils fills the avatar views and is handed the whole layout, so it
                    // decides that layout's visibility on this path.
                    IconUtils.bindUserById(billModel.getCreatedUserId(), viewHolder.userInfoLayout,
                            viewHolder.userInitialsBox, viewHolder.userInitials, viewHolder.userIcon, context);
                } else {
                    viewHolder.userInfoLayout.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);

        // Bridges the holder's click to the adapter-level callbacks, read when the tap happens
        // rather than when the holder is made.
        ViewHolder vh = new ViewHolder(v, new ViewHolder.ViewHolderClickListener() {
            @Override
            public void onViewItemClick(String listItemId, Integer listItemType) {
                if (mCallbacks != null) {
                    mCallbacks.onListItemClick(listItemId, listItemType);
                }
            }
        });
        return vh;

    }

    /**
     * Inner class ViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView accountInfo;
        public TextView amountInfo;
        public TextView dueDate;
        public ImageView image;
        public ImageView recurringIcon;
        public TextView dueDateDay;
        public TextView dueDateMonth;
        public LinearLayout dueDateLeftBox;
        public LinearLayout nextDateRow;
        public TextView nextLabel;
        public TextView nextDateLabel;
        public TextView userInitials;
        public ImageView userIcon;
        public LinearLayout userInitialsBox;
        public LinearLayout userInfoLayout;
        /**
         * Set in onBindViewHolder; null until the holder is first bound.
         */
        public String itemId;
        public Integer itemType;
        public LinearLayout viewLayout;

        /**
         * Receives every tap on the row layout; null means taps do nothing.
         */
        public ViewHolderClickListener mListener = null;

        public interface ViewHolderClickListener {

            public void onViewItemClick(String itemServerId, Integer itemType);
        }

        public ViewHolder(View itemView, ViewHolderClickListener listener) {
            super(itemView);

            this.mListener = listener;
            accountInfo = itemView.findViewById(R.id.account_info);
            amountInfo = itemView.findViewById(R.id.amount_info);
            dueDate = itemView.findViewById(R.id.due_date);
            image = itemView.findViewById(R.id.service_provider_icon);
            recurringIcon = itemView.findViewById(R.id.recurring_icon);
            dueDateDay = itemView.findViewById(R.id.due_date_day1);
            dueDateMonth = itemView.findViewById(R.id.due_date_month);
            dueDateLeftBox = itemView.findViewById(R.id.due_date_leftbox);
            nextLabel = itemView.findViewById(R.id.next_label);
            nextDateLabel = itemView.findViewById(R.id.next_due_date);
            nextDateRow = itemView.findViewById(R.id.next_date_row);
            userInitials = itemView.findViewById(R.id.user_initials_info);
            userIcon = itemView.findViewById(R.id.user_icon);
            userInitialsBox = itemView.findViewById(R.id.user_initials_box);
            userInfoLayout = itemView.findViewById(R.id.user_row);
            viewLayout = itemView.findViewById(R.id.listItemLayout);
            // Taps are only wired when the layout has listItemLayout; other rows are not clickable
            // through this holder.
            if (viewLayout != null) {
                viewLayout.setOnClickListener(this);
            }
        }


        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Passes the id and type of the row currently bound to this holder, not the one it
                // was created for.
                mListener.onViewItemClick(itemId, itemType);
            }
        }
    }
}
