/*
 * Shows account types as rows with a name and an icon, narrows them by a text query, and reports
 * the tapped type to an optional listener. The array is copied once into a fixed full list. filter
 * rebuilds the shown list from that copy and refreshes the view. getItemCount, onBindViewHolder
 * and the click handlers all read the shown list, so they always match what filter last produced.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderRowBinding2
import `in`.dortavik.timelybills.model.AccountType
import java.util.Locale

class AccountTypeAdapter(
    val activity: Activity,
    private val accountTypeList: Array<AccountType>,
    private val listener: AccountTypeSelectionListener?
) : RecyclerView.Adapter<AccountTypeAdapter.AccountTypeViewHolder>() {
    /**
     * The unchanged source for every filter pass, so narrowing never loses entries. toList makes a
     * new list, so later writes to the array's slots do not reach it.
     */
    private val allAccountTypes = accountTypeList.toList()
    /**
     * The rows on screen. It starts with every type, and filter clears and refills it in place.
     */
    private var filteredAccountTypes = accountTypeList.toMutableList()

    override fun getItemCount(): Int = filteredAccountTypes.size

    interface AccountTypeSelectionListener {
        fun onAccountTypeSelected(accountType: AccountType)
    }

    /**
     * Keeps types whose accountTypeName contains the lowercased, trimmed query, so "SAV " keeps a
     * type named "Savings". An empty query restores every type. A query of only spaces is not
     * empty; it trims to "" and then keeps every type whose name is not null. Types with a null
     * name drop out of any non-empty query.
     */
    fun filter(query: String) {
        filteredAccountTypes.clear()
        if (query.isEmpty()) {
            filteredAccountTypes.addAll(allAccountTypes)
        } else {
            val lowerCaseQuery = query.lowercase(Locale.ROOT).trim()
            allAccountTypes.forEach { currency ->
                if (currency.accountTypeName?.lowercase(Locale.ROOT)?.contains(lowerCaseQuery) == true
                ) {
                    filteredAccountTypes.add(currency)
                }
            }
        }
        // The whole list is refreshed because both the row count and the order of rows can change.
        notifyDataSetChanged()
    }

    inner class AccountTypeViewHolder(private val binding: HeaderRowBinding2) :
        RecyclerView.ViewHolder(binding.rootView) {
        fun bind(item: AccountType?) {
            item?.let {

                binding.secondaryText.text = it.accountTypeName
                // Turns the icon name stored on the model into a drawable id in the app's own
                // package at runtime. getIdentifier returns 0 when no drawable has that name.
                val accountTypeIcon = activity.resources.getIdentifier(
                    it.accountTypeIcon,
                    "drawable",
                    activity.packageName
                )
                binding.avatarImage.setImageResource(accountTypeIcon)

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountTypeViewHolder {
        val binding = HeaderRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccountTypeViewHolder, position: Int) {
        holder.bind(filteredAccountTypes[position])
        // A new listener is set on every bind, so a recycled row reports the item now bound to it.
        holder.itemView.setOnClickListener {
            listener?.onAccountTypeSelected(
                filteredAccountTypes[position]
            )
        }
    }


}
