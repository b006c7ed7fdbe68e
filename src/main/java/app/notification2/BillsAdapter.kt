/*
 * Lists recurring bills in a RecyclerView, with one extra row at the end that opens the
 * bill-category dialog. A single view holder type serves both kinds of row: bind compares the
 * position with itemCount - 1 and either fills the row from billsList or restyles it as the
 * add-more row, so each branch must reset what the other changes. Taps on bill rows and their
 * icons go to the RecurringNotificationListener, which is also given to the dialog as its category
 * listener.
 */
package app.notification2

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alerts.BillCategoryCache
import app.bills.notify.BillNotificationHelper
import app.ui.binding.TopicRowBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.onboarding.bills.bottomdialogs.OnboardingBillCategoriesDialog
import java.util.Date

class BillsAdapter(
    private val context: Context,
    private val billsList: List<RecurringNotificationModel>,
    private val clickListener: RecurringNotificationListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // There is one row more than the list holds: with 3 bills there are 4 rows, where
        // positions 0 to 2 are bills and 3 is the add-more row.
        return billsList.size + 1
    }

    /**
     * The cast holds because onCreateViewHolder only creates BillViewHolder and no other view type
     * is declared.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BillViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = TopicRowBinding.inflate(inflater, parent, false)
        return BillViewHolder(binding)
    }

    /**
     * Builds the repeat summary only when both catId and dueDate are set; otherwise the view's
     * text is left as it was.
     */
    private fun formatDetails(
        tvView: TextView?,
        dueDate: Date?,
        catId: Int?,
        interval: Int?,
        repeat_toDate: Date?,
        repeat_toCount: Int?,
        rule: String?
    ) {

        if (catId != null && dueDate != null) {
            val detailsStr = StringBuilder()
            detailsStr.append(context.resources.getString(R.string.vSetDueDateAs) + " ")
            detailsStr.append(BillNotificationHelper.getRepeatLabel(context, catId, interval) + " ")
            detailsStr.append(BillNotificationHelper.getRepeatDescription(dueDate, catId, rule) + " ")
            // An end date wins over an end count: with repeat_toDate set and repeat_toCount 5,
            // only the until-date is appended.
            if (repeat_toDate != null || repeat_toCount != null) {
                detailsStr.append(", ")
                if (repeat_toDate != null) {
                    detailsStr.append(context.resources.getString(R.string.vUntilWeekDate) + " ")
                    detailsStr.append(DateUtils.formatWeekdayDate(repeat_toDate))
                } else if (repeat_toCount != null) {
                    detailsStr.append(context.resources.getString(R.string.vAfter) + " ")
                    detailsStr.append(repeat_toCount.toString() + " ")
                    detailsStr.append(context.resources.getString(R.string.msgOCCURANCES))
                }
            }
            tvView?.text = detailsStr.toString()
        }
    }

    inner class BillViewHolder(private val binding: TopicRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once when the holder is created, from the layout's own caption, so that a holder
         * reused after showing the add-more row can get its colours back.
         */
        private val captionColors = binding.caption.textColors
        fun bind(position: Int) {
            // itemCount - 1 equals billsList.size, so every smaller position indexes a bill and
            // the last position is the add-more row.
            if (position < itemCount - 1) {
                val model = billsList[position]
                binding.caption.text = model.displayTitle
                binding.title.text = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal(model.billAmountDue)
                val merchantName = model.merchantName
                val merchantIcon = model.merchantIcon
                // The merchant icon is used only when both the merchant name and icon are
                // non-blank. Otherwise IconUtils.processIconSelection picks the badge from the
                // service provider id and the cached category, which stays null when the bill has
                // no category id.
                if (merchantName != null && !merchantName.isBlank()
                    && merchantIcon != null && !merchantIcon.isBlank()
                ) {
                    IconUtils.displayMerchantIcon2(model.merchantName, model.merchantIcon, binding.badge, context, null)
                } else {
                    var billCategory: BillCategory? = null
                    if (model.billCategoryId != null) {
                        billCategory = BillCategoryCache.getInstance().getCategoryById(model.billCategoryId)
                    }
                    IconUtils.processIconSelection(
                        context,
                        model.serviceProviderId,
                        billCategory,
                        binding.badge
                    )
                }
                // Tapping the icon view removes the bill (the host's onEdit), while tapping anywhere
                // else on the row opens it for editing (onDelete).
                binding.icon.setOnClickListener {
                    // position is the value captured at bind time, not looked up when the click
                    // happens.
                    clickListener.onEdit(model, position)
                }
                formatDetails(
                    binding.subtitle,
                    model.billDueDate,
                    model.recurringCategoryId,
                    model.recurringCount,
                    model.repeatTillDate,
                    model.repeatTillCount,
                    model.recurringRule
                )
                binding.root.setOnClickListener {
                    clickListener.onDelete(
                        model,
                        position
                    )
                }
                // Rows are recycled, so these views are shown again here, and the caption colour,
                // badge tint and padding put back as the layout gives them, in case the add-more
                // branch changed them.
                binding.subtitle.visibility = View.VISIBLE
                binding.thumbnail.visibility = View.VISIBLE
                binding.icon.visibility = View.VISIBLE
                binding.caption.setTextColor(captionColors)
                binding.badge.clearColorFilter()
                binding.badge.setPadding(0, 0, 0, 0)
            } else {
                binding.caption.text = context.resources.getString(R.string.vADD_MORE)
                binding.caption.setTextColor(IconUtils.getSecondaryTextColor(context, null))
                binding.badge.setColorFilter(
                    ContextCompat.getColor(context, R.color.grey_scale_900),
                    PorterDuff.Mode.SRC_IN
                )
                // View.setPadding takes pixels, so this is 6 px on each side whatever the screen
                // density.
                binding.badge.setPadding(6, 6, 6, 6)
                binding.subtitle.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                binding.icon.visibility = View.GONE
                // The add-more row shows no amount, so any bill total that a recycled holder still
                // carries is cleared.
                binding.title.text = ""
                binding.root.setOnClickListener {
                    // The click throws a ClassCastException unless the adapter's context is an
                    // AppCompatActivity.
                    val fm = (context as AppCompatActivity).supportFragmentManager
                    val editNameDialogFragment = OnboardingBillCategoriesDialog.create()
                    // The same listener that receives bill-row taps is registered as the dialog's
                    // category listener.
                    editNameDialogFragment.setCategoryListener(clickListener)
                    editNameDialogFragment.show(fm, "df")
                }
            }
        }
    }
}
