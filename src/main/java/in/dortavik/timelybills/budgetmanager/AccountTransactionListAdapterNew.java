/*
 * Shows a list of transactions as RecyclerView rows inflated from a layout the caller supplies.
 * onCreateViewHolder inflates the layout and gives each ViewHolder a listener that forwards row
 * clicks to ListItemClickCallbacks. onBindViewHolder fills each row from its TransactionModel: the
 * title comes from the income or bill category cache or the model's merchant name; the notes line
 * is the date plus title, notes or a type label; it also sets the amount with its sign, the
 * category icon, a future-date marker, an optional account row and a colour marker. The holder's
 * itemId and itemType are written on bind and read back on click, so a click reports the row that
 * was last bound.
 */
package in.dortavik.timelybills.budgetmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;
import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;

import java.util.Date;
import java.util.List;

public class AccountTransactionListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_VIEW = 2;
    private Context mContext;
    // The list of data items to be displayed.
    private List<TransactionModel> transactionModelList;
    /**
     * Layout inflated for every row. Binding calls title, amountInfo, notes, futureMarker,
     * amountSign, categoryIcon and accountRow without null checks, so the layout must contain
     * those ids; accountTitle, accountIcon, transaction_type_color and listItemLayout are checked
     * and may be absent.
     */
    private final int mLayoutResourceId;

    /**
     * When left null, row clicks are dropped in the listener built by onCreateViewHolder.
     */
    private ListItemClickCallbacks listItemCallbacks = null;
    /**
     * Set only by the six-argument constructor.
     */
    private HeaderItemClickCallbacks headerItemCallback = null;

    /**
     * When true, rows show the account row, and transfer rows of type 1 or 2 get no plus or minus
     * sign.
     */
    private boolean displayAccountInfo = false;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up after
     * the adapter is notified.
     */
    public AccountTransactionListAdapterNew(Context mContext, int mLayoutResourceId, List<TransactionModel> listModelList) {
        this.mContext = mContext;
        this.transactionModelList = listModelList;
        this.mLayoutResourceId = mLayoutResourceId;
    }

    public AccountTransactionListAdapterNew(Context mContext, int mLayoutResourceId, List<TransactionModel> listModelList, ListItemClickCallbacks listItemCallbacks) {
        this.mContext = mContext;
        this.transactionModelList = listModelList;
        this.mLayoutResourceId = mLayoutResourceId;
        this.listItemCallbacks = listItemCallbacks;
    }

    public AccountTransactionListAdapterNew(Context mContext, int mLayoutResourceId, List<TransactionModel> listModelList, boolean displayAccountInfo, ListItemClickCallbacks listItemCallbacks) {
        this.mContext = mContext;
        this.transactionModelList = listModelList;
        this.mLayoutResourceId = mLayoutResourceId;
        this.listItemCallbacks = listItemCallbacks;
        this.displayAccountInfo = displayAccountInfo;
    }

    public AccountTransactionListAdapterNew(Context mContext, int mLayoutResourceId, List<TransactionModel> listModelList, boolean displayAccountInfo, ListItemClickCallbacks listItemCallbacks, HeaderItemClickCallbacks headerItemCallback) {
        this.mContext = mContext;
        this.transactionModelList = listModelList;
        this.mLayoutResourceId = mLayoutResourceId;
        this.listItemCallbacks = listItemCallbacks;
        this.displayAccountInfo = displayAccountInfo;
        this.headerItemCallback = headerItemCallback;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        if (transactionModelList != null) {
            return transactionModelList.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {

            ViewHolder mainHolder = (ViewHolder) holder;

            // The position indexes the list directly. A null entry skips all binding, so the
            // holder keeps whatever it showed before.
            TransactionModel mListModel = transactionModelList.get(position);
            if (mListModel != null) {

                // itemId and itemType are cleared when the model has no id, so a recycled holder
                // does not report the previous row on a click.
                if (mListModel.getId() != null) {
                    mainHolder.itemId = mListModel.getId().toString();
                    if (mListModel.getType() != null) {
                        mainHolder.itemType = mListModel.getType();
                    } else {
                        // An id with no type falls back to 1, because the click listener ignores
                        // clicks whose type is null.
                        mainHolder.itemType = 1;
                    }
                } else {
                    mainHolder.itemId = null;
                    mainHolder.itemType = null;
                }

                StringBuilder notesText = new StringBuilder();
                String merchantName = "";

                //get the merchant/category info
                BillCategory billCategory = null;
                IncomeCategory incomeCategory = null;
                // Type 2 looks up an income category and type 1 looks up a bill category. The
                // lookup runs even for a null category id, but its name is used only when the id
                // is set. Any other type leaves the name empty.
                if (mListModel.getType() != null && mListModel.getType().intValue() == 2) {
                    incomeCategory = IncomeCategoryService.getInstance().getCategory(mListModel.getCategoryId());
                    if (mListModel.getCategoryId() != null) {
                        if (incomeCategory != null)
                            merchantName = incomeCategory.getName();
                    }
                } else if (mListModel.getType() != null && mListModel.getType().intValue() == 1) {
                    billCategory = BillCategoryCache.getInstance().getCategoryById(mListModel.getCategoryId());
                    if (mListModel.getCategoryId() != null) {
                        if (billCategory != null)
                            merchantName = billCategory.getName();
                    }
                }

                // A non-empty merchant name on the model replaces the category name. For example,
                // category "Food" with merchant "Cafe" shows "Cafe".
                if (mListModel.getMerchantName() != null && mListModel.getMerchantName().length() > 0) {
                    merchantName = mListModel.getMerchantName();
                }

                // The sign is hidden first so a recycled row does not keep it. Type 1 shows "-"
                // and type 2 shows "+", unless the row is a transfer and account info is
                // displayed. For example, an expense transfer with displayAccountInfo false still
                // shows "-".
                mainHolder.amountSign.setVisibility(View.GONE);
                if (mListModel.getType() != null && mListModel.getType().intValue() == 1) {
                    if (mListModel.getIsTransfer()==null || !mListModel.getIsTransfer() || !displayAccountInfo) {
                        mainHolder.amountSign.setText("-");
                        mainHolder.amountSign.setVisibility(View.VISIBLE);
                    }
                } else if (mListModel.getType() != null && mListModel.getType().intValue() == 2) {
                    if (mListModel.getIsTransfer()==null || !mListModel.getIsTransfer() || !displayAccountInfo) {
                        mainHolder.amountSign.setText("+");
                        mainHolder.amountSign.setVisibility(View.VISIBLE);
                    }
                }

                // get the date time info
                if (merchantName != null && merchantName.length() > 0) {
                    // Notes always start with the short date and a › separator.
                    notesText.append(DateTimeUtil.formatDateOfYearShort(mListModel.getDateTime()) + " \u203A ");
                } else {
                    notesText.append(DateTimeUtil.formatDateOfYearShort(mListModel.getDateTime()) + " \u203A ");
                }

                // The first match wins: "title - notes", then notes alone, then title alone, then
                // a transfer label (transfer flag or a transfer account id), then an expense label
                // for type 1 or an income label for type 2. Other types get only the date. For
                // example, title "Rent" with null notes gives "date › Rent".
                if (mListModel.getTitle() != null && mListModel.getNotes() != null) {
                    notesText.append(mListModel.getTitle() + " - " + mListModel.getNotes());
                } else if (mListModel.getNotes() != null) {
                    notesText.append(mListModel.getNotes());
                } else if (mListModel.getTitle() != null) {
                    notesText.append(mListModel.getTitle());
                } else if ((mListModel.getIsTransfer() != null && mListModel.getIsTransfer()) || mListModel.getTransferAccountId() != null) {
                    notesText.append(TimelyBillsApplication.getAppContext().getString(R.string.title_activity_account_transfer) + " ");
                } else if (mListModel.getType() != null && mListModel.getType().intValue() == 1) {
                    notesText.append(TimelyBillsApplication.getAppContext().getString(R.string.title_activity_expense_detail) + " ");
                } else if (mListModel.getType() != null && mListModel.getType().intValue() == 2) {
                    notesText.append(TimelyBillsApplication.getAppContext().getString(R.string.label_income) + " ");
                }

                String noteText = notesText.toString();

                mainHolder.notes.setText(noteText);

                mainHolder.title.setText(merchantName);

                // With a null amount the text view is cleared, so a recycled row does not keep the
                // previous amount.
                if (mListModel.getAmount() != null) {
                    // Currency symbol followed by the amount formatted to two decimals.
                    mainHolder.amountInfo.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(mListModel.getAmount()));
                } else {
                    mainHolder.amountInfo.setText("");
                }

                // Clears any circle background left from a recycled row before the icon is chosen
                // below.
                mainHolder.categoryIcon.setBackgroundResource(0);

                String iconId = null;
                String iconColor = null;
                // Type 2 uses the income category's icon name, or a white dollar on green when
                // there is no category or icon. Other types use the bill category only when one
                // was found, or a white dollar on red when it has no icon. The colour is copied
                // whenever a category exists.
                if (mListModel.getType() != null && mListModel.getType().intValue() == 2) {
                    if (incomeCategory != null && incomeCategory.getIconUrl() != null) {
                        iconId = incomeCategory.getIconUrl();
                    } else {
                        mainHolder.categoryIcon.setImageResource(R.drawable.icon_white_dollar);
                        mainHolder.categoryIcon.setBackgroundResource(R.drawable.circle_green);
                    }

                    if (incomeCategory != null) {
                        iconColor = incomeCategory.getIconColor();
                    }
                } else if (billCategory != null) {
                    if (billCategory != null && billCategory.getIconUrl() != null) {
                        iconId = billCategory.getIconUrl();
                    } else {
                        mainHolder.categoryIcon.setImageResource(R.drawable.icon_white_dollar);
                        mainHolder.categoryIcon.setBackgroundResource(R.drawable.circle_red);
                    }

                    if (billCategory != null) {
                        iconColor = billCategory.getIconColor();
                    }
                }

                // Hidden by default and shown only when the transaction time in milliseconds is
                // later than the end of the current day, so entries dated later today do not count
                // as future.
                mainHolder.futureMarker.setVisibility(View.GONE);
                Date nowDate = new Date(System.currentTimeMillis());
                Date endOfCurrentDay = DateTimeUtil.getDayEndTime(nowDate);
                if (mListModel.getTime() != null && endOfCurrentDay != null) {
                    if (mListModel.getTime() > endOfCurrentDay.getTime()) {
                        mainHolder.futureMarker.setVisibility(View.VISIBLE);
                    }
                }

                // Any exception while setting the icon is swallowed, so the row keeps whatever
                // icon was already set.
                try {
                    if (iconId != null) {
                        // The icon id is a drawable resource name resolved at runtime;
                        // getIdentifier returns 0 when no drawable has that name.
                        int deviceImageResource = mContext.getResources().getIdentifier(iconId, "drawable", mContext.getPackageName());
                        mainHolder.categoryIcon.setImageResource(deviceImageResource);
                    }

                    if (iconColor != null) {
                        // With a colour, the icon gets a tinted circle background. With no colour,
                        // the yellow dollar image replaces any icon chosen above, including the
                        // green or red fallbacks.
                        IconUtils.setCircleBackground(mainHolder.categoryIcon, iconColor);
                    } else {
                        mainHolder.categoryIcon.setImageResource(R.drawable.icon_yellow_white_dollar);
                    }
                } catch (Throwable e) {
                }

                // get account info
                mainHolder.accountRow.setVisibility(View.GONE);
                // The row is hidden first and shown only when account info is enabled, the model
                // has an account id, and the lookup by account and the three user ids finds an
                // account.
                if (displayAccountInfo && mListModel.getAccountId() != null) {
                    AccountModel accountInfo = AccountDataManager.getInstance().getAccountByIdForUsers(mListModel.getAccountId(),
                            mListModel.getCreatedUserId(), mListModel.getUserId(), mListModel.getAccountUserId());
                    if (accountInfo != null) {
                        if (mainHolder.accountTitle != null) {
                            mainHolder.accountTitle.setText(AccountUtils.buildAccountTitle(accountInfo));
                        }
                        if (mainHolder.accountIcon != null) {
                            AccountUtils.loadAccountIcon(accountInfo, mContext, mainHolder.accountIcon);
                        }
                        mainHolder.accountRow.setVisibility(View.VISIBLE);
                    }
                }

                // set colored marker
                if ((mListModel.getType() != null) && ((mListModel.getType() != null) && (mainHolder.tnxTypeMarker != null))) {
                    if (mListModel.getIsTransfer() != null && mListModel.getIsTransfer()) {
                        mainHolder.tnxTypeMarker.setBackgroundResource(R.drawable.rounded_rectangle_transfer);
                    } else if (mListModel.getType().intValue() == 1) {
                        mainHolder.tnxTypeMarker.setBackgroundResource(R.drawable.rounded_rectangle_orrange);
                    } else if (mListModel.getType().intValue() == 2) {
                        mainHolder.tnxTypeMarker.setBackgroundResource(R.drawable.rounded_rectangle_green);
                    } else {
                        mainHolder.tnxTypeMarker.setBackgroundResource(R.color.listRowBgColor);
                    }
                }
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);

        // The same holder class is built for every viewType. The listener passes the clicked row's
        // id, which may be null, and always sends -1 as the flag; clicks with a null type are not
        // forwarded.
        return new ViewHolder(view, new ViewHolder.ViewHolderClickListener() {
            @Override
            public void onViewItemClick(String id, Integer type) {
                if (listItemCallbacks != null && type != null) {
                    listItemCallbacks.onTransactionListItemClick(id, type, -1);
                }
            }

        });
    }

    /**
     * Looks up the row's child views once when it is created and reports clicks through mListener
     * using the itemId and itemType set by the last bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewHolderClickListener mListener;
        public TextView title;
        public TextView amountInfo;
        public TextView notes;
        public TextView futureMarker;
        public LinearLayout tnxTypeMarker;
        public TextView amountSign;
        public TextView accountTitle;
        public ImageView categoryIcon;
        public ImageView accountIcon;
        public LinearLayout accountRow;
        public LinearLayout viewLayout;
        public String itemId;
        public Integer itemType;

        public ViewHolder(View view, ViewHolderClickListener listener) {
            super(view);
            this.mListener = listener;

            title = (TextView) view.findViewById(R.id.title_info);
            amountInfo = (TextView) view.findViewById(R.id.expense_amount);
            notes = (TextView) view.findViewById(R.id.notes_info);
            futureMarker = (TextView) view.findViewById(R.id.future_marker);
            amountSign = (TextView) view.findViewById(R.id.amount_sign);
            accountTitle = (TextView) view.findViewById(R.id.account_title);
            categoryIcon = (ImageView) view.findViewById(R.id.category_icon);
            accountIcon = (ImageView) view.findViewById(R.id.account_icon);
            accountRow = (LinearLayout) view.findViewById(R.id.accountRow);
            tnxTypeMarker = (LinearLayout) view.findViewById(R.id.transaction_type_color);

            // Only the listItemLayout view is clickable, so a layout without it never reports
            // clicks.
            viewLayout = (LinearLayout) view.findViewById(R.id.listItemLayout);
            if (viewLayout != null) {
                viewLayout.setOnClickListener(this);

            }

        }

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                // Sends the values from the most recent bind; both are null when the bound model
                // had no id.
                mListener.onViewItemClick(itemId, itemType);
            }

        }

        public static interface ViewHolderClickListener {
            void onViewItemClick(String id, Integer type);
        }
    }

    // Interface to communicate the list item click to calling activity
    public interface ListItemClickCallbacks {
        /**
         * Rows from this adapter always pass -1 as the flag.
         */
        void onTransactionListItemClick(String id, int type, int flag);
    }

    /**
     * Takes a primitive int, whereas HeaderItemClickListener below passes an Integer.
     */
    public interface HeaderItemClickCallbacks {
        void onHeaderItemClick(int type);
    }


    /**
     * Looks up a title and a subtitle view (the subtitle uses the expense_amount id) and forwards
     * clicks on listItemLayout to its listener.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public HeaderItemClickListener mListener;
        public TextView title;
        public TextView subTitle;
        public LinearLayout viewLayout;
        /**
         * A public field assigned by callers; a click passes whatever it holds, which is null
         * until set.
         */
        public Integer itemType;

        public HeaderViewHolder(View view, HeaderItemClickListener listener) {
            super(view);
            this.mListener = listener;

            title = (TextView) view.findViewById(R.id.title_info);
            subTitle = (TextView) view.findViewById(R.id.expense_amount);

            viewLayout = (LinearLayout) view.findViewById(R.id.listItemLayout);
            if (viewLayout != null) {
                viewLayout.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                // Passes the Integer as it is, so a listener receives null when itemType was never
                // set.
                mListener.onHeaderItemClick(itemType);
            }

        }

        public static interface HeaderItemClickListener {
            void onHeaderItemClick(Integer type);
        }
    }
}
