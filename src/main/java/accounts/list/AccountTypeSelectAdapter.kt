/*
 * Single-choice list of account types in which the chosen row exists only as the index in
 * selectedPosition. Each bind draws the type name, an optional description line and an icon found
 * by drawable name, then styles the row as selected or not. A tap moves selectedPosition and
 * refreshes the old and new rows so only those two are redrawn. getSelectedAccountType reads the
 * choice back, giving null until a row has been tapped.
 */
package accounts.list

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderBinding2
import `in`.dortavik.timelybills.model.AccountType

class AccountTypeSelectAdapter(
    private val accountTypes: List<AccountType>,
    private val activity: Activity
) : RecyclerView.Adapter<AccountTypeSelectAdapter.AccountTypeViewHolder>() {

    /**
     * -1 means nothing chosen; only the row click listener changes it, and it is not cleared when
     * the list changes.
     */
    private var selectedPosition = -1

    inner class AccountTypeViewHolder(
        val binding: HeaderBinding2
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountTypeViewHolder {
        val binding = HeaderBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AccountTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccountTypeViewHolder, position: Int) {
        val accountType = accountTypes[position]
        val binding = holder.binding

        binding.subtitleText.text = accountType.getAccountTypeName()

        val desc = accountType.getDescription()
        // A null or empty description hides the title line, so rows without one take no space for
        // it.
        if (desc != null && desc.isNotEmpty()) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = accountType.getDescription()
        } else {
            binding.titleText.visibility = View.GONE
        }

        val resId = activity.resources.getIdentifier(
            accountType.getAccountTypeIcon(),
            "drawable",
            activity.packageName
        )
        // getIdentifier returns 0 when no drawable has that name, and the image is then not set.
        if (resId != 0) {
            binding.rightIcon.setImageResource(resId)
        }

        // The selected row gets its own background, icon background and tint and shows leftIcon;
        // every other row resets all four, so recycled views do not keep the highlight.
        if (selectedPosition == position) {
            binding.container.setBackgroundResource(2131232187)
            binding.rightIcon.setBackgroundResource(2131231042)
            binding.rightIcon.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(activity, 2131100729)
                )
            )
            binding.leftIcon.visibility = View.VISIBLE
        } else {
            binding.container.setBackgroundResource(2131232207)
            binding.rightIcon.setBackgroundResource(0)
            binding.rightIcon.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(activity, 2131099874)
                )
            )
            binding.leftIcon.visibility = View.GONE
        }

        binding.container.setOnClickListener { v ->
            val previousPosition = selectedPosition
            selectedPosition = position
            // Example: with row 3 selected, a tap on row 5 refreshes rows 3 and 5. Tapping the
            // selected row again refreshes that row twice.
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount(): Int = accountTypes.size

    fun getSelectedAccountType(): AccountType? {
        // The range check returns null both for the initial -1 and for an index past the end of
        // the list.
        return if (selectedPosition in 0 until accountTypes.size) {
            accountTypes[selectedPosition]
        } else {
            null
        }
    }
}
