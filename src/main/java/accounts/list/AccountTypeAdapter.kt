/*
 * Binds a flat ListItem list into two row kinds: getItemViewType maps each position to a header or
 * item code, onCreateViewHolder inflates TitleBinding or ItemBinding to match, and
 * onBindViewHolder fills the row from the entry at that position. Tapping an item row either hands
 * its AccountType to onItemClick or rewrites the selected flags across the whole list and redraws
 * it. getItems and getSectionViewType let outside code walk the same list and recognise header
 * positions.
 */
package accounts.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding
import app.ui.binding.TitleBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountType

/**
 * Mixed list of section headers and account types. Any entry that is not an
 * HeaderItem is taken as an AccountTypeItem, and the casts below throw if it is
 * some other ListItem.
 */
class AccountTypeAdapter(
    private val accountTypeList: List<ListItem>,
    private val activity: Activity,
    private val onItemClick: ((AccountType) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * RecyclerView passes these codes back to onCreateViewHolder; any code other than itemViewType
     * gets a header row.
     */
    private val sectionViewType = 0
    private val itemViewType = 1

    inner class SectionViewHolder(
        private val binding: TitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): TitleBinding {
            return binding
        }
    }

    inner class AccountTypeItemViewHolder(
        private val binding: ItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): ItemBinding {
            return binding
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (accountTypeList[position] is HeaderItem) sectionViewType else itemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemViewType) {
            val itemBinding = ItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AccountTypeItemViewHolder(itemBinding)
        } else {
            val titleBinding = TitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SectionViewHolder(titleBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's type came from getItemViewType for this same position, so the cast below
        // matches the entry's class.
        if (holder.itemViewType == itemViewType) {
            val binding = (holder as AccountTypeItemViewHolder).getBinding()

            val accountItem = accountTypeList[position] as AccountTypeItem
            val accountType = accountItem.accountType

            binding.labelText.text = accountType.getAccountTypeName()
            // The icon is stored as a drawable name and resolved to a resource ID by name lookup
            // on each bind.
            val resId = activity.resources.getIdentifier(
                accountType.getAccountTypeIcon(),
                "drawable",
                activity.packageName
            )
            binding.iconImage.setImageResource(resId)

            // The click reads the entry at the position captured when this row was bound, not at
            // the time of the tap.
            binding.contentLayout.setOnClickListener { v: View ->
                val clickedItem = accountTypeList[position] as AccountTypeItem
                val clickedAccountType = clickedItem.accountType

                // With a callback the choice is handed to the caller and no selection is stored
                // here; without one the selected flags hold it.
                if (onItemClick != null) {
                    onItemClick.invoke(clickedAccountType)
                } else {
                    // Update selection
                    for (item in accountTypeList) {
                        if (item is AccountTypeItem) {
                            item.selected = false
                        }
                    }
                    clickedItem.selected = true

                    // The whole list is redrawn because the row that lost its selection is not
                    // tracked anywhere.
                    notifyDataSetChanged()
                }
            }

            // Both branches first clear the background and then set a drawable, and one of them
            // runs on every bind, so a recycled row never keeps the previous entry's background.
            if (accountItem.selected) {
                binding.contentLayout.setBackgroundResource(0)
                binding.contentLayout.setBackgroundResource(R.drawable.shape_content_unselected)
            } else {
                binding.contentLayout.setBackgroundResource(0)
                binding.contentLayout.setBackgroundResource(R.drawable.bg_account_type_selected)
            }
        } else if (holder.itemViewType == sectionViewType) {
            val binding = (holder as SectionViewHolder).getBinding()

            val headerItem = accountTypeList[position] as HeaderItem
            binding.titleText.text = headerItem.title
        }
    }

    override fun getItemCount(): Int = accountTypeList.size

    fun getItems(): List<ListItem> {
        return accountTypeList
    }

    fun getSectionViewType(): Int {
        return sectionViewType
    }
}
