/*
 * Adapts a fixed array of LoanPaymentType values to a RecyclerView. onCreateViewHolder inflates
 * one HeaderRowBinding2 row per holder, onBindViewHolder fills it through the holder and attaches
 * the tap handler, and the array's size sets the row count.
 */
package `in`.dortavik.timelybills.addtransacation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderRowBinding2
import `in`.dortavik.timelybills.model.LoanPaymentType

/**
 * Rows of the loan payment types offered by LoanPaymentTypeBottomSheet; a tap reports the type of
 * the row to the listener.
 */
class LoanTypeAdapter(
    val activity: Activity,
    private val list: Array<LoanPaymentType>,
    private val listener: LoanTypeSelectListener?
) : RecyclerView.Adapter<LoanTypeAdapter.LoanTypeViewHolder>() {

    interface LoanTypeSelectListener {
        fun onLoanTypeSelected(loanPaymentType: LoanPaymentType)
    }

    /**
     * Wraps the row binding; its root view becomes the item view that onBindViewHolder attaches
     * the tap handler to.
     */
    class LoanTypeViewHolder(val binding: HeaderRowBinding2) : RecyclerView.ViewHolder(binding.rootView) {
        fun bind(item: LoanPaymentType) {
            binding.secondaryText.text = item.paymentTypeName
            // The avatar is hidden on every bind, so only the name text shows and a recycled row
            // never keeps an image.
            binding.avatarImage.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanTypeViewHolder =
        LoanTypeViewHolder(HeaderRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LoanTypeViewHolder, position: Int) {
        holder.bind(list[position])
        // The listener is nullable, so without one a tap does nothing; the lambda looks the type
        // up by the position bound here.
        holder.itemView.setOnClickListener { listener?.onLoanTypeSelected(list[position]) }
    }
}
