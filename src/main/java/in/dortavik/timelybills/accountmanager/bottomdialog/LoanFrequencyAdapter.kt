/*
 * Shows each LoanFrequencyType as a titled row in a RecyclerView and reports the tapped type to an
 * optional listener. onCreateViewHolder builds a TitleRowBinding row, and onBindViewHolder fills
 * its title and sets a click handler. That handler looks up the type in the array by the bound
 * position, and getItemCount sizes the list to the same array.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleRowBinding
import `in`.dortavik.timelybills.model.LoanFrequencyType

class LoanFrequencyAdapter(
    private val activity: Activity,
    private val frequencyTypes: Array<LoanFrequencyType>,
    private val listener: LoanFrequencySelectionListener?
) : RecyclerView.Adapter<LoanFrequencyAdapter.LoanFrequencyViewHolder>() {

    inner class LoanFrequencyViewHolder(private val binding: TitleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(type: LoanFrequencyType?) {
            if (type != null) {
                binding.titleText.setText(type.paymentTypeName)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanFrequencyViewHolder {
        val binding = TitleRowBinding.inflateAndAttach(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LoanFrequencyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LoanFrequencyViewHolder, position: Int) {
        holder.bind(frequencyTypes[position])
        // The click handler is set again on every bind, so a recycled row reports the type at its
        // current position; with a null listener a tap does nothing.
        holder.itemView.setOnClickListener {
            listener?.onFrequencySelected(frequencyTypes[position])
        }
    }

    override fun getItemCount(): Int {
        return frequencyTypes.size
    }

    interface LoanFrequencySelectionListener {
        fun onFrequencySelected(frequencyType: LoanFrequencyType)
    }
}
