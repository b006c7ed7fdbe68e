/*
 * Feeds a RecyclerView with recurring bill notifications, one row per model in the list. Each row
 * shows a formatted title, the repeat summary and day, the amount with its currency symbol, a
 * provider or category icon and a recurring status icon. Some rows also show who created the item.
 * onCreateViewHolder inflates the row and gives its holder a click callback that forwards to the
 * adapter's OnItemActionListener. onBindViewHolder fills the holder, records the item's id and an
 * item type of 2 on it, and hands the repeat fields to populateRecurringFields. A tap on the row's
 * main layout then reports that stored id and type back through the two listener interfaces.
 */
package app.category.chart2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ServiceProviderDao;
import app.bills.notify.BillNotificationHelper;
import app.util.CurrencyFormatter;
import app.util.IconUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;

import java.util.Calendar;
import java.util.List;

import pdfreport.RecurringNotificationFormatter;

public class RecurringBillAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every binding; populateRecurringFields resets it to the current time on each call.
     */
    private Calendar calendar= Calendar.getInstance();
    private final int layoutId;
    private final Context context;
    /**
     * May be null, in which case row clicks are dropped at click time.
     */
    private OnItemActionListener listener;


    /**
     * Entries are cast to RecurringNotificationModel when bound; getItemCount treats null as an
     * empty list.
     */
    private List items= null;

    public RecurringBillAdapter(Context context, int layoutId, List items, OnItemActionListener listener) {
        this.context= context;
        this.layoutId= layoutId;
        this.items= items;
        this.listener = listener;
    }


    /**
     * Fills a row's repeat summary, repeat day and hidden label from the item's recurrence
     * settings.
     */
    private void populateRecurringFields(RecurringViewHolder holder, RecurringNotificationModel item, Calendar runDate) {

        calendar.setTimeInMillis(System.currentTimeMillis());
        // A localized prefix placed before the day text and joined to it with one space.
        String due = TimelyBillsApplication.getAppContext().getString(R.string.label_repeat_day);
        // Items with no category, or with NO_REPEAT, skip this block, and their repeat, day and
        // hidden views are reset in the else branch below.
        if(item.getRecurringCategoryId() != null &&
                NotificationRepeatCategory.NO_REPEAT.getCategoryValue() != item.getRecurringCategoryId()) {
            holder.repeatView.setText(BillNotificationHelper.getRecurringSummary(item));
            // Writes the day text onto the item itself, so it must run before getRecurringDayText
            // is read.
            BillNotificationHelper.updateRecurringDayText(item);
            // Without day text, the day view gets a single space, so a recycled row does not keep
            // an old day.
            if(item.getRecurringDayText() != null){
                holder.dayView.setText(due + " " +  item.getRecurringDayText().toString());
            } else {
                holder.dayView.setText(" ");
            }

            holder.hiddenView.setVisibility(View.GONE);

        } else {
            holder.repeatView.setText("");
            holder.dayView.setText("");
            holder.hiddenView.setVisibility(View.VISIBLE);
        }
        if(item.getHasExpired() != null) {
            if(item.getHasExpired() == true) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list, so onBindViewHolder is never asked to index a
        // null list.
        if(items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecurringViewHolder) {
            final RecurringViewHolder itemHolder = (RecurringViewHolder) holder;
            int itemPosition = position;
            RecurringNotificationModel item = (RecurringNotificationModel) items.get(itemPosition);
            // A null entry leaves the row's views as the previous binding set them.
            if (item != null) {

                // Stored so a later click can report which item was tapped; getId must not return
                // null here.
                itemHolder.recurringId = item.getId().toString();
                itemHolder.itemType = 2;
                itemHolder.titleView.setText(RecurringNotificationFormatter.format(item));
                // Defaults to the current time and takes the bill due date when one is set.
                Calendar runDate = Calendar.getInstance();
                if(item.getBillDueDate() != null) {
                    runDate.setTime(item.getBillDueDate());
                }
                populateRecurringFields(itemHolder, item, runDate);

                // When there is no amount, the amount text is cleared so a recycled row does not
                // show an old value.
                if(item.getBillAmountDue() != null) {
                    // For example, if the symbol is $ and formatAmount returns 120.00, the text
                    // reads "$ 120.00".
                    itemHolder.amountView.setText(CurrencyFormatter.getCurrencySymbol() + " " +
                            CurrencyFormatter.formatAmount(item.getBillAmountDue()));
                } else {
                    itemHolder.amountView.setText("");
                }

                // Clears any background left from a recycled row before the icon is chosen.
                itemHolder.iconView.setBackgroundResource(0);

                // Icon order: a bundled drawable named by the provider's logo, else that logo
                // loaded through IconUtils, else the bill category icon, else the generic bill
                // icon.
                if(item.getServiceProviderId() != null) {
                    try {
                        String logoName = ServiceProviderDao.getInstance().getProviderLogoUrl(item.getServiceProviderId());
                        if (logoName != null) {
                            int resId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
                            // An id of 0 means no bundled drawable has that name, so the logo name
                            // is handed to IconUtils instead.
                            if(resId != 0) {
                                itemHolder.iconView.setImageResource(resId);
                            } else {
                                IconUtils.displayServiceProviderIcon2(logoName, itemHolder.iconView, context, null);
                            }
                        } else {
                            if (item.getBillCategoryId() != null) {
                                IconUtils.setCategoryIconById(context, item.getBillCategoryId(), itemHolder.iconView);
                            } else {
                                itemHolder.iconView.setImageResource(R.drawable.ic_type_bills);
                            }
                        }
                    }  catch(Throwable t){

                    }
                } else if (item.getBillCategoryId() != null) {
                    IconUtils.setCategoryIconById(context, item.getBillCategoryId(), itemHolder.iconView);
                } else {
                    itemHolder.iconView.setImageResource(R.drawable.ic_type_bills);
                }

                itemHolder.statusIcon.setImageResource(R.drawable.ic_icon_recurring);
                itemHolder.statusIcon.setVisibility(View.VISIBLE);
                // Only when this returns false is the creator footer filled for the item's
                // creating user; otherwise those views are left as they were.
                if (UserSession.isRecurringNotificationVisible(item) == false) {
                    IconUtils.bindUserById(item.getCreatedUserId(), itemHolder.footerRowLayout, itemHolder.detailsRow, itemHolder.createdByView,
                            itemHolder.createdByIcon, context);
                }


            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        // Bridges the holder's click callback to the adapter's listener, checking for null at
        // click time.
        return new RecurringViewHolder(v, new  RecurringViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(String notificationId, Integer itemType) {
                if(listener != null) {
                    listener.onItemAction(notificationId, itemType);
                }
            }
        });
    }

    /**
     * Receives the tapped row's recurring id and item type; the holder's Integer is unboxed into
     * the int parameter.
     */
    public interface OnItemActionListener {
        void onItemAction(String recurringId, int itemType);
    }

    /**
     * Holds one row's views, looked up once in the constructor, plus the id and type of the item
     * last bound to it.
     */
    public static  class RecurringViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView repeatView;
        public TextView dayView;
        public TextView amountView;
        public ImageView iconView;
        public ImageView statusIcon;
        public RelativeLayout actionPanel;
        public OnItemClickListener clickListener;
        public String recurringId;
        public Integer itemType;
        public LinearLayout rootRow;
        public TextView hiddenView;
        public LinearLayout footerRowLayout;
        public LinearLayout detailsRow;
        public ImageView createdByIcon;
        public TextView createdByView;

        public RecurringViewHolder(View itemView, RecurringViewHolder.OnItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            titleView = (TextView) itemView.findViewById(R.id.recurringTitle);
            amountView = (TextView) itemView.findViewById(R.id.recurringAmount);
            repeatView = (TextView) itemView.findViewById(R.id.textRecurring);
            iconView = (ImageView) itemView.findViewById(R.id.recurringBillLogo);
            statusIcon = (ImageView) itemView.findViewById(R.id.billStatusIcon);
            dayView = (TextView) itemView.findViewById(R.id.textRecurringDay);
            hiddenView = (TextView) itemView.findViewById(R.id.labelInvisible);
            actionPanel = (RelativeLayout) itemView.findViewById(R.id.layoutActionsPanel);
            createdByView= (TextView) itemView.findViewById(R.id.notifyCreatedBy);
            createdByIcon= (ImageView) itemView.findViewById(R.id.imageBillCreatedByUser);
            detailsRow= (LinearLayout) itemView.findViewById(R.id.notifyFooterFrame);
            footerRowLayout= (LinearLayout) itemView.findViewById(R.id.footerPanel);
            rootRow = (LinearLayout) itemView.findViewById(R.id.linearLayout_main);
            // Clicks register only on the main layout, and only when the inflated layout contains
            // it.
            if(rootRow != null) {
                rootRow.setOnClickListener(this);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(String notificationId, Integer itemType);
        }

        @Override
        public void onClick(View view) {
            // Reports the values from the most recent binding, so a recycled holder reports the
            // item it currently shows.
            if(clickListener != null) {
                clickListener.onItemClick(recurringId, itemType);
            }
        }

    }
}
