/*
 * Displays a bill list in a RecyclerView, made of optional search-bar and summary header rows,
 * then one row per BillItem, then an optional footer row. getItemCount and getItemViewType work
 * out each row's kind from the header flags and each item's type, and onBindViewHolder subtracts
 * the same header offset to find the item behind a position. Bill rows are filled by bindItem from
 * the item's BillNotificationModel, with handleDueBill and updateRecurringAmount setting status
 * text and change badges. Clicks travel from the view holders back out through the listener
 * interfaces the host passed in. Flags and items are plain fields changed by setters that don't
 * notify the RecyclerView, so callers must request the refresh themselves.
 */
package app.billmanager.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alerts.BillCategoryCache
import app.bill.BillService
import app.log.LogUtil
import app.util.AmountFormatter
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.UserSession
import bills.BillItem
import app.bills.BillHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.FilterModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Adapter with five row kinds. Header rows come first, so any change to showSearchBar or
 * showSummary shifts the position-to-item mapping used by getItemViewType and onBindViewHolder,
 * and both must stay in step.
 */
class BillListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val logger: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(BillListAdapter::class.java)
    /**
     * The search EditText captured by the last bindSearch that showed the bar. refocusSearch uses
     * it and is a no-op until then.
     */
    private var searchField: EditText? = null
    private val context: Context
    /**
     * Held by reference and replaced wholesale by setItems. A BillItem whose type is 1 becomes a
     * total row; any other type becomes a bill row. bindSearch counts only type 2 items.
     */
    private var items: List<BillItem>
    private var itemActionListener: ItemActionListener? = null
    private var itemSelectListener: ItemSelectListener? = null
    private var billOpenListener: BillOpenListener? = null
    private var searchListener: SearchListener? = null
    /**
     * While this is 0 and an ItemSelectListener is set, a bill-row tap checks the row instead of
     * opening the bill.
     */
    private var selectionMode = 0
    private var filterModel: FilterModel? = null
    /**
     * Null until the first text change or clear. bindSearch uses the null state to attach its
     * listeners only once, and a clear sets it to "" rather than back to null.
     */
    private var searchText: String? = null
    private var showSearchBar = false
    private var showSummary = false
    private var showFooter = false
    private var showRecurringAmount = false

    private var footerListener: FooterListener? = null

    /**
     * When this is 2, every bill row is drawn as settled: tick logo and badge, the paid or due
     * amount, the extra date line and a paid or partial label.
     */
    private val listType: Int
    private var summaryListener: SummaryListener? = null

    /**
     * Edit and delete callbacks fired from a bill row's edit and delete layouts. Each receives the
     * id the row holder carries at the moment of the click.
     */
    interface ItemActionListener {
        fun onItemEditClick(itemId: String?)
        fun onItemDeleteClick(itemId: String?)
    }

    /**
     * Receives the tapped row's id and the position stored in its holder, but only while
     * selectionMode is 0.
     */
    interface ItemSelectListener {
        fun onItemChecked(itemId: String?, position: Int)
    }

    /**
     * Called on long press always, and on a plain tap when selection routing doesn't apply.
     */
    interface BillOpenListener {
        fun onBillOpened(bill: BillNotificationModel?)
    }

    /**
     * Full constructor. It delegates to the ten-argument one, then adds the footer flag and the
     * footer and summary listeners, which that constructor leaves false and null.
     */
    constructor(
        context: Context,
        showRecurringAmount: Boolean,
        items: List<BillItem>,
        filterModel: FilterModel?,
        listType: Int,
        showSearchBar: Boolean,
        showSummary: Boolean,
        showFooter: Boolean,
        itemSelectListener: ItemSelectListener?,
        billOpenListener: BillOpenListener?,
        searchListener: SearchListener?,
        footerListener: FooterListener?,
        summaryListener: SummaryListener?
    ) : this(
        context,
        showRecurringAmount,
        items,
        filterModel,
        listType,
        showSearchBar,
        showSummary,
        itemSelectListener,
        billOpenListener, searchListener
    ) {
        this.showFooter = showFooter
        this.footerListener = footerListener
        this.summaryListener = summaryListener
    }

    /**
     * Base constructor. showFooter keeps its default false, and the footer, summary and
     * item-action listeners stay null until set afterwards.
     */
    constructor(
        context: Context,
        showRecurringAmount: Boolean,
        items: List<BillItem>,
        filterModel: FilterModel?,
        listType: Int,
        showSearchBar: Boolean,
        showSummary: Boolean,
        itemSelectListener: ItemSelectListener?,
        billOpenListener: BillOpenListener?,
        searchListener: SearchListener?
    ) {
        this.context = context
        this.showRecurringAmount = showRecurringAmount
        this.items = items
        this.filterModel = filterModel
        this.listType = listType
        this.showSearchBar = showSearchBar
        this.showSummary = showSummary
        this.itemSelectListener = itemSelectListener
        this.billOpenListener = billOpenListener
        this.searchListener = searchListener
    }

    /**
     * Called with a leading Int and the current text. The clear button passes 9 with null text,
     * and each text change passes 8 with the new text.
     */
    fun interface SearchListener {
        fun onSearchChanged(textLength: Int?, text: String?)
    }

    interface FooterListener {
        fun onViewAllClicked()
    }

    interface SummaryListener {
        fun onSummaryClicked()
    }

    /**
     * Only changes how later taps are routed, since the click lambda reads the field at click
     * time. Nothing is rebound.
     */
    fun setSelectionMode(selectionMode: Int) {
        this.selectionMode = selectionMode
    }

    /**
     * Swaps the list reference without notifying the RecyclerView. The caller must trigger a
     * refresh, or counts and bound rows will disagree.
     */
    fun setItems(newItems: List<BillItem>) {
        items = newItems
    }

    /**
     * The footer row is counted only when showSummary is also true, so enabling the footer alone
     * adds no row.
     */
    fun setFooter(boolean: Boolean, listener: FooterListener?) {
        this.showFooter = boolean
        this.footerListener = listener
    }

    /**
     * Both flags shift item positions by one each, so a data-set refresh must follow.
     */
    fun setHeaderFlags(showSummary: Boolean, showSearch: Boolean) {
        this.showSummary = showSummary
        this.showSearchBar = showSearch
    }

    fun setShowSummary(boolean: Boolean) {
        this.showSummary = boolean
    }

    fun setSummary(boolean: Boolean, listener: SummaryListener?) {
        this.showFooter = boolean
        this.summaryListener = listener
    }

    /**
     * Setting this also makes each bill row's status layout visible on its next bind, because
     * bindItem keys that visibility on whether the listener is present.
     */
    fun setItemActionListener(listener: ItemActionListener) {
        this.itemActionListener = listener
    }

    /**
     * One row per enabled header (search, summary) plus one per item, plus a footer row when the
     * footer and summary are both on. With both headers on, no footer and 5 items the count is 7;
     * with both on, no footer and no items it is 2.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (this.showSearchBar) count++
        if (this.showSummary) count++
        if (this.showFooter && this.showSummary) count++
        return if (items.size > 0) count + items.size else count
    }

    // 0 = search bar, 1 = summary, 2 = total row, 3 = bill row, 4 = footer
    override fun getItemViewType(position: Int): Int {
        // The search bar, when enabled, always takes position 0.
        if (position == 0 && this.showSearchBar) return 0
        // The summary sits at 0 with no search bar, or at 1 after it.
        if (this.showSummary && (position == 0 || (position == 1 && this.showSearchBar))) return 1
        // Type 4 is returned only when the footer and summary are both on, for the last
        // position, after every item.
        if (this.showFooter && position == this.itemCount - 1 && this.showSummary) return 4
        // Removes the header rows to get the item index. With both headers on, position 4 maps to
        // items[2].
        var pos = if (this.showSearchBar) position - 1 else position
        pos = if (this.showSummary) pos - 1 else pos
        // No bounds check here, so the count and the header flags must match the items list.
        return if (items.get(pos).type == 1) 2 else 3
    }

    /**
     * Each view type from getItemViewType maps to one layout and holder; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val searchView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_bill_searchbar, parent, false)
                // The search holder gets an empty listener object, since SearchBarListener
                // declares no methods.
                SearchViewHolder(searchView, object : SearchViewHolder.SearchBarListener {
                })
            }

            1 -> {
                val summaryView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_bill_summary, parent, false)
                BillSummaryViewHolder(summaryView)
            }

            2 -> {
                val totalView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_title_amount, parent, false)
                TotalViewHolder(totalView)
            }

            3 -> {
                val view: View = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_bill_new, parent, false)
                // The listener reads adapter fields at click time, so later changes to
                // selectionMode or the listeners apply to holders that already exist.
                BillViewHolder(view, object : BillViewHolder.BillItemListener {
                    override fun onItemClick(
                        itemId: String,
                        position: Int,
                        bill: BillNotificationModel
                    ) {
                        // Selection wins when an ItemSelectListener exists and selectionMode is 0.
                        // Otherwise the bill opens, and nothing happens if there is no open
                        // listener either.
                        if (this@BillListAdapter.itemSelectListener != null && this@BillListAdapter.selectionMode == 0) {
                            this@BillListAdapter.itemSelectListener!!.onItemChecked(itemId, position)
                        } else if (this@BillListAdapter.billOpenListener != null) {
                            this@BillListAdapter.billOpenListener!!.onBillOpened(bill)
                        }
                    }

                    // A long press skips selection routing and always asks to open the bill.
                    override fun onItemLongClick(
                        itemId: String,
                        position: Int,
                        bill: BillNotificationModel
                    ) {
                        if (this@BillListAdapter.billOpenListener != null) {
                            this@BillListAdapter.billOpenListener!!.onBillOpened(bill)
                        }
                    }
                })
            }

            4 -> {
                val footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_view_all, parent, false)
                FooterViewHolder(footerView)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Dispatches on holder class rather than view type, so header and footer holders are bound
     * without an item lookup.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards against positions past the computed count, leaving such a holder untouched.
        if (position >= this.itemCount) return

        if (holder is FooterViewHolder) {
            bindFooter(holder)
        } else if (holder is BillSummaryViewHolder) {
            bindSummary(holder)
        } else if (holder is SearchViewHolder) {
            bindSearch(holder)
        } else {
            // Same header offset as getItemViewType. With only the summary on, position 3 maps to
            // items[2].
            var index = position
            if (this.showSearchBar) index--
            if (this.showSummary) index--
            val itemModel = if (items.size > index) items.get(index) else null
            if (holder is TotalViewHolder) {
                if (itemModel != null) holder.bind(itemModel)
            } else if (holder is BillViewHolder && itemModel != null) {
                bindItem(itemModel, holder)
            }
        }
    }

    /**
     * Gives focus back to the search field only when there is typed text and the field is on
     * screen. Any throwable is caught and ignored.
     */
    fun refocusSearch() {
        try {
            if (searchText != null && searchText!!.length > 0 && searchField != null && searchField!!.isShown) {
                searchField!!.requestFocus()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Decides whether the search bar shows, and on the first visible bind wires the clear button
     * and the text watcher that report changes to searchListener.
     */
    fun bindSearch(holder: SearchViewHolder) {
        // Only items of type 2 that return a bill are counted toward the threshold below.
        val allBills: MutableList<BillItem> = ArrayList<BillItem>()
        for (item in items) {
            if (item.type == 2) allBills.add(item)
        }
        val billList: MutableList<BillNotificationModel> = ArrayList<BillNotificationModel>()
        for (item in allBills) {
            val bill = item.getBill()
            if (bill != null) billList.add(bill)
        }
        val hasText = searchText != null && searchText!!.length > 0
        // With no text, the bar hides for 10 or fewer bills and shows for 11 or more. With 8 bills
        // and no text it hides; typed text keeps it visible whatever the count.
        if (!hasText && billList.size <= 10) {
            holder.getSearchLayout().visibility = View.GONE
            return
        }
        holder.getSearchLayout().visibility = View.VISIBLE
        // Kept for refocusSearch. The EditText comes from SearchViewHolder.getSearchInput.
        searchField = holder.getSearchInput()
        // Restores focus on rebind so typing isn't interrupted when the list refreshes during a
        // search.
        if (searchText != null && searchText!!.length > 0) holder.getSearchInput().requestFocus()
        // Listeners are attached only on the first bind
        if (searchText == null) {
            // getClearButton returns the ImageView looked up from the searchIcon id, so that view
            // acts as the clear control.
            holder.getClearButton()
                .setOnClickListener(View.OnClickListener { v: View? ->
                    searchText = ""
                    // Clearing the text also fires the text watcher's afterTextChanged, which
                    // reports 8 with "" before the 9 callback below.
                    holder.getSearchInput().setText(null)
                    holder.getSearchInput().clearFocus()
                    if (searchListener != null) this@BillListAdapter.searchListener!!.onSearchChanged(
                        9,
                        null
                    )
                })
            holder.getSearchInput().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Stored on the adapter, not the holder, so the text survives holder recycling
                    // and drives the visibility and focus checks in bindSearch.
                    searchText = s.toString()
                    if (searchText != null && searchText!!.length >= 0) {
                        // Every text change is reported with 8 and the full current text,
                        // including the empty string.
                        if (searchListener != null) this@BillListAdapter.searchListener!!.onSearchChanged(
                            8,
                            searchText
                        )
                        holder.getClearButton().visibility = View.VISIBLE
                    }
                    // Runs after the branch above, so an empty string ends with the clear control
                    // hidden.
                    if (searchText == null || searchText!!.equals("")) {
                        holder.getClearButton().visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * Builds the summary card from a fresh query, not from items. It shows the remaining total due
     * and up to three bill names, and hides the card when the query returns nothing.
     */
    private fun bindSummary(summaryViewHolder: BillSummaryViewHolder) {
        // Filtered by the adapter's filterModel, and re-run on every bind of the summary row.
        val bills: List<BillNotificationModel> = BillService.getInstance().getBillNotifications2(
            TimelyBillsApplication.getInstance().getString(R.string.due), 0, filterModel
        )
        if (bills.size > 0) {
            var totalAmount = 0.0
            for (bill in bills) {
                val due = bill.getBillAmountDue()
                val paid = bill.getAmountPaid()
                // A bill adds what is left to pay only when both amounts are positive and due
                // covers paid. For due 100 and paid 30 it adds 70. For due 50 and paid 80 it falls
                // to the next branch and adds the full 50. A due amount of 0 or null adds nothing.
                if (due != null && due > 0 && paid != null && paid > 0 && due >= paid) totalAmount += due - paid
                else if (due != null && due > 0) totalAmount += due
            }
            // Names are trimmed and joined with ", ", stopping after three. Five bills named A to
            // E give "A, B, C + 2".
            val allNames = StringBuilder()
            val namesToShow = 3
            var count = 0
            for (bill in bills) {
                val name: String = bill.getDisplayTitle().trim { it <= ' ' }
                if (count > 0) allNames.append(", ")
                allNames.append(name)
                count++
                if (count == namesToShow) break
            }
            if (bills.size > namesToShow) {
                val more = bills.size - namesToShow
                allNames.append(" + ").append(more)
            }
            // The formatted total goes into the view returned by getSummaryTitleText, and the name
            // list into the one from getTotalAmountText.
            summaryViewHolder.getSummaryTitleText().text = CurrencyFormatter.formatAmountWithSymbol(
                totalAmount
            )
            summaryViewHolder.getTotalAmountText().text = allNames.toString()
            summaryViewHolder.getSummaryLayout().visibility = View.VISIBLE
            // The click listener is set on each bind and reads summaryListener at click time, so a
            // later setSummary applies without rebinding.
            summaryViewHolder.getSummaryLayout().setOnClickListener(View.OnClickListener { v: View? ->
                if (summaryListener != null) summaryListener!!.onSummaryClicked()
            })
        } else {
            summaryViewHolder.getSummaryLayout().visibility = View.GONE
        }
    }

    private fun bindFooter(footerViewHolder: FooterViewHolder) {
        footerViewHolder.getFooterLayout().visibility = View.GONE
        // The listener reads footerListener at click time, so a listener set later via setFooter
        // still receives the click.
        footerViewHolder.getFooterIcon()
            .setOnClickListener(View.OnClickListener { v: View? ->
                if (footerListener != null) footerListener!!.onViewAllClicked()
            })
    }

    /**
     * Fills one bill row from its BillNotificationModel. Every visibility, text and listener is
     * set on each bind, because RecyclerView reuses holders and any value left unset would show
     * the previous bill's state.
     */
    fun bindItem(
        itemModel: BillItem,
        bHolder: BillViewHolder
    ) {
        val billNotificationModel: BillNotificationModel = itemModel.getBill()
        // Stops any running animation on the action layout and resets its horizontal offset, so a
        // reused holder starts in place.
        if (bHolder.getActionLayout() != null && bHolder.getActionLayout()!!
                .animate() != null
        ) bHolder.getActionLayout()!!.animate().cancel()
        if (bHolder.getActionLayout() != null) bHolder.getActionLayout()!!
            .setTranslationX(0f)
        // The status layout shows only when an ItemActionListener has been registered.
        if (bHolder.getStatusLayout() != null) bHolder.getStatusLayout()!!
            .setVisibility(if (this.itemActionListener != null)
                View.VISIBLE
            else
                View.GONE
            )
        if (bHolder.getRootLayout() != null) {
            bHolder.getRootLayout().setVisibility(View.VISIBLE)
        }
        // The category is looked up by category id plus the creating and owning user ids. It is
        // used only for the fallback icon below.
        val cat: BillCategory? = BillCategoryCache.getInstance()
            .findCategory(
                billNotificationModel.getBillCategoryId(),
                billNotificationModel.getCreatedUserId(),
                billNotificationModel.getUserId()
            )
        // These three holder fields must be set before any click, since the holder's click
        // handlers read the lateinit properties.
        bHolder.itemId = billNotificationModel.getId().toString()
        bHolder.setPosition(1)
        bHolder.billNotificationModel = billNotificationModel
        // Delete is hidden only for a user in a group who can't see this bill. Outside a group it
        // always shows.
        val canDelete =
            (if (UserSession.isInGroup() && !UserSession.isBillNotificationVisible(
                    billNotificationModel
                )
            ) false else true)
        if (bHolder.getDeleteLayout() != null) bHolder.getDeleteLayout()!!
            .setVisibility(if (canDelete) View.VISIBLE else View.GONE)
        // Both click listeners read bHolder.itemId when clicked, so they report whichever bill the
        // holder carries at that moment.
        if (bHolder.getEditLayout() != null) bHolder.getEditLayout()!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemActionListener != null) itemActionListener!!.onItemEditClick(
                        bHolder.itemId
                    )
                }
            })
        if (bHolder.getDeleteLayout() != null) bHolder.getDeleteLayout()!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemActionListener != null) itemActionListener!!.onItemDeleteClick(
                        bHolder.itemId
                    )
                }
            })
        bHolder.getTitleText().setText(billNotificationModel.getDisplayTitle())
        // Starts as the current time. It is replaced with the due date's start of day when a due
        // date exists, and handleDueBill then compares it with the current day.
        val today = Calendar.getInstance()
        if (billNotificationModel.getBillDueDate() != null) {
            // Change badges are computed only for unpaid bills, and only when showRecurringAmount
            // is on. Every other path hides both badges.
            if (billNotificationModel.getHasPaid() == null || !billNotificationModel.getHasPaid()!!) {
                if (this.showRecurringAmount) {
                    updateRecurringAmount(billNotificationModel, bHolder)
                } else {
                    bHolder.getIncreaseLayout().visibility = View.GONE
                    bHolder.getDecreaseLayout().visibility = View.GONE
                }
            } else {
                bHolder.getIncreaseLayout().visibility = View.GONE
                bHolder.getDecreaseLayout().visibility = View.GONE
            }

            // Normalising to midnight makes the day comparisons in handleDueBill count whole days.
            today.time = DateUtils.startOfDay(billNotificationModel.getBillDueDate())
            var forDisplay = billNotificationModel.getBillDueDate()

            // A positive dateLong replaces only the date shown in the due-date text. The
            // comparison date set above still comes from getBillDueDate.
            if (billNotificationModel.getDateLong() != null && billNotificationModel.getDateLong()
                    .toLong() > 0
            ) forDisplay = DateUtils.fromYyyyMmDd(billNotificationModel.getDateLong())
            bHolder.getDueDateText().setText(DateUtils.formatRelativeDayMonth(forDisplay))
            bHolder.getDueDateText().setTextColor(
                TimelyBillsApplication.getInstance().getResources().getColor(
                    R.color.gray_500
                )
            )
            // In list type 2 a second date line shows the due date followed by a "›" mark.
            if (listType == 2) {
                bHolder.getDateText().setText(
                    DateUtils.formatRelativeDayMonth(billNotificationModel.getBillDueDate()) + " " + "\u203A"
                )
                bHolder.getDateText().setTextColor(
                    TimelyBillsApplication.getInstance().getResources().getColor(
                        R.color.gray_500
                    )
                )
                bHolder.getDateText().setVisibility(View.VISIBLE)
            }
        } else {
            bHolder.getIncreaseLayout().visibility = View.GONE
            bHolder.getDecreaseLayout().visibility = View.GONE
            bHolder.getDueDateText().setText("")
        }

        // For paid bills, or every row in list type 2, the due-date text is replaced by a paid
        // label and the paid date, and the day and status texts are blanked. handleDueBill leaves
        // those blanks in place on this path.
        if ((billNotificationModel.getHasPaid() != null && billNotificationModel.getHasPaid()!!) || listType == 2) {
            if (billNotificationModel.getPaidDate() != null) {
                var hasPaid: String? = context.getResources()
                    .getString(R.string.text_paid)
                // "Partial" applies only in list type 2 to a bill not flagged paid that has some
                // amount paid. Paid 40 with the flag unset gives partial; the flag set gives paid.
                if ((billNotificationModel.getHasPaid() == null || !billNotificationModel.getHasPaid()!!) &&
                    billNotificationModel.getAmountPaid() != null &&
                    billNotificationModel.getAmountPaid() > 0 &&
                    listType == 2
                ) hasPaid = context.getResources()
                    .getString(R.string.text_partial)

                bHolder.getDueDateText().setText(hasPaid + " " + DateUtils.formatRelativeDayMonth(billNotificationModel.getPaidDate()))
                bHolder.getDueDateText().setTextColor(
                    context.getResources().getColor(R.color.gray_500)
                )
            }
            // Cleared even when there is no paid date, so settled rows never show day counts.
            bHolder.getDaysText().setText("")
            bHolder.getStatusText().setText("")
        }

        // amount
        if (listType == 2 || (billNotificationModel.getAmountPaid() != null
                    && billNotificationModel.getHasPaid() != null
                    && billNotificationModel.getHasPaid()!!)
        ) {
            // A paid amount that is null or 0.0 falls back to the due amount, and only when that
            // amount is 0 or more. Either amount shows with the bill's currency code.
            if (billNotificationModel.getAmountPaid() == null || billNotificationModel.getAmountPaid() == 0.0) {
                if (billNotificationModel.getBillAmountDue() != null && billNotificationModel.getBillAmountDue() >= 0) {
                    bHolder.getAmountText()
                        .setText(
                            CurrencyFormatter.formatWithCurrencyCode(
                                billNotificationModel.getBillAmountDue(),
                                billNotificationModel.getCurrencyCode()
                            )
                        )
                }
            } else {
                bHolder.getAmountText()
                    .setText(
                        CurrencyFormatter.formatWithCurrencyCode(
                            billNotificationModel.getAmountPaid(),
                            billNotificationModel.getCurrencyCode()
                        )
                    )
            }
            bHolder.getAmountText().setVisibility(View.VISIBLE)
        } else if (billNotificationModel.getBillAmountDue() != null) {
            // What remains to pay is shown. Due 120 with 45 paid gives 75; a null or zero paid
            // amount leaves the full due amount.
            var billAmount = billNotificationModel.getBillAmountDue()
            if (billNotificationModel.getAmountPaid() != null && billNotificationModel.getAmountPaid() != 0.0) {
                billAmount =
                    billAmount!! - billNotificationModel.getAmountPaid()!!
            }
            var amountSetToTextView = false
            // With no separate currency amount, the remaining amount is shown in the bill's own
            // currency code and the secondary currency text is hidden.
            if ((billNotificationModel.getCurrencyAmount() ?: 0.0) == 0.0) {
                bHolder.getAmountText()
                    .setText(
                        CurrencyFormatter.formatWithCurrencyCode(
                            billAmount,
                            billNotificationModel.getCurrencyCode()
                        )
                    )
                amountSetToTextView = true
            }
            if (amountSetToTextView) bHolder.getCurrencyText().setVisibility(View.GONE)
            else {
                bHolder.getCurrencyText()
                    .setText(
                        CurrencyFormatter.formatWithCurrencyCode(
                            billAmount,
                            CurrencyFormatter.getDefaultCurrencyCode()
                        )
                    )
                bHolder.getCurrencyText().setVisibility(View.GONE)

                // With a currency amount present, the amount text shows the bill's currency code
                // and that amount to two decimals, not the remaining amount computed above.
                bHolder.getAmountText()
                    .setText(
                        billNotificationModel.getCurrencyCode() + " " + AmountFormatter.formatTwoDecimals(
                            billNotificationModel.getCurrencyAmount()
                        )
                    )
            }
            bHolder.getAmountText().setVisibility(View.VISIBLE)
        }

        // Clears any background left from a previous bind before handleDueBill sets the logo
        // image.
        bHolder.getLogo().setBackgroundResource(0)
        // Sets the logo and status texts from the due date's relation to today. Its return value
        // is not used here.
        handleDueBill(bHolder, billNotificationModel, today)

        // The tick badge shows for settled rows, using the same condition as the tick logo in
        // handleDueBill.
        if (listType == 2
            || (billNotificationModel.getHasPaid() != null && billNotificationModel.getHasPaid()!!)
        ) {
            bHolder.getPaidBadge().setImageResource(R.drawable.origin_tick)
            bHolder.getPaidBadge().setVisibility(View.VISIBLE)
        } else {
            bHolder.getPaidBadge().setVisibility(View.GONE)
        }

        val merchantName = billNotificationModel.getMerchantName()
        val merchantIcon = billNotificationModel.getMerchantIcon()
        // The merchant icon is used only when both the merchant name and icon are non-blank.
        // Otherwise the icon comes from the service provider id and the category.
        if (merchantName != null && !merchantName.isBlank() &&
            merchantIcon != null && !merchantIcon.isBlank()
        ) {
            IconUtils.displayMerchantIcon2(
                billNotificationModel.getMerchantName(),
                billNotificationModel.getMerchantIcon(),
                bHolder.getLogo(),
                context,
                null
            )
        } else {
            IconUtils.processIconSelection(
                context,
                billNotificationModel.getServiceProviderId(),
                cat, bHolder.getLogo()
            )
        }
        // The recurring marker shows if any of the three recurring ids is set. recurringId counts
        // only when it is above zero.
        if (billNotificationModel.getRecurringServerId() != null || billNotificationModel.getRecurringIdLong() != null || (billNotificationModel.getRecurringId() != null && billNotificationModel.getRecurringId()
                .toInt() > 0)
        ) {
            bHolder.getMenuIcon().setImageResource(R.drawable.recurring1)
            bHolder.getMenuIcon().setVisibility(View.VISIBLE)
        } else {
            bHolder.getMenuIcon().setVisibility(View.GONE)
        }

        // A null auto-paid flag counts as false.
        if (billNotificationModel.getAutoPaid() != null &&
            billNotificationModel.getAutoPaid()!!
        ) {
            bHolder.getAutoPaidIcon().setVisibility(View.VISIBLE)
        } else {
            bHolder.getAutoPaidIcon().setVisibility(View.GONE)
        }

        // The assignee area is hidden when the bill is visible to the session and is unassigned or
        // assigned to the signed-in user (case-insensitive match). Every other case binds a user
        // into it.
        var skipAssignedUser = false
        if (UserSession.isBillNotificationVisible(billNotificationModel)) {
            val assignedUserId = billNotificationModel.getAssignedUserId()
            if (assignedUserId == null ||
                assignedUserId.equals(UserSession.getSignedInUserId2(), true)
            ) {
                bHolder.getAssignedLayout().setVisibility(View.GONE)
                skipAssignedUser = true
            }
        }
        if (!skipAssignedUser) {
            // An empty or null assignee falls back to the bill's creator, so the area then shows
            // who created the bill.
            val fallback = if (!billNotificationModel.getAssignedUserId().isNullOrEmpty()) {
                billNotificationModel.getAssignedUserId()
            } else {
                billNotificationModel.getCreatedUserId()
            }
            IconUtils.bindUserById(
                fallback,
                bHolder.getAssignedLayout(),
                bHolder.getAssignedContainer(),
                bHolder.getAssignedName(),
                bHolder.getAssignedAvatar(),
                context
            )
        }
        // The default background and hidden tick are set first, then overridden when the bill is
        // selected, so a reused holder never keeps a selection look.
        if (bHolder.getRootLayout() != null) {
            bHolder.getSelectedIcon().setVisibility(View.GONE)
            bHolder.getRootLayout().setBackgroundResource(R.drawable.selectable_background)
            if (billNotificationModel.getSelected()) {
                bHolder.getRootLayout().setBackgroundResource(R.drawable.selectable_background_accent)
                bHolder.getSelectedIcon().setVisibility(View.VISIBLE)
            } else {
                bHolder.getSelectedIcon().setVisibility(View.GONE)
                bHolder.getRootLayout().setBackgroundResource(R.drawable.selectable_background)
            }
        }
    }

    /**
     * Shows the increase or decrease badge for an unpaid recurring bill by comparing it with its
     * previous occurrence. Any failed precondition hides both badges.
     */
    private fun updateRecurringAmount(
        billNotificationModel: BillNotificationModel,
        bHolder: BillViewHolder
    ) {
        try {
            // Three gates in order: due soon by BillHelper's rule, a non-empty recurringIdLong,
            // then a previous bill found. Failing any one hides both badges.
            if (BillHelper.isDueWithinDays(billNotificationModel)) {
                LogUtil.info(logger, "Bill " + billNotificationModel.getDisplayTitle() + " is due within 30 days")
                if (!billNotificationModel.getRecurringIdLong().isNullOrEmpty()) {
                    LogUtil.info(logger, "Bill has recurringIdLong: " + billNotificationModel.getRecurringIdLong())
                    val previousBill = BillHelper.findPreviousRecurringBill(billNotificationModel)
                    if (previousBill != null) {
                        LogUtil.info(logger, "Found previous bill: " + previousBill.getDisplayTitle())
                        val difference = BillHelper.calculateAmountChange(
                            billNotificationModel,
                            previousBill
                        )
                        // A positive difference shows the increase badge, a negative one shows the
                        // decrease badge with the absolute value, and zero or null hides both. A
                        // difference of -12.5 shows as a decrease of 12.5.
                        if (difference != null) {
                            if (difference > 0) {
                                bHolder.getIncreaseLayout().visibility = View.VISIBLE
                                bHolder.getDecreaseLayout().visibility = View.GONE
                                bHolder.getIncreaseText()
                                    .setText(
                                        TimelyBillsApplication.getInstance().getString(
                                            R.string.text_increase,
                                            CurrencyFormatter.formatAmountSymbolAuto(difference)
                                        )
                                    )
                            } else if (difference < 0) {
                                bHolder.getIncreaseLayout().visibility = View.GONE
                                bHolder.getDecreaseLayout().visibility = View.VISIBLE
                                bHolder.getDecreaseText()
                                    .setText(
                                        TimelyBillsApplication.getInstance().getString(
                                            R.string.text_decrease,
                                            CurrencyFormatter.formatAmountSymbolAuto(Math.abs(difference))
                                        )
                                    )
                            } else {
                                bHolder.getIncreaseLayout().visibility = View.GONE
                                bHolder.getDecreaseLayout().visibility = View.GONE
                            }
                        } else {
                            bHolder.getIncreaseLayout().visibility = View.GONE
                            bHolder.getDecreaseLayout().visibility = View.GONE
                        }
                    } else {
                        bHolder.getIncreaseLayout().visibility = View.GONE
                        bHolder.getDecreaseLayout().visibility = View.GONE
                    }
                } else {
                    bHolder.getIncreaseLayout().visibility = View.GONE
                    bHolder.getDecreaseLayout().visibility = View.GONE
                }
            } else {
                bHolder.getIncreaseLayout().visibility = View.GONE
                bHolder.getDecreaseLayout().visibility = View.GONE
            }
        } catch (e: Exception) {
            // Exceptions are logged and not rethrown, so the rest of bindItem still runs. The
            // badges keep whatever visibility they had before the failure.
            LogUtil.error(logger, "Error processing recurring bill amount change", e)
        }
    }

    // Returns true when the due date lies before today
    private fun handleDueBill(
        bHolder: BillViewHolder,
        billNotificationModel: BillNotificationModel, today: Calendar?
    ): Boolean {
        // currentDate is today's midnight, while the today parameter holds the due date's
        // midnight. The names read the other way round.
        val currentDate = Calendar.getInstance()
        currentDate.time = DateUtils.startOfDay(Date(System.currentTimeMillis()))
        // Settled rows only get the tick logo. The status texts were already blanked in bindItem,
        // and the method returns false.
        if ((billNotificationModel.getHasPaid() != null && billNotificationModel.getHasPaid()!!) || listType == 2) {
            bHolder.getLogo().setImageResource(R.drawable.origin_tick)
        } else {
            // A null due calendar sets nothing and returns false.
            if (today != null) {
                if (today.time.before(currentDate.time)) {
                    // The overdue count comes from DateUtils.getDaysPassed with today first and
                    // the due date second. The number goes into the status text, with a singular
                    // label for exactly 1.
                    val days: Long =
                        DateUtils.getDaysPassed(currentDate.time, today.time)
                    bHolder.getDaysText().setText("\u203A")
                    if (days == 1L) {
                        bHolder.getStatusText().setText(
                            days.toString() + " " + TimelyBillsApplication.getInstance().getResources().getString(
                                R.string.text_day_past
                            ).lowercase(
                                Locale.getDefault()
                            )
                        )
                    } else {
                        bHolder.getStatusText().setText(
                            days.toString() + " " + TimelyBillsApplication.getInstance().getResources().getString(
                                R.string.text_days_past
                            ).lowercase(
                                Locale.getDefault()
                            )
                        )
                    }
                    // Overdue rows get the flame logo and the alert text colour.
                    bHolder.getLogo().setImageResource(R.drawable.flame)
                    bHolder.getStatusText().setTextColor(IconUtils.getTextColorAlert(context, logger))
                    return true
                } else if (today.time.after(currentDate.time)) {
                    // Rounded millisecond division. Two midnights three days apart give 3.
                    val days = Math.round((today.timeInMillis - currentDate.timeInMillis) / (1000.0 * 60 * 60 * 24))
                    // Unlike the overdue branch, the number goes into the days text here and the
                    // status text holds only the day or days word. Rounding also absorbs a 23- or
                    // 25-hour day across a clock change.
                    bHolder.getDaysText().setText("\u203A $days")
                    if (days == 1L) {
                        bHolder.getStatusText().setText(
                            TimelyBillsApplication.getInstance().getResources().getString(
                                R.string.text_day
                            ).lowercase(
                                Locale.getDefault()
                            )
                        )
                    } else {
                        bHolder.getStatusText().setText(
                            TimelyBillsApplication.getInstance().getResources().getString(
                                R.string.text_days
                            ).lowercase(
                                Locale.getDefault()
                            )
                        )
                    }
                    bHolder.getStatusText().setTextColor(IconUtils.getTextColorGrey2(context, logger))
                    bHolder.getLogo().setImageResource(R.drawable.graphic)
                } else {
                    // The same day as today shows the payment due wording with the alert colour
                    // and flame logo, and returns false.
                    bHolder.getDaysText().setText("\u203A")
                    bHolder.getStatusText().setText(
                        TimelyBillsApplication.getInstance().getResources().getString(
                            R.string.text_payment
                        ) + " " + TimelyBillsApplication.getInstance().getResources().getString(
                            R.string.text_due
                        ).lowercase(
                            Locale.getDefault()
                        )
                    )
                    bHolder.getStatusText().setTextColor(IconUtils.getTextColorAlert(context, logger))
                    bHolder.getLogo().setImageResource(R.drawable.flame)
                }
            }
        }
        return false
    }

    /**
     * Holder for one bill row. It looks up its views once and forwards taps and long presses with
     * its id, stored position and bill to the listener supplied by onCreateViewHolder.
     */
    class BillViewHolder(itemView: View, listener: BillItemListener) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Set by bindItem. A click before the first bind would fail, because these lateinit values
         * are read in onClick and in the long-click lambda.
         */
        lateinit var itemId: String
        /**
         * Whatever setPosition last stored, passed unchanged to the listener. It isn't read from
         * the adapter position.
         */
        private var position = 0
        lateinit var billNotificationModel: BillNotificationModel
        private val listener: BillItemListener
        private val titleText: TextView
        private val amountText: TextView
        private val currencyText: TextView
        private val dueDateText: TextView
        private val daysText: TextView
        private val statusText: TextView
        private val dateText: TextView
        private val logo: ImageView
        private val paidBadge: ImageView
        private val menuIcon: ImageView
        private val autoPaidIcon: ImageView
        private val rootLayout: LinearLayout
        private val assignedNameText: TextView
        private val assignedAvatar: ImageView
        private val assignedContainer: LinearLayout
        private val assignedLayout: LinearLayout
        private val selectedIcon: ImageView
        private val increaseLayout: RelativeLayout
        private val increaseText: TextView
        private val decreaseLayout: RelativeLayout
        private val decreaseText: TextView
        /**
         * These four views are nullable and bindItem null-checks them. The views typed non-null
         * above must exist in the inflated layout.
         */
        private val statusLayout: LinearLayout?
        private val actionLayout: LinearLayout?
        private val editLayout: LinearLayout?
        private val deleteLayout: LinearLayout?

        init {
            this.listener = listener
            titleText = itemView.findViewById<TextView>(R.id.titleText)
            amountText = itemView.findViewById<TextView>(R.id.amountText)
            currencyText = itemView.findViewById<TextView>(R.id.currencyText)
            dueDateText = itemView.findViewById<TextView>(R.id.dueDateText)
            daysText = itemView.findViewById<TextView>(R.id.daysText)
            statusText = itemView.findViewById<TextView>(R.id.statusText)
            dateText = itemView.findViewById<TextView>(R.id.dateText)
            logo = itemView.findViewById<ImageView>(R.id.logo)
            paidBadge = itemView.findViewById<ImageView>(R.id.paidBadge)
            menuIcon = itemView.findViewById<ImageView>(R.id.menuIcon)
            autoPaidIcon = itemView.findViewById<ImageView>(R.id.autoPaidIcon)
            rootLayout = itemView.findViewById<LinearLayout>(R.id.rootLayout)
            assignedNameText =
                itemView.findViewById<TextView>(R.id.item_assigned_name)
            assignedAvatar = itemView.findViewById<ImageView>(R.id.item_assigned_avatar)
            assignedContainer =
                itemView.findViewById<LinearLayout>(R.id.item_assigned_container)
            assignedLayout =
                itemView.findViewById<LinearLayout>(R.id.item_assigned_layout)
            selectedIcon = itemView.findViewById<ImageView>(R.id.selectedIcon)
            increaseLayout = itemView.findViewById<RelativeLayout>(R.id.increaseLayout)
            increaseText = itemView.findViewById<TextView>(R.id.increaseText)
            decreaseLayout = itemView.findViewById<RelativeLayout>(R.id.decreaseLayout)
            decreaseText = itemView.findViewById<TextView>(R.id.decreaseText)
            statusLayout = itemView.findViewById<LinearLayout>(R.id.statusLayout)
            actionLayout = itemView.findViewById<LinearLayout>(R.id.actionLayout)
            editLayout = itemView.findViewById<LinearLayout>(R.id.editLayout)
            deleteLayout = itemView.findViewById<LinearLayout>(R.id.deleteLayout)
            // Taps on the root layout are routed through onClick below.
            rootLayout.setOnClickListener(this)
            // Returning true consumes the long press, so the same gesture doesn't also produce a
            // click.
            rootLayout.setOnLongClickListener { v: View? ->
                this.listener.onItemLongClick(itemId, position, billNotificationModel)
                true
            }
        }

        fun getIncreaseText(): TextView {
            return this.increaseText
        }

        fun getDecreaseText(): TextView {
            return this.decreaseText
        }

        fun getAssignedAvatar(): ImageView {
            return assignedAvatar
        }

        fun getAssignedLayout(): LinearLayout {
            return assignedLayout
        }

        fun getAssignedName(): TextView {
            return assignedNameText
        }

        fun getAssignedContainer(): LinearLayout {
            return assignedContainer
        }

        fun setPosition(position: Int) {
            this.position = position
        }

        fun getTitleText(): TextView {
            return titleText
        }

        fun getAmountText(): TextView {
            return amountText
        }

        fun getCurrencyText(): TextView {
            return currencyText
        }

        fun getDueDateText(): TextView {
            return dueDateText
        }

        fun getDaysText(): TextView {
            return daysText
        }

        fun getStatusText(): TextView {
            return statusText
        }

        fun getDateText(): TextView {
            return dateText
        }

        fun getActionLayout(): LinearLayout? {
            return actionLayout
        }

        fun getMenuIcon(): ImageView {
            return menuIcon
        }

        fun getIncreaseLayout(): RelativeLayout {
            return increaseLayout
        }

        fun getDecreaseLayout(): RelativeLayout {
            return decreaseLayout
        }

        fun getSelectedIcon(): ImageView {
            return selectedIcon
        }

        fun getLogo(): ImageView {
            return logo
        }

        fun getPaidBadge(): ImageView {
            return paidBadge
        }

        fun getStatusLayout(): LinearLayout? {
            return statusLayout
        }

        fun getDeleteLayout(): LinearLayout? {
            return deleteLayout
        }

        fun getEditLayout(): LinearLayout? {
            return editLayout
        }

        fun getRootLayout(): LinearLayout {
            return rootLayout
        }

        fun getAutoPaidIcon(): ImageView {
            return autoPaidIcon
        }

        override fun onClick(v: View?) {
            listener.onItemClick(itemId, position, billNotificationModel)
        }

        /**
         * Implemented by the adapter in onCreateViewHolder, where taps are routed to selection or
         * opening.
         */
        interface BillItemListener {
            fun onItemClick(itemId: String, position: Int, bill: BillNotificationModel)
            fun onItemLongClick(itemId: String, position: Int, bill: BillNotificationModel)
        }
    }

    companion object

    /**
     * Row for items of type 1. It shows the item's title and amount, always formatted with the
     * default currency code.
     */
    class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: BillItem) {
            // Views are looked up on every bind rather than stored in the holder.
            val titleAmt = itemView.findViewById<TextView>(R.id.rowTitleText)
            val amount = itemView.findViewById<TextView>(R.id.rowAmountText)
            titleAmt.text = item.title
            amount.text = CurrencyFormatter.formatWithCurrencyCode(
                item.amount,
                CurrencyFormatter.getDefaultCurrencyCode()
            )
        }
    }

    /**
     * Footer row holding the view-all card. Its forward icon carries the only click listener, set
     * in bindFooter.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val footerLabel: TextView
        private val footerIcon: ImageView
        private val footerLayout: LinearLayout

        init {
            footerLabel = itemView.findViewById<TextView>(R.id.footerLabel)
            footerIcon = itemView.findViewById<ImageView>(R.id.forwardIcon)
            footerLayout = itemView.findViewById<LinearLayout>(R.id.footerCard)
        }

        fun getFooterIcon(): ImageView {
            return footerIcon
        }

        fun getFooterLayout(): LinearLayout {
            return footerLayout
        }
    }

    /**
     * Summary card holder. bindSummary fills both texts and toggles the card's visibility.
     */
    class BillSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val totalAmountText: TextView
        private val summaryLayout: RelativeLayout
        private val summaryTitleText: TextView

        init {
            totalAmountText = itemView.findViewById<TextView>(R.id.total_text)
            summaryLayout = itemView.findViewById<RelativeLayout>(R.id.billSummaryCard)
            summaryTitleText = itemView.findViewById<TextView>(R.id.summaryTitleText)
        }

        fun getSummaryLayout(): RelativeLayout {
            return summaryLayout
        }

        fun getTotalAmountText(): TextView {
            return totalAmountText
        }

        fun getSummaryTitleText(): TextView {
            return summaryTitleText
        }
    }

    /**
     * Search bar holder. Each getter returns the view looked up from a different id than its own
     * name: getSearchInput gives the EditText from clear_button, getClearButton the ImageView from
     * searchIcon, and getSearchLayout the LinearLayout from search_input.
     */
    class SearchViewHolder(itemView: View, private val searchBarListener: SearchBarListener) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val searchInput: LinearLayout
        private val clearButton: EditText
        private val searchLayout: ImageView
        private val searchBar: LinearLayout

        init {
            // Casts fail at construction if an id in the layout has a different view type.
            searchInput = itemView.findViewById<View>(R.id.search_input) as LinearLayout
            clearButton = itemView.findViewById<View>(R.id.clear_button) as EditText
            searchLayout = itemView.findViewById<View>(R.id.searchIcon) as ImageView
            searchBar = itemView.findViewById<View>(R.id.search_bar) as LinearLayout
            // Taps on the bar reach onClick, which does nothing.
            searchBar.setOnClickListener(this)
        }

        fun getSearchInput(): EditText {
            return clearButton
        }

        fun getClearButton(): ImageView {
            return searchLayout
        }

        fun getSearchLayout(): LinearLayout {
            return searchInput
        }

        interface SearchBarListener

        override fun onClick(v: View) {
        }
    }
}
