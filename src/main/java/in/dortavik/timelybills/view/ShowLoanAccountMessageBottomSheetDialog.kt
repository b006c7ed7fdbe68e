/*
 * Shows a bottom sheet about loan accounts with two views that close it and a button that opens
 * AddAccountActivity. onCreate applies the sheet style. onViewCreated passes any held AccountModel
 * to onAccountSelected and wires the clicks, and the add action forwards that model to
 * openAddAccount. The sheet stays open when the activity starts.
 */
package `in`.dortavik.timelybills.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.CardActionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.LoggerFactory
import app.log.LogUtil
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AddAccountActivity
import `in`.dortavik.timelybills.model.AccountModel

class ShowLoanAccountMessageBottomSheetDialog() : BottomSheetDialogFragment() {
    /**
     * When this is null, openAddAccount starts the activity without the select_account_model
     * extra, and onViewCreated skips onAccountSelected.
     */
    private var accountModel: AccountModel? = null

    private lateinit var binding: CardActionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.BottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = CardActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        accountModel?.let { onAccountSelected(it) }

        binding.apply {
            thumbnailImage.setOnClickListener { onCloseClick(this@ShowLoanAccountMessageBottomSheetDialog, it) }
            titleText.setOnClickListener { onCancelClick(this@ShowLoanAccountMessageBottomSheetDialog, it) }
            actionButton.setOnClickListener { onAddAccountClick(this@ShowLoanAccountMessageBottomSheetDialog, it) }
        }
    }

    fun onAccountSelected(accountModel: AccountModel) {
    }

    /**
     * Builds an explicit intent with the host activity as context and attaches the model extra
     * only when one is given. Any exception from building the intent or starting the activity is
     * logged and rethrown wrapped in a RuntimeException, so the caller still sees the failure.
     */
    fun openAddAccount(mAccountModel: AccountModel?) {
        var intent: Intent? = null
        try {
            intent = Intent(activity, AddAccountActivity::class.java)
            if (mAccountModel != null) {
                intent.putExtra("select_account_model", mAccountModel)
            }
            startActivity(intent)
        } catch (ex: Exception) {
            LogUtil.error(LoggerFactory.getLogger(ShowLoanAccountMessageBottomSheetDialog::class.java), "Error on StartEditAccountActivity -- ", ex)
            throw RuntimeException(ex)
        }
    }

    companion object {
        /**
         * thumbnailImage and titleText both only dismiss the sheet.
         */
        private fun onCloseClick(self: ShowLoanAccountMessageBottomSheetDialog, view: View) {
            self.dismiss()
        }

        private fun onCancelClick(self: ShowLoanAccountMessageBottomSheetDialog, view: View) {
            self.dismiss()
        }

        private fun onAddAccountClick(self: ShowLoanAccountMessageBottomSheetDialog, view: View) {
            self.openAddAccount(self.accountModel)
        }
    }
}
