/*
 * Shows invitee rows built from a search-bar layout in one of three states, chosen from each
 * item's flags: sent, created, or an editable input row. Every keystroke in an input row is
 * reported through the listener. The first icon validates the typed address and submits it, and
 * the second icon reports the row's position. The listener may be null, in which case all
 * callbacks are silently skipped.
 */
package app.invitee

import app.ui.binding.SearchBarBinding

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.util.UiHelper

import group.GroupEmailModel

import `in`.dortavik.timelybills.R

class InviteeAdapter(
    private val context: Context,
    private val inviteeList: List<GroupEmailModel>,
    private val listener: InviteeListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = inviteeList.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as InviteeViewHolder).bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding =
            SearchBarBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
        return InviteeViewHolder(binding)
    }

    inner class InviteeViewHolder(
        val binding: SearchBarBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * There is one watcher per holder, created once. This lets bind remove and re-add the same
         * instance, so rebinding never stacks watchers.
         */
        private val textWatcher = InviteeTextWatcher(this@InviteeAdapter)

        inner class InviteeTextWatcher(
            private val adapter: InviteeAdapter,
        ) : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // A null CharSequence is forwarded as null. Programmatic clears of the field also
                // arrive here as an empty string.
                adapter.listener?.onInputChanged(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        }

        fun bind(position: Int) {
            val item = inviteeList[position]
            binding.hintText.text = item.email

            // isSent is checked before isCreated, so an item with both flags true shows the sent
            // icon (third), not the created one.
            if (item.isSent) {
                binding.iconThird.visibility = View.VISIBLE
                binding.iconSecond.visibility = View.GONE
                binding.iconFirst.visibility = View.GONE
                binding.inputField.visibility = View.GONE
                binding.hintText.visibility = View.VISIBLE
            } else if (item.isCreated) {
                binding.iconSecond.visibility = View.VISIBLE
                binding.iconThird.visibility = View.GONE
                binding.iconFirst.visibility = View.GONE
                binding.inputField.visibility = View.GONE
                binding.hintText.visibility = View.VISIBLE
            } else {
                // On a reused row the watcher from the previous bind is still attached when this
                // clear runs, so the listener receives an empty input. If the email is non-empty,
                // whatever text the field already holds is kept.
                if (item.email.isEmpty()) {
                    binding.inputField.text.clear()
                }
                binding.iconSecond.visibility = View.GONE
                binding.hintText.visibility = View.GONE
                binding.iconThird.visibility = View.GONE
                binding.inputField.visibility = View.VISIBLE
                binding.iconFirst.visibility = View.VISIBLE
            }

            // The position is captured at bind time, so the listener gets the index this row was
            // bound with.
            binding.iconSecond.setOnClickListener { onItemClick(position, it) }
            binding.iconFirst.setOnClickListener { onInviteClick(this, it) }

            // Removing before adding keeps exactly one registration of this holder's watcher after
            // repeated binds.
            binding.inputField.removeTextChangedListener(textWatcher)
            binding.inputField.addTextChangedListener(textWatcher)
        }
    }

    private fun onItemClick(
        position: Int,
        v: View?,
    ) {
        listener?.onInviteeClicked(position)
    }

    private fun onInviteClick(
        holder: InviteeViewHolder,
        v: View?,
    ) {
        val inputText = holder.binding.inputField.text.toString().trim()
        if (inputText.isNotEmpty() && UiHelper.isValidEmail(inputText)) {
            // The field is cleared before notifying the listener. Because the watcher is attached,
            // this also fires onInputChanged with an empty string first.
            holder.binding.inputField.text.clear()
            listener?.onEmailSubmitted(inputText)
        } else {
            // Empty or invalid input only shows a toast. The typed text stays in the field for
            // correction.
            Toast
                .makeText(context, context.resources.getString(R.string.message_invalid_email), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
