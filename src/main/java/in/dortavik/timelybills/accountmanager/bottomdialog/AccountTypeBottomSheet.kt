/*
 * Shows a bottom sheet that lists account types taken from the fragment arguments, with a search
 * field that narrows the list as the user types. Factory.newInstance writes the array and title
 * into the arguments bundle, onCreate reads them back, and onViewCreated builds an
 * AccountTypeAdapter around the array with this sheet as its selection listener. A tap in the
 * adapter reaches onAccountTypeSelected, which forwards the type to the callback given to
 * setOnItemClickListener. The sheet does not dismiss itself on selection, and onDetach drops the
 * callback, so a reattached or recreated sheet reports nothing until setOnItemClickListener is
 * called again.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.ChatInputBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountType

class AccountTypeBottomSheet : BottomSheetDialogFragment(),
    AccountTypeAdapter.AccountTypeSelectionListener {

    /**
     * Starts as an empty array but becomes null if the arguments hold no "provider_list" entry,
     * and onViewCreated then skips building the list.
     */
    private var accountTypes: Array<AccountType>? = arrayOf<AccountType>()
    /**
     * Created only in onViewCreated and only when accountTypes is non-null; while it is null the
     * search watcher's filter call does nothing.
     */
    private var accountTypeAdapter: AccountTypeAdapter? = null

    private var binding: ChatInputBinding? = null
    private var dialogTitle: String? = null
    private var onItemClickListener: OnItemClickListener? = null

    // Define a callback interface
    interface OnItemClickListener {
        fun onItemClick(accountType: AccountType)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        if (arguments != null) {
            // The keys here must match the ones newInstance writes.
            accountTypes = requireArguments().getSerializable("provider_list") as Array<AccountType>?
            if (requireArguments().getString("dialog_title") != null) {
                dialogTitle = requireArguments().getString("dialog_title")
            }
        }
    }


    companion object Factory {
        fun newInstance(items: Array<AccountType>, title: String?): AccountTypeBottomSheet {
            val dialogFragment =
                AccountTypeBottomSheet()
            val args =
                Bundle()
            args.putSerializable("provider_list", items)
            args.putString("dialog_title", title)
            dialogFragment.setArguments(args)
            return dialogFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ChatInputBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onDetach() {
        super.onDetach()
        onItemClickListener = null; // Clear listener
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (accountTypes != null) {
            accountTypeAdapter = AccountTypeAdapter(requireActivity(), accountTypes!!, this)

            binding?.messageList?.addItemDecoration(
                DividerItemDecoration(
                    requireActivity(),
                    DividerItemDecoration.VERTICAL
                )
            )
            binding?.messageList?.setItemAnimator(DefaultItemAnimator())
            binding?.messageList?.setAdapter(accountTypeAdapter)

            // The title is applied only inside this branch, so a sheet without a list leaves
            // placeholderText as it was.
            if (dialogTitle != null) {
                binding?.placeholderText?.setText(dialogTitle)
            }
        }


        // Close button dismisses the sheet
        binding?.attachIcon?.setOnClickListener { v: View? -> this.dismiss() }

        // Runs even when no list was built.
        setupSearchField()
    }

    /**
     * Every text change re-filters the adapter and shows leadIcon only while the text is
     * non-empty; for example, typing "ca" shows it and deleting both characters hides it again.
     * Tapping the icon sets the text to "", which fires onTextChanged once more, so the adapter is
     * filtered with an empty string and the icon is hidden.
     */
    private fun setupSearchField() {
        binding?.toolbarRow?.setVisibility(View.VISIBLE)
        binding?.queryField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                accountTypeAdapter?.filter(s.toString())
                binding?.leadIcon?.setVisibility(if (((s?.length ?: 0) > 0)) View.VISIBLE else View.GONE)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding?.leadIcon?.setOnClickListener { v -> binding?.queryField?.setText("") }
    }

    /**
     * Called by AccountTypeAdapter when an item is tapped; without a registered callback the
     * choice is dropped.
     */
    override fun onAccountTypeSelected(accountType: AccountType) {
        if (onItemClickListener != null) {
            onItemClickListener?.onItemClick(accountType)
        }
    }


}
