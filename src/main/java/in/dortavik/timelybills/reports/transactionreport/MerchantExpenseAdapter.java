/*
 * Fills a RecyclerView list of MerchantExpenseItem rows, one row per item in the caller's list.
 * The list is held by reference and not copied. Each row gets the formatted amount, a name and an
 * icon, a transaction count, an optional share of the supplied total, and optionally an account
 * icon that replaces the earlier icon. The name and icon come from the first of four branches that
 * matches the item: transaction id, note, positive priority, or a fallback. A tap is handled in
 * three steps: the view holder reads the row position from the root layout's tag, which the bind
 * step stores; the adapter's inner listener turns that position into an item; and the item goes to
 * the ItemClickListener supplied by the caller.
 */
package in.dortavik.timelybills.reports.transactionreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.LogUtil;
import app.model.MerchantExpenseItem;
import app.alerts.TransactionQueryService;
import app.util.CategoryHelper;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.IconUtils;
import app.util.UiHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.MerchantModel;

import java.util.ArrayList;

public class MerchantExpenseAdapter extends RecyclerView.Adapter {
    private static final Logger LOG = LoggerFactory.getLogger(MerchantExpenseAdapter.class);

    /**
     * Raw list whose elements are cast to MerchantExpenseItem both when binding and when clicking;
     * the constructor replaces this empty default with the caller's list.
     */
    private ArrayList items = new ArrayList();
    private final int itemLayoutId;
    private final Context context;
    private ItemClickListener listener;
    /**
     * When true, each row shows its amount as a percentage of totalAmount, which serves as the
     * denominator.
     */
    private boolean showPercentage=false;
    private Double  totalAmount =0d;
    /**
     * Starts as true; only the seven-argument constructor can turn the account icon off.
     */
    private Boolean showAccountIcon=true;

    public interface ItemClickListener {
        void onItemClick(MerchantExpenseItem item);
    }

    /**
     * Leaves showAccountIcon at true, so any row whose item has an account gets the account icon.
     */
    public MerchantExpenseAdapter(Context context, int itemLayoutId, ItemClickListener listener, ArrayList items, boolean showPercentage, Double totalAmount) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.listener = listener;
        this.items = items;
        this.showPercentage = showPercentage;
        this.totalAmount = totalAmount;
    }

    public MerchantExpenseAdapter(Context context, int itemLayoutId, ItemClickListener listener, ArrayList items, boolean showPercentage, Double totalAmount, Boolean showAccountIcon) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.listener = listener;
        this.items = items;
        this.showPercentage = showPercentage;
        this.totalAmount = totalAmount;
        this.showAccountIcon = showAccountIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutId, parent, false);
        // The position is turned into an item only at click time, so the list must still hold that
        // index when the row is tapped.
        return new MerchantExpenseAdapter.ItemViewHolder(view, new MerchantExpenseAdapter.ItemViewHolder.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Integer selectedPosition) {
                if (listener != null) {
                    listener.onItemClick((MerchantExpenseItem) items.get(selectedPosition));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            MerchantExpenseAdapter.ItemViewHolder holder = (MerchantExpenseAdapter.ItemViewHolder) viewHolder;
            if (items != null && items.size() > 0) {
                MerchantExpenseItem item = (MerchantExpenseItem) items.get(position);
                // The view with id R.id.amount receives the amount, formatted with the selected
                // currency code.
                holder.titleText.setText(CurrencyFormatter.formatCurrencySymbolTwo(item.getAmount(),CurrencyFormatter.getSelectedCurrencyCode2()));
                // Rows with a transaction id are treated as category rows; the category comes from
                // the item, or else is looked up through CategoryHelper using the transaction id
                // and 1.
                if (item.getTransactionId() != null) {
                    CategoryModel category = null;
                    if (item.getCategory() != null)
                        category = item.getCategory();
                    else
                        category = CategoryHelper.getInstance().findCategory(item.getTransactionId(), 1);

                    if (category != null) {
                        // The holder's category is set only in this branch, and it is cleared to
                        // null when no category is found.
                        holder.category = category;
                        holder.nameText.setText(category.getName());
                        // Category rows hide the colour strip; every other branch shows it.
                        holder.colorLayout.setVisibility(View.GONE);
                        // If no icon can be shown for the category, the generic cat_other drawable
                        // is used instead.
                        boolean iconFound = IconUtils.displayCategoryModelIcon(context, category, holder.iconView);
                        if (!iconFound) {
                            holder.iconView.setImageResource(R.drawable.cat_other);
                        }
                    } else {
                        holder.category = null;
                        holder.nameText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_other));
                        holder.colorLayout.setVisibility(View.GONE);
                        holder.iconView.setImageResource(R.drawable.cat_other);
                    }
                } else if (item.getNote() != null) {

                    // The note is used to look up a merchant; when none is found, the note itself
                    // becomes the row's name.
                    MerchantModel merchantModel = TransactionQueryService.getInstance().getMerchantInfoFromTnx2(item.getNote());
                    holder.colorLayout.setVisibility(View.VISIBLE);
                    if (merchantModel != null) {
                        holder.nameText.setText(merchantModel.getName());
                        if (item.getDescription() != null) {
                            // The description is treated as a colour string for the strip, and the
                            // strip keeps its previous colour when the description is null.
                            holder.colorLayout.setBackgroundColor(ChartUtils.parseColorOrDefault(item.getDescription()));
                        }
                        if (merchantModel.getLogoUrl() != null) {
                            IconUtils.displayMerchantIcon2(merchantModel.getName(), merchantModel.getLogoUrl(), holder.iconView, context, null);
                        } else {
                            holder.iconView.setImageResource(R.drawable.ic_stat_notification);
                            holder.iconView.setBackgroundResource(R.drawable.notification_merchant_small_icon_circle);
                        }
                    } else {

                        holder.nameText.setText(item.getNote());
                        if (item.getDescription() != null) {
                            holder.colorLayout.setBackgroundColor(ChartUtils.parseColorOrDefault(item.getDescription()));
                        }
                        holder.iconView.setImageResource(R.drawable.ic_stat_notification);
                        holder.iconView.setBackgroundResource(R.drawable.notification_merchant_small_icon_circle);
                    }
                } else if(item.getPriority() != null && item.getPriority()>0){
                    holder.nameText.setText(item.getCurrency());
                    holder.colorLayout.setVisibility(View.VISIBLE);
                    if(item.getDescription() != null) {
                        holder.colorLayout.setBackgroundColor(ChartUtils.parseColorOrDefault(item.getDescription()));
                    }
                    if(item.getTag() != null) {
                        IconUtils.displayServiceProviderIcon2(item.getTag(), holder.iconView, context, null);
                    }else {
                        holder.iconView.setImageResource(R.drawable.ic_stat_notification);
                        holder.iconView.setBackgroundResource(R.drawable.notification_merchant_small_icon_circle);
                    }
                } else {
                    holder.colorLayout.setVisibility(View.VISIBLE);
                    holder.nameText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_other));
                    holder.iconView.setBackgroundResource(R.drawable.notification_merchant_small_icon_circle);
                    holder.iconView.setImageResource(R.drawable.ic_stat_notification);

                    // With no description, the fallback row uses the empty-pie-chart colour, so it
                    // matches the chart's placeholder slice.
                    if(item.getDescription() == null) {
                        holder.colorLayout.setBackgroundColor(ChartUtils.emptyPieChartColor2(context));
                    }else{
                        holder.colorLayout.setBackgroundColor(ChartUtils.parseColorOrDefault(item.getDescription()));
                    }
                }

                // Status holds the number of aggregated transactions
                if (item.getStatus() != null && item.getStatus() > 0){
                    holder.amountText.setText(context.getResources().getString(R.string.label_txns, item.getStatus()));
                    holder.amountText.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the count's space, so rows with and without
                    // a count stay aligned.
                    holder.amountText.setVisibility(View.INVISIBLE);
                }

                if(showPercentage){
                    // The percentage is hidden first so that rows with a zero or missing amount or
                    // total never show text left from a reused view; for example, 1 of 400 gives
                    // 0.25, shown with two decimals as "0.25 %", while 25 of 200 gives 12.5, shown
                    // as "12.5 %".
                    holder.percentText.setVisibility(View.GONE);
                    if(item.getAmount() != null && item.getAmount() > 0 && totalAmount != null && totalAmount > 0) {
                        double proportion = (item.getAmount() / totalAmount) * 100;
                        if(proportion > 0) {
                            holder.percentText.setVisibility(View.VISIBLE);
                            if(proportion < 1){
                                holder.percentText.setText(CurrencyFormatter.formatTwoDecimal(proportion) + " %");
                            }else{
                                holder.percentText.setText(CurrencyFormatter.formatOneDecimal(proportion) + " %");
                            }
                        }
                    }

                }else{
                    holder.percentText.setVisibility(View.GONE);
                }
                // Stores the position on every bind, because holders are reused and onClick reads
                // the position from this tag.
                holder.rootLayout.setTag(position);

                AccountModel accountModel=item.getAccount();
                // The account icon overrides whatever category or merchant icon was set above; the
                // circle background and default image are reset first, then replaced by the user
                // avatar when an image name exists, or else by the account icon.
                if(showAccountIcon && accountModel != null){
                    holder.iconView.setBackgroundResource(R.drawable.notification_merchant_small_icon_circle);
                    holder.iconView.setImageResource(R.drawable.ic_stat_notification);
                    if( accountModel.getImageName() != null && !accountModel.getImageName().isEmpty()){
                        IconUtils.showUserAvatar(accountModel.getImageName(),accountModel.getUserId(),holder.iconView,context,LOG);
                    }else{
                        UiHelper.INSTANCE.loadAccountIcon(context,accountModel,holder.iconView);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while binding is logged, and the row keeps whatever was set before the
            // exception.
            LogUtil.error(LOG, "drawLineChart()...unknown exception", e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its child views by id once, when it is created; click handling is attached only
     * when the inflated layout has a rootLayout view.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView titleText;
        public TextView percentText;
        public TextView amountText;
        /**
         * Set by the adapter for category rows only; the other branches of the bind step leave it
         * untouched.
         */
        public CategoryModel category;
        public TextView subtitleText;
        public ImageView iconView;
        public LinearLayout rootLayout;
        public RecyclerView recyclerView;
        public ProgressBar progressBar;
        public LinearLayout colorLayout;
        public MerchantExpenseAdapter.ItemViewHolder.OnItemSelectedListener listener;

        public ItemViewHolder(View view, MerchantExpenseAdapter.ItemViewHolder.OnItemSelectedListener listener) {
            super(view);
            this.listener = listener;
            nameText = (TextView) itemView.findViewById(R.id.text);
            titleText = (TextView) itemView.findViewById(R.id.amount);
            percentText = (TextView) itemView.findViewById(R.id.percent);
            amountText = (TextView) itemView.findViewById(R.id.priority);
            subtitleText = (TextView) itemView.findViewById(R.id.note);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.categoryRecyclerView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            colorLayout = itemView.findViewById(R.id.colorLayout);
            if (rootLayout != null) {
                rootLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // the row position is stored in the view's tag
            int position = Integer.parseInt(v.getTag().toString());
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }

        public interface OnItemSelectedListener {
            void onItemSelected(Integer selectedPosition);
        }

    }

}
