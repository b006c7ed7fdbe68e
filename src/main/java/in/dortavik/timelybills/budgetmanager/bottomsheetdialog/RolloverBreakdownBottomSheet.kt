/*
 * Shows, in a bottom sheet, how much each budget item carried forward into a given month, with
 * that month in the header. newInstance stores the items and the month's epoch milliseconds in the
 * arguments. onViewCreated reads them back, sets the header, and then either shows the empty-state
 * text or fills the list through the inner adapter. The view binding exists only between
 * onCreateView and onDestroyView, so code that reads binding must run inside that window.
 */
package `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.budget.IconHelper
import app.ui.binding.IconTextBinding2
import app.ui.binding.RecyclerSectionBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CategoryBudgetData
import java.util.Date

class RolloverBreakdownBottomSheet : BottomSheetDialogFragment() {

    private var _binding: RecyclerSectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. onDestroyView sets the backing
     * field to null so the fragment does not keep the old view tree.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WrapContentBottomSheet_Circular)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecyclerSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or wrongly typed argument falls back to an empty list, which leads to the
        // empty-state branch below.
        val itemsArray = arguments?.getSerializable(ARG_ITEMS) as? ArrayList<CategoryBudgetData> ?: ArrayList()
        // Only a null arguments bundle falls back to the current time. A bundle without this key
        // makes getLong return 0, which is the epoch.
        val monthStartMs = arguments?.getLong(ARG_PREVIOUS_MONTH_MS) ?: System.currentTimeMillis()
        val monthDate = Date(monthStartMs)

        binding.dateText.text = getString(
            R.string.budget_rollover_breakdown_title,
            DateUtils.formatMonthYearSmart(monthDate)
        )

        binding.amountText.visibility = View.GONE

        binding.iconImage.setOnClickListener { dismissAllowingStateLoss() }

        // With no items, titleText is shown in place of the list, and the list gets no adapter.
        if (itemsArray.isEmpty()) {
            binding.titleText.visibility = View.VISIBLE
            binding.itemsList.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.GONE
            binding.itemsList.visibility = View.VISIBLE
            binding.itemsList.layoutManager = LinearLayoutManager(requireContext())
            binding.itemsList.adapter = BreakdownAdapter(itemsArray)
        }
    }

    companion object {
        private const val ARG_ITEMS = "ARG_ITEMS"
        private const val ARG_PREVIOUS_MONTH_MS = "ARG_PREVIOUS_MONTH_MS"

        fun newInstance(items: List<CategoryBudgetData>, previousMonth: Date): RolloverBreakdownBottomSheet {
            val args = Bundle().apply {
                // The items are copied into an ArrayList so the Bundle holds a Serializable list,
                // whatever List type the caller passed.
                putSerializable(ARG_ITEMS, ArrayList(items))
                // Only the epoch milliseconds are stored; onViewCreated rebuilds the Date from
                // them.
                putLong(ARG_PREVIOUS_MONTH_MS, previousMonth.time)
            }
            return RolloverBreakdownBottomSheet().apply { arguments = args }
        }
    }

    /**
     * This is an inner class so onBindViewHolder can call the sheet's requireContext(). Each row
     * binds the item's title, its formatted carry-forward amount, the amount's colour and the
     * budget icon.
     */
    private inner class BreakdownAdapter(private val items: List<CategoryBudgetData>) :
        RecyclerView.Adapter<BreakdownAdapter.VH>() {

        inner class VH(val binding: IconTextBinding2) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val binding = IconTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.binding.primaryText.text = item.title ?: ""
            // A null amount is treated as 0.0. Only strictly negative amounts get the red colour:
            // -25.0 is red, while 0.0 and 12.5 use the label colour.
            val carryForward = item.carryForwardAmount ?: 0.0
            holder.binding.secondaryText.text = CurrencyFormatter.formatAmountWithSymbol(carryForward)
            val colorRes = if (carryForward < 0) R.color.summary_budget_amount_red else R.color.summary_budget_amount_label
            holder.binding.secondaryText.setTextColor(ContextCompat.getColor(holder.binding.root.context, colorRes))
            // The icon's owner falls back to createdUserId when userId is null, and budgetType
            // defaults to 1 when it is missing.
            IconHelper.getInstance().setBudgetImageIcon2(
                requireContext(),
                item.userId ?: item.createdUserId,
                item.iconName,
                item.iconColor,
                item.imageName,
                item.budgetType ?: 1,
                item.categoryIds,
                holder.binding.iconImage
            )
        }

        override fun getItemCount(): Int = items.size
    }
}
