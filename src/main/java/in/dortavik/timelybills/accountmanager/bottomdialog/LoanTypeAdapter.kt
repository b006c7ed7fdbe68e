/*
 * Shows a fixed array of loan types as rows with a name and an optional icon, and hands the tapped
 * type to an optional listener. There is no filtering, so the row count always equals the array's
 * size and positions index the array directly.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderRowBinding2
import app.util.UiHelper
import `in`.dortavik.timelybills.model.LoanType

class LoanTypeAdapter(
    val activity: Activity,
    private val list: Array<LoanType>,
    private val listener: OnLoanTypeSelectedListener?
) : RecyclerView.Adapter<LoanTypeAdapter.LoanTypeViewHolder>() {

    override fun getItemCount(): Int = list.size

    interface OnLoanTypeSelectedListener {
        fun onLoanTypeSelected(accountType: LoanType)
    }

    inner class LoanTypeViewHolder(private val binding: HeaderRowBinding2) :
        RecyclerView.ViewHolder(binding.rootView) {
        /**
         * Writes the loan type's name. The icon's visibility is set in both branches, so a
         * recycled row that was hidden earlier is shown again when its new item has an icon.
         */
        fun bind(item: LoanType?) {
            item?.let {

                binding.secondaryText.text = it.loanTypeName
               // An empty icon name hides the avatar. Otherwise UiHelper loads the icon by its
               // name into the avatar.
               if(it.accountTypeIcon.isEmpty()){
                   binding.avatarImage.visibility = View.GONE
               }else{
                   binding.avatarImage.visibility = View.VISIBLE
                   UiHelper.setIconByName(activity,it.accountTypeIcon, binding.avatarImage)
               }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanTypeViewHolder {
        val binding = HeaderRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoanTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LoanTypeViewHolder, position: Int) {
        holder.bind(list[position])
        // The click reads the array at the bound position and passes that loan type to the
        // listener, if there is one.
        holder.itemView.setOnClickListener {
            listener?.onLoanTypeSelected(
                list[position]
            )
        }
    }


}
