/*
 * Binds a fixed list of TransactionModel rows to RecyclerView items. Each row shows a title, a
 * signed amount, a date line, an icon, an optional balance and an optional action button.
 * onBindViewHolder fills a recycled TransactionViewHolder by calling getTransactionTitle,
 * updateAmount and updateDate in turn, then wires clicks to the optional TransactionListener. The
 * numeric type field picks the branch in each helper, and the nullable account supplies a fallback
 * currency and transfer amounts.
 */
package app.ui.transactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.slf4j.LoggerFactory

import app.alerts.BillCategoryCache
import app.alerts.IncomeCategoryService
import app.alerts.ServiceProviderDao
import app.bills.notify.BillNotificationHelper
import app.log.LogUtil
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.TransactionHelper

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.TransactionModel

import java.util.Date

/**
 * The list is read by position as given; showBalance gates the balance column.
 */
class TransactionAdapter(
    private val context: Context,
    private val accountId: String,
    private val account: AccountModel?,
    private val transactionList: List<TransactionModel>,
    private val listener: TransactionListener?,
    private val showBalance: Boolean
) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {

    private val logger = LoggerFactory.getLogger(TransactionAdapter::class.java)
    /**
     * Builds the title from the category that matches the type. Types other than 1, 2, 4 and 5
     * keep the empty start value unless a merchant name is set. An exception is logged, and the
     * title reached so far is returned.
     */
    private fun getTransactionTitle(trnModel: TransactionModel): String? {

        var transactionTitle: String? = ""

        try {
            if (trnModel.type == 2) {
                // An unknown income category id falls back to BillCategoryCache's fallback id,
                // which is looked up again in the income service.
                var incomeCategory = IncomeCategoryService.getInstance().getCategory(trnModel.categoryId)
                if (incomeCategory == null) {
                    incomeCategory =
                        IncomeCategoryService.getInstance().getCategory(BillCategoryCache.getFallbackCategoryId())
                }
                val categoryName: String?
                if (trnModel.isRefund == true && trnModel.refundCategoryId != null) {
                    categoryName =
                        BillCategoryCache.getInstance().getCategoryById(trnModel.refundCategoryId)?.name
                            ?: BillCategoryCache.getInstance().createDefaultCategory().name
                } else {
                    categoryName = incomeCategory.name
                }
                transactionTitle = TransactionHelper.getTitleOrDefault(trnModel, categoryName)
            } else if (trnModel.type == 1) {
                // A bill category id missing from the cache yields the default category.
                val billCategory =
                    BillCategoryCache.getInstance()
                        .getCategoryById(trnModel.categoryId) ?: BillCategoryCache.getInstance()
                        .createDefaultCategory()
                transactionTitle = TransactionHelper.getTitleOrDefault(trnModel, billCategory.name)
            } else if (trnModel.type == 4 ||
                trnModel.type == 5
            ) {
                val billCategory =
                    BillCategoryCache.getInstance()
                        .getCategoryById(trnModel.categoryId) ?: BillCategoryCache.getInstance()
                        .createDefaultCategory()
                var serviceProviderName = ""
                // Only positive provider ids are looked up. A non-empty name gets a trailing space
                // so it can be prefixed directly.
                if (trnModel.serviceProviderId != null && trnModel.serviceProviderId!! > 0) {
                    val providerName =
                        ServiceProviderDao.getInstance().getProviderName(trnModel.serviceProviderId)
                    if (!providerName.isNullOrEmpty()) {
                        serviceProviderName = providerName + " "
                    }
                }
                transactionTitle = TransactionHelper.getTitleOrDefault(trnModel, billCategory.name)
                // Prefix the provider name unless the title already starts with it
                if (!transactionTitle.isNullOrEmpty() &&
                    serviceProviderName.isNotEmpty() && !transactionTitle.startsWith(serviceProviderName)
                ) {
                    // For example, provider "City Water" and title "Bill" give "City Water Bill",
                    // while a title already reading "City Water Bill" is left alone.
                    transactionTitle = serviceProviderName + transactionTitle
                }
            }

            // A non-empty merchant name replaces any title built above, whatever the type.
            if (!trnModel.merchantName.isNullOrEmpty()) {
                transactionTitle = trnModel.merchantName
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "getTransactionTitle() failed", ex)
        }
        return transactionTitle
    }

    /**
     * Picks one number, formats its absolute value with a currency and sign prefix, and sets its
     * colour. Nothing is changed when amount is null, and errors are only logged.
     */
    private fun updateAmount(trnModel: TransactionModel, viewHolder: TransactionViewHolder) {
        try {

            if (trnModel.amount != null) {
                // A zero value falls back to its to-side value; for example, amount 0.0 with
                // toAmount 25.0 gives 25.0.
                var amount = if (trnModel.amount != 0.0)
                    trnModel.amount else trnModel.toAmount
                var currencyAmount = if (trnModel.currencyAmount !=0.0)
                    trnModel.currencyAmount else trnModel.toCurrencyAmount

                // Type 5 transfers ignore the stored values and take both amounts from
                // TransactionHelper, using this adapter's account.
                if (trnModel.type == 5 &&
                    trnModel.isTransfer == true) {
                    amount = TransactionHelper.getTransferAmount(trnModel, account)
                    currencyAmount = TransactionHelper.getTransferCurrencyAmount(trnModel, account)
                }

                // A non-null, non-zero currency amount wins, so amount 10.0 with currencyAmount
                // 12.5 shows 12.5.
                if (currencyAmount != null && !currencyAmount.equals(0.0)) {
                    amount = currencyAmount
                }
                if (amount == null) {
                    amount = 0.0
                }
                // The account's currency code is used only when the model has none; with neither,
                // null reaches the formatter.
                var currencyCode = trnModel.currencyCode
                if (currencyCode == null) {
                    if (account != null) {
                        currencyCode = account.currencyCode
                    }
                }
                val currencySignPrefix = CurrencyFormatter.getTransactionSignPrefix(trnModel, account != null)
                // Income rows turn green. Other rows get the layout's colours back, since holders
                // are reused.
                if (trnModel.type != null && trnModel.type == 2) {
                    viewHolder.amountText.setTextColor(
                        IconUtils.getTextColorGreen2(context, null)
                    )
                } else {
                    viewHolder.amountText.setTextColor(viewHolder.amountColors)
                }

                // The sign comes only from the prefix, so -40.0 shows as the prefix, a space, then
                // 40.0 formatted.
                val amountTxt = CurrencyFormatter.formatCurrencyAmountAuto(Math.abs(amount), currencyCode)
                viewHolder.amountText.text =
                    "$currencySignPrefix $amountTxt"
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "updateAmountDisplay() failed", e)
        }

    }

    /**
     * Rows of type 5, or with a positive recurring category id, show repeat status measured
     * against the start of today. Other rows show their own date, flagged as overdue for type 4.
     */
    private fun updateDate(trnModel: TransactionModel, viewHolder: TransactionViewHolder){
        // Repeating entries show their next or end date instead of the transaction date
        if ((trnModel.type == 5) || (trnModel.recurringCategoryId != null && trnModel.recurringCategoryId!! > 0)) {
            val repeatFrequencyName =
                BillNotificationHelper.getRepeatFrequencyText(
                    trnModel.recurringCategoryId,
                    trnModel.recurringCount
                )
            var repeatDetail =
                BillNotificationHelper.getRepeatDescription(
                    trnModel.dateTime,
                    trnModel.recurringCategoryId,
                    trnModel.recurringRule
                )
            repeatDetail += " "

            val sb = StringBuilder()
            sb.append(" ").append(repeatFrequencyName).append(" ").append(repeatDetail)
            val today = DateUtils.startOfDay(Date(System.currentTimeMillis()))
            viewHolder.dateText.setTextColor(
                IconUtils.getTextColorGrey2(
                    context, null)
            )
            // The repeat counts as ended only when there is no next repeat date and the stored
            // next date is missing or before today. The row then shows the ended label in the
            // alert colour and stops.
            if (trnModel.nextRepeatDate == null && (trnModel.nextDate == null || trnModel.nextDate!!.before(today))) {
                viewHolder.dateText.text = TimelyBillsApplication.getAppContext().getString(R.string.label_repeat_ended)
                viewHolder.dateText.setTextColor(
                    IconUtils.getTextColorAlert(context, null)
                )
                return
            }

            var nextDate = trnModel.computeNextDate()
            // A computed date on or after today shows the until label and the date, in the grey
            // colour set above.
            if(nextDate != null && DateUtils.toCompactLong(nextDate) >= DateUtils.toCompactLong(today)){
                viewHolder.dateText.text = TimelyBillsApplication.getAppContext().getString(R.string.label_until) + " " + DateUtils.formatMonthDaySmartRange(nextDate)
            }
            else if(trnModel.nextDate != null && nextDate != null && DateUtils.toCompactLong(nextDate) < DateUtils.toCompactLong(today)){
                // A computed date already past, with a stored next date present, shows the next
                // label in the alert colour.
                viewHolder.dateText.text = TimelyBillsApplication.getAppContext().getString(R.string.label_next) + " " + DateUtils.formatMonthDaySmartRange(nextDate)
                viewHolder.dateText.setTextColor(
                    IconUtils.getTextColorAlert(context, null)
                )
            }
            else {
                // Reached when computeNextDate returns null, or when its date is past but the
                // stored next date is null.
                viewHolder.dateText.text = "-"
            }
        } else {
            val transactionType = trnModel.type
            // Type 4 rows whose dateLong is below DateUtils.nowAsLong() get the overdue label
            // before the relative date.
            if (trnModel.dateLong < DateUtils.nowAsLong() &&
                transactionType != null && transactionType == 4
            ) {
                val dateString =
                    context.resources.getString(R.string.label_overdue) + ": " + DateUtils.formatRelativeDayMonth(
                        trnModel.dateTime
                    )
                viewHolder.dateText.text = dateString
                viewHolder.dateText.setTextColor(
                    IconUtils.getTextColorAlert(context, null)
                )
            } else {
                viewHolder.dateText.text =
                    DateUtils.formatRelativeDayMonth(trnModel.dateTime)
                viewHolder.dateText.setTextColor(
                    IconUtils.getTextColorDefault(context, null)
                )
            }
            // When the compact form of dateTime equals DateUtils.nowAsLong(), the date also gets
            // pixel padding, a rounded grey background and black text.
            if (DateUtils.toCompactLong(trnModel.dateTime) == DateUtils.nowAsLong()) {
                viewHolder.dateText.setPadding(18, 3, 18, 3)
                viewHolder.dateText.setBackgroundResource(R.drawable.rect_layout_bg_rounded_gray)
                viewHolder.dateText.setTextColor(
                    IconUtils.getTextColorBlack2(viewHolder.dateText.getContext(), null)
                )
            }
        }
    }


    /**
     * Inner, so it can use the adapter's context. Its views are looked up once and reused for
     * every row the holder later shows.
     */
    inner class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.transaction_icon)
        val titleText: TextView = view.findViewById(R.id.textview_transaction_title)
        val dateText: TextView = view.findViewById(R.id.textview_transaction_date)
        val amountText: TextView = view.findViewById(R.id.textview_transaction_amount)
        // The layout's own amount colours, put back on a row that is not an income.
        val amountColors = amountText.textColors
        val balanceText: TextView = view.findViewById(R.id.textview_transaction_balance)
        /**
         * Looks up the same view id as amountText.
         */
        val amountLabel = view.findViewById<TextView>(R.id.textview_transaction_amount)
        val actionButton: TextView = view.findViewById(R.id.button_action)
        val fallbackText: TextView = TextView(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_transaction, parent, false)
        return TransactionViewHolder(view)
    }

    override fun getItemCount() = transactionList.size

    /**
     * Fills the holder in a fixed order: title, amount, date, icon, balance, action button, then
     * row click. The click lambdas capture this position's transaction.
     */
    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val transaction = transactionList[position]
        holder.titleText.text = getTransactionTitle(transaction)
        updateAmount(transaction, holder)
        updateDate(transaction, holder)
        IconUtils.displayTransactionIcon2(transaction, holder.iconView, context, null)

        // The balance is written only when showBalance is set and the transaction has one;
        // otherwise it is cleared, so a reused row shows no other transaction's balance.
        if(showBalance && transaction.accountBalance !=null)
            holder.balanceText.text = CurrencyFormatter.formatCurrencySymbolTwo(transaction.accountBalance, account?.currencyCode)
        else
            holder.balanceText.text = ""

        // The action button appears only when autoPaymentConfFromUser is 1 and billReferenceIdLong
        // is non-empty. A tap does nothing without a listener.
        if (transaction.autoPaymentConfFromUser != null && transaction.autoPaymentConfFromUser == 1
            && transaction.billReferenceIdLong != null && transaction.billReferenceIdLong!!.isNotEmpty()) {
            holder.actionButton.visibility = View.VISIBLE
            holder.actionButton.setOnClickListener {
                listener?.onTransactionEdit(transaction);
            }
        } else {
            holder.actionButton.visibility = View.GONE
        }

        // A row tap passes the id as a string, the type and the model itself.
        holder.itemView.setOnClickListener {
            listener?.onTransactionClick(
                transaction.id.toString(),
                transaction.type,
                transaction
            )
        }
    }

    interface TransactionListener {
        fun onTransactionClick(transactionId: String, transactionType: Int, transaction: TransactionModel)
        fun onTransactionEdit(transaction: TransactionModel)
    }

}
