/*
 * RecyclerView adapter that lists each user's share of a total amount as a name, a photo, two text
 * lines and a progress bar. When transactionType is 1 it uses each row's expense amount and when 2
 * its income amount, dividing by the shared totalAmount; every bar gets the same tint, supplied by
 * the caller. A row click goes from the holder's layout to a lambda built in onCreateViewHolder,
 * then to onListItemButtonClick, and finally to the caller's ListItemClickCallbacks with
 * BUTTON_TYPE_ITEM_CLICK as the button type.
 */
package in.dortavik.timelybills.budgetmanager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;
import app.alerts.UserDao;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.IconUtils;

import java.util.List;

public class UserBudgetInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout inflated for every row; it must contain the view ids that ViewHolder looks up.
     */
    private final int mLayoutResourceId;
    private final Context context;

    /**
     * Held as given and read directly, so a change the caller makes to this list is seen on the
     * next bind or count.
     */
    private List<UserExpenseData> dataList;
    private ListItemClickCallbacks clickCallbacks = null;
    private int transactionType;

    /**
     * Common divisor for every row's percentage; when it is 0 the Double division gives infinity
     * or NaN instead of throwing.
     */
    private Double totalAmount;
    /**
     * Tint applied unchanged to every row's progress bar.
     */
    ColorStateList colorStateList;

    /**
     * Sent as the button type whenever a row itself is clicked.
     */
    public static int BUTTON_TYPE_ITEM_CLICK = 5;


    public UserBudgetInfoAdapter(Context context, int layoutResourceId, ListItemClickCallbacks clickCallbacks, List<UserExpenseData> dataList, int transctionType,Double totalAmount,ColorStateList colorStateList) {
        this.context = context;
        mLayoutResourceId = layoutResourceId;
        this.dataList = dataList;
        this.transactionType = transctionType;
        this.clickCallbacks = clickCallbacks;
        this.totalAmount = totalAmount;
        this.colorStateList = colorStateList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Forwards a row click to the caller; with no callbacks registered the click is dropped.
     */
    public void onListItemButtonClick(Object item, Integer itemType, Integer btnType, Integer transactionType) {
        if (clickCallbacks != null) {
            clickCallbacks.onListItemBtnClick(item, itemType, btnType, transactionType);
        }
    }

    public interface ListItemClickCallbacks {
        void onListItemBtnClick(Object item, int itemtype, int buttontype, Integer transactionType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (dataList != null && !dataList.isEmpty()) {
                final UserExpenseData userExpenseData = dataList.get(position);
                viewHolder.item = userExpenseData;
                // This adapter does not override getItemViewType, so the value stored here is the
                // default 0.
                viewHolder.itemType = viewHolder.getItemViewType();
                viewHolder.transactionType = transactionType;

                // The name label and grey icon are set before the lookup, so a recycled holder
                // never keeps the previous row's user when the lookup returns null or has no data.
                UserModel userModel = UserDao.getInstance().getUser(userExpenseData.getUserId());

                String user_name = context.getString(R.string.label_member);
                viewHolder.userImage.setImageResource(R.drawable.icon_user_grey);
                if(userModel !=null)
                {
                    // A non-empty first name wins; otherwise the name becomes the part of the
                    // email before its first "@".
                    if (userModel.getFirstName() != null && userModel.getFirstName().length() > 0) {
                        user_name = userModel.getFirstName();
                    } else {
                        if (userModel.getEmail() != null) {
                            int indexId = userModel.getEmail().indexOf("@");
                            user_name = userModel.getEmail().substring(0, indexId);
                        }
                    }


                    // The remote photo is requested only for a non-empty image value; otherwise
                    // the grey placeholder set above stays.
                    if (userModel != null && userModel.getImage() != null && userModel.getImage().length() > 0) {
                        IconUtils.displayUserPhoto(userModel.getImage(), userModel.getUserId(), viewHolder.userImage, context, null);
                    }
                }





                viewHolder.userName.setText(user_name);
                double percent = 0.0d;
                if (transactionType == 1) {
                    // Share in percent: an expense of 25 against a total of 200 gives 12.5.
                    percent = ((userExpenseData.getExpenseAmount()*100)/totalAmount);
                    String per = null;
                    // Values of 1 or more and exactly 0 go through formatAmount; values between 0
                    // and 1, and negatives, go through formatOneDecimal, so 0.4 takes the
                    // one-decimal path.
                    if(percent >= 1 || percent == 0) {
                        per = CurrencyFormatter.formatAmount(percent);
                    }
                    else
                    {
                        per = CurrencyFormatter.formatOneDecimal(percent);
                    }
                    // Reads as "<symbol><share> <of> <symbol><total>", using the localized "of"
                    // string.
                    String amountText = CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(userExpenseData.getExpenseAmount()) + " "+context.getString(R.string.of)+" "+
                            CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(totalAmount);
                    viewHolder.tvExpenseInfo.setText(amountText);
                    String percentText = (per+"% "+context.getString(R.string.of)+" "+
                            CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(totalAmount));
                    viewHolder.sharePercentView.setText(percentText);


                } else if (transactionType == 2) {
                    // Same calculation as the expense branch, but on the row's income amount.
                    percent = ((userExpenseData.getIncomeAmount()*100)/totalAmount);
                    String per = null;
                    if(percent >= 1 || percent == 0) {
                        per = CurrencyFormatter.formatAmount(percent);
                    }
                    else
                    {
                        per = CurrencyFormatter.formatOneDecimal(percent);
                    }
                    String amountText = CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(userExpenseData.getIncomeAmount()) + " "+context.getString(R.string.of)+" "+
                            CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(totalAmount);
                    viewHolder.tvExpenseInfo.setText(amountText);
                    String percentText = (per+"% "+context.getString(R.string.of)+" "+
                            CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(totalAmount));
                    viewHolder.sharePercentView.setText(percentText);

                }
                // The cast truncates, so 12.5 becomes 12; for any transaction type other than 1 or
                // 2, percent stays 0 and the bar is empty.
                viewHolder.budgetProgressbar.setProgress((int) percent);
                viewHolder.budgetProgressbar.setProgressTintList(colorStateList);
                if(colorStateList == ColorStateList.valueOf(ChartUtils.colorRed))
                {
                    viewHolder.tvExpenseInfo.setTextColor(context.getResources().getColor(android.R.color.white));
                }
                else
                {
                    viewHolder.tvExpenseInfo.setTextColor(context.getResources().getColor(R.color.txtColourBlack));
                }



            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
        return new ViewHolder(view, (item, itemType, buttonType, transactionType) ->
                onListItemButtonClick(item, itemType, buttonType, transactionType));
    }


    /**
     * The item, itemType and transactionType fields are set by the adapter on bind; onItemClick
     * fires the callback only once item is assigned.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bound row data, the item type, and the transaction type, which onItemClick passes to the
         * listener.
         */
        Object item;
        Integer itemType;
        Integer transactionType;
        /**
         * Set once at construction; it points back to the adapter that created this holder.
         */
        ViewItemClickListener mListener;
        LinearLayout viewLayout;
        ProgressBar budgetProgressbar;
        TextView userName;
        TextView tvToday;
        View lineView;
        TextView sharePercentView;
        TextView tvExpenseInfo;
        ImageView userImage;



        /**
         * Looks up the row's views by id and hides the marker line and "today" label; this adapter
         * never shows them again.
         */
        public ViewHolder(View itemView, ViewItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            userName = (TextView) itemView.findViewById(R.id.userName);
            viewLayout = (LinearLayout) itemView.findViewById(R.id.listItemLayout);
            budgetProgressbar = (ProgressBar) itemView.findViewById(R.id.budget_progress_bar);
            lineView = itemView.findViewById(R.id.line);
            tvToday = (TextView) itemView.findViewById(R.id.tvToday);
            lineView.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
            sharePercentView = (TextView)  itemView.findViewById(R.id.share_percent);
            tvExpenseInfo = (TextView)  itemView.findViewById(R.id.tv_expense_info);
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            // Clicks are wired only when the layout has listItemLayout; without it the row cannot
            // be clicked.
            if (viewLayout != null) {
                viewLayout.setOnClickListener(v -> onItemClick(v));
            }

        }

        /**
         * A holder without a listener also ignores clicks.
         */
        public void onItemClick(View v) {
            if (mListener != null) {
                if (item != null) {
                    mListener.onViewItemClick(item, itemType, BUTTON_TYPE_ITEM_CLICK, transactionType);
                }
            }
        }

        public interface ViewItemClickListener {
            void onViewItemClick(Object item, Integer itemType, Integer buttonType, Integer transactionType);
        }
    }

}
