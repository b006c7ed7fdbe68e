/*
 * Shows one crypto account's balance, coin holdings, last five transactions, owner label, notes
 * and share and net-worth switches, and lets the owner edit them. onCreate loads the account by
 * the composite id from the arguments, onCreateView binds every view, and onResume reloads the
 * account and rebinds most of it. Holdings are parsed from JSON stored on the account into
 * cryptoHoldings, a list shared by the adapter and the edit sheets. Every add, edit or delete
 * writes the list back as JSON, sets the balance to the holdings' total and saves it
 * asynchronously. Owner checks gate editing, and isViewUpdated records changes so onGoBack can ask
 * the startup activity to refresh.
 */
package `in`.dortavik.timelybills.crypto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import org.slf4j.LoggerFactory

import callback.UpdateListener
import dialog.AlertDialogListener
import exception.ApiException
import app.holdings.ui.AccountHoldingsAdapter
import app.log.LogUtil
import app.notification.AccountNotifier
import app.alerts.AccountDataManager
import app.alerts.UserDao
import app.api.SyncManager
import app.common.listener.DeleteAccountTask
import app.common.listener.TaskListener
import app.ui.transactions.TransactionAdapter
import sync.BudgetSyncNotifier
import app.util.AccountUtils
import app.util.AnalyticsLogger
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.UserSession

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AccountBaseFragment
import `in`.dortavik.timelybills.accountmanager.bottomdialog.AccountTnxDialog
import `in`.dortavik.timelybills.accountmanager.bottomdialog.FamilyShareBottomDialog
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.addtransacation.bottomdialogs.EditNotesDialog
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.AccountAsyncHandler
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.CryptoCoinModel
import `in`.dortavik.timelybills.model.TransactionModel

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Detail fragment for Crypto accounts.
 * Features:
 * - Current value display
 * - List of coins with quantities and values
 * - Recent 5 transactions
 * - Shared by label
 * - Family share toggle
 * - Include in Net Worth toggle
 */
class CryptoAccountDetailFragment : AccountBaseFragment(), UpdateListener, AlertDialogListener, TaskListener, FamilyShareBottomDialog.FamilyShareListener {

    /**
     * Holds the logger, the argument keys and the transaction count shared by the instance methods
     * and the nested SaveResultCallback.
     */
    companion object {
        private val logger = LoggerFactory.getLogger(CryptoAccountDetailFragment::class.java)

        private const val ARG_ACCOUNT_ID = "arg_account_id"
        private const val ARG_USER_ID = "arg_user_id"
        /**
         * Sent to getTopTransactions2 as a Long, so at most five recent transactions are asked
         * for.
         */
        private const val TOP_TRANSACTION_COUNT = 5

        /**
         * Either id may be null; onCreate only looks the account up when the account id is
         * non-empty, and otherwise account stays null and most binders return early.
         */
        @JvmStatic
        fun newInstance(accountId: String?, userId: String?): CryptoAccountDetailFragment {
            val fragment = CryptoAccountDetailFragment()
            val args = Bundle()
            args.putString(ARG_ACCOUNT_ID, accountId)
            args.putString(ARG_USER_ID, userId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigns every lateinit view field, so it must run before any other binder; onCreateView
     * calls it first.
     */
    private fun bindViews(rootView: View) {
        accountIconView = rootView.findViewById(R.id.imgAccountIcon)
        accountTitleView = rootView.findViewById(R.id.tvAccountTitle)
        accountSubtitleView = rootView.findViewById(R.id.tvAccountSubtitle)
        balanceView = rootView.findViewById(R.id.tvBalance)
        summaryLabelView = rootView.findViewById(R.id.tvSummaryLabel)
        lastUpdatedView = rootView.findViewById(R.id.tvLastUpdated)

        cryptoHoldingsRecycler = rootView.findViewById(R.id.rvCryptoHoldings)
        cryptoHoldingsEmptyView = rootView.findViewById(R.id.tvCryptoHoldingsEmpty)
        addCoinButton = rootView.findViewById(R.id.btnAddCoin)

        summaryContainer = rootView.findViewById(R.id.layAccountSummaryContainer)
        recentTransactionsContainer = rootView.findViewById(R.id.layRecentTransactionsContainer)
        recentTransactionsRecycler = rootView.findViewById(R.id.rvRecentTransactions)
        recentTransactionsEmptyView = rootView.findViewById(R.id.tvEmptyTransaction)
        viewAllTransactionsContainer = rootView.findViewById(R.id.layViewAllContainer)

        sharedByLayout = rootView.findViewById(R.id.sharedByLayout)
        createdByNameView = rootView.findViewById(R.id.accountCreatedByNameText)
        sharedByPanelView = rootView.findViewById(R.id.sharedByPanel)

        familyShareRow = rootView.findViewById(R.id.layFamilyShareControl)
        familyShareToggle = rootView.findViewById(R.id.switchFamilyShare)
        networthRow = rootView.findViewById(R.id.layNetworthControl)
        networthToggle = rootView.findViewById(R.id.switchNetworth)

        accountNotesView = rootView.findViewById(R.id.tvAccountNotes)
        editNotesIcon = rootView.findViewById(R.id.btnEditNotes)
        notesEditRow = rootView.findViewById(R.id.layNotesEdit)
    }

    /**
     * Fills the header (icon, title, subtitle, balance, last-updated text) and then the holdings
     * list. Nothing happens while account is null.
     */
    private fun bindAccountDetails() {
        account?.let { accountData ->
            val iconLogoUrl = accountData.getCryptoPlatformLogo()
            if (!iconLogoUrl.isNullOrEmpty()) {
                // Clears any tint from the layout so the loaded logo keeps its own colors.
                accountIconView.imageTintList = null
                Glide.with(requireContext())
                    .load(iconLogoUrl)
                    .placeholder(R.drawable.ic_cryptocurrency)
                    .fallback(R.drawable.ic_cryptocurrency)
                    .circleCrop()
                    .into(accountIconView)
            } else {
                // With no stored icon name, the crypto account type's default icon name is used.
                val iconName = accountData.getIcon() ?: AccountType.Crypto.accountTypeIcon
                try {
                    // getIdentifier returns 0 when no drawable has that name, and that case falls
                    // back to the crypto drawable as well.
                    val iconResId = resources.getIdentifier(iconName, "drawable", requireContext().packageName)
                    accountIconView.setImageResource(if (iconResId != 0) iconResId else R.drawable.ic_cryptocurrency)
                } catch (e: Exception) {
                    accountIconView.setImageResource(R.drawable.ic_cryptocurrency)
                }
            }
            // An empty or null account name is replaced by the generic crypto account title.
            var title: CharSequence? = accountData.getAccountName()
            if (title.isNullOrEmpty()) {
                title = getString(R.string.txt_crypto_account_title)
            }
            accountTitleView.text = title
            accountTitleView.visibility = View.VISIBLE
            val subtitle: CharSequence? = AccountUtils.getCryptoOrAccountLabel(accountData)
            accountSubtitleView.text = subtitle
            accountSubtitleView.visibility = View.VISIBLE
            // currencySymbol is kept in a field because the holdings adapter and later balance
            // updates reuse it.
            currencySymbol = CurrencyFormatter.getCurrencySymbolFor(accountData.getCurrencyCode())
            // Falls back from current balance to account balance to zero. For example, a null
            // current balance with an account balance of 200.0 shows 200.0.
            val balance = (accountData.getCurrentBalance() ?: accountData.getAccountBalance() ?: 0.0)
            balanceView.text = currencySymbol + CurrencyFormatter.formatAmount(balance)
            updateLastUpdatedText(accountData)
            loadCryptoHoldings(accountData)
        }
    }

    /**
     * Parses the account's coin JSON into cryptoHoldings and builds a new adapter over it, or
     * shows the empty text when there are no holdings. A parse failure is logged and also shows
     * the empty text.
     */
    private fun loadCryptoHoldings(account: AccountModel) {
        try {
            val coinsJson = account.getCryptoCoins()
            if (!coinsJson.isNullOrEmpty()) {
                // Only replaced when JSON is present; with empty or null JSON the list keeps
                // whatever it already held.
                cryptoHoldings = CryptoHolding.parseHoldings(coinsJson).toMutableList()
            }

            if (cryptoHoldings.isNotEmpty()) {
                cryptoHoldingsEmptyView.visibility = View.GONE
                cryptoHoldingsRecycler.visibility = View.VISIBLE
                cryptoHoldingsRecycler.layoutManager = LinearLayoutManager(requireContext())
                // The adapter's item click passes the row position, which the edit sheet later
                // uses to replace or remove that entry.
                cryptoHoldingsAdapter = AccountHoldingsAdapter(this.account!!, cryptoHoldings, currencySymbol) { position, holding ->
                    showHoldingEditor(position, holding)
                }
                cryptoHoldingsRecycler.adapter = cryptoHoldingsAdapter
            } else {
                cryptoHoldingsEmptyView.visibility = View.VISIBLE
                cryptoHoldingsRecycler.visibility = View.GONE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadCryptoHoldings()...error", e)
            cryptoHoldingsEmptyView.visibility = View.VISIBLE
            cryptoHoldingsRecycler.visibility = View.GONE
        }
    }

    /**
     * Asks AccountDataManager for up to five transactions of the base account up to now and shows
     * them, or hides the whole section when there are none or the call fails.
     */
    private fun loadRecentTransactions() {
        try {
            val accountData = account ?: return
            // Transactions are looked up under the base account id rather than accountId.
            val baseAccountId = AccountUtils.getBaseAccountId(accountData)

            val top = AccountDataManager.getInstance().getTopTransactions2(
                baseAccountId, accountData.getUserId(), DateUtils.now(), null, TOP_TRANSACTION_COUNT.toLong()
            )

            if (top != null && top.size > 0) {
                recentTransactions = top.toMutableList()
                recentTransactionsContainer.visibility = View.VISIBLE
                recentTransactionsEmptyView.visibility = View.GONE
                recentTransactionsRecycler.visibility = View.VISIBLE
                recentTransactionsRecycler.layoutManager = LinearLayoutManager(requireContext())

                val adapter = TransactionAdapter(
                    requireActivity(), baseAccountId!!, accountData, recentTransactions, null, false
                )
                recentTransactionsRecycler.adapter = adapter
            } else {
                recentTransactionsContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadRecentTransactions()...error", e)
            recentTransactionsContainer.visibility = View.GONE
        }
    }

    /**
     * Shows a "created by" name and avatar only when the user is in a group, the account is
     * family-shared and its user id differs from the signed-in user, compared ignoring case. Every
     * other case, including an exception, hides the label.
     */
    private fun loadSharedByLabel() {
        try {
            val accountData = account ?: return

            if (UserSession.isInGroup()) {
                if (accountData.getFamilyShare() != null && accountData.getFamilyShare() == true) {
                    if (accountData.getUserId() != null &&
                        !accountData.getUserId().equals(UserSession.getSignedInUserId2(), true)) {
                        sharedByLayout.visibility = View.VISIBLE

                        // The owner's display name and avatar are both resolved from this single
                        // UserDao lookup.
                        val accountUser = UserDao.getInstance().getUser(accountData.getUserId())
                        val userName = UserDao.getUserDisplayName(accountUser)
                        createdByNameView.text = TimelyBillsApplication.getAppContext().getString(R.string.cr_by_txt, userName)
                        createdByNameView.visibility = View.VISIBLE

                        // The panel view is nullable, so the avatar binding is skipped when it is
                        // absent.
                        sharedByPanelView?.let { sharedBy ->
                            sharedBy.visibility = View.VISIBLE
                            val imgAvatarLayout: LinearLayout = sharedBy.findViewById(R.id.imgAvatarLayout)
                            val initialsLayout: LinearLayout = sharedBy.findViewById(R.id.intilsAvatarLayout)
                            val shareByAvatarText: TextView = sharedBy.findViewById(R.id.avatarInitialsText)
                            val imgAvatarImage: ImageView = sharedBy.findViewById(R.id.imgAvatar)
                            IconUtils.bindUserById(
                                accountUser.userId,
                                imgAvatarLayout,
                                initialsLayout,
                                shareByAvatarText,
                                imgAvatarImage,
                                getActivity()
                            )
                        }
                    } else {
                        sharedByLayout.visibility = View.GONE
                    }
                } else {
                    sharedByLayout.visibility = View.GONE
                }
            } else {
                sharedByLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadSharedByLabel()...error", e)
            sharedByLayout.visibility = View.GONE
        }
    }

    /**
     * Opens the full transaction list as a dialog, passing the ids and the current isViewUpdated
     * value.
     */
    private fun navigateToAllTransactions() {
        try {
            val dialog = AccountTnxDialog.create(accountId, userId, isViewUpdated)
            dialog.show(parentFragmentManager, AccountTnxDialog::class.java.name)
        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToAllTransactions()...error", e)
        }
    }

    /**
     * Adds the edit screen over content_frame with a back-stack entry, so pressing back returns to
     * this fragment. The calling activity's class name is passed along as the origin.
     */
    private fun openEditAccount() {
        val accountData = account ?: return
        val fromContext = requireActivity()::class.java.name
        val fragment = AddCryptoAccountFragment.newEditInstance(accountData, fromContext)
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.content_frame, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * EditNotesDialog reports the edited text to onEditNotes, since this fragment registers as its
     * listener.
     */
    private fun openNotesEditor() {
        try {
            val accountData = account ?: return
            val dialog = EditNotesDialog.newInstance(accountData.getNotes())
            dialog.setNotesListener(this)
            dialog.show(childFragmentManager, EditNotesDialog::class.java.name)
        } catch (e: Exception) {
            LogUtil.error(logger, "openNotesEditor()...error", e)
        }
    }

    /**
     * Type 1 marks the sheet as "share". The same number comes back as dialogType in
     * onRightButtonClick and onLeftButtonClick.
     */
    private fun openShareAccountBottomSheet() {
        LogUtil.info(logger, "openShareAccountBottomSheet()...start")
        familyShareDialog = FamilyShareBottomDialog.newInstance(
            1,
            R.layout.ic_share_account,
            getString(R.string.txt_share_account),
            null,
            getString(R.string.txt_cancel),
            getString(R.string.txt_share)
        )
        familyShareDialog?.listener = this
        familyShareDialog?.familyShareListener = this
        // The sheet cannot be cancelled, so it closes only through its buttons or the dismissal
        // reported to onFamilyShareConfirmed.
        familyShareDialog?.setCancelable(false)
        familyShareDialog?.let { it.show(childFragmentManager, it.tag) }
    }

    /**
     * Type 2 marks the sheet as "unshare", which the button callbacks map to setting the
     * family-share flag to false.
     */
    private fun openUnshareAccountBottomSheet() {
        LogUtil.info(logger, "openUnshareAccountBottomSheet()...start")
        familyShareDialog = FamilyShareBottomDialog.newInstance(
            2,
            R.layout.ic_share_account,
            getString(R.string.txt_unshare_account),
            null,
            getString(R.string.label_cancel),
            getString(R.string.txt_unshare)
        )
        familyShareDialog?.listener = this
        familyShareDialog?.familyShareListener = this
        familyShareDialog?.setCancelable(false)
        familyShareDialog?.let { it.show(childFragmentManager, it.tag) }
    }

    /**
     * Writes the in-memory holdings back to the account and updates the visible balance at once,
     * then hands the account to AccountAsyncHandler. Its callback only logs the result.
     */
    private fun saveCryptoHoldingsAndUpdateBalance() {
        try {
            val accountData = account ?: return
            accountData.setCryptoCoins(CryptoHolding.toJson2(cryptoHoldings))
            // The balance is the sum of each holding's value. For example, holdings worth 100.0
            // and 50.5 give 150.5, which is written to both the current balance and the account
            // balance.
            var totalValue = cryptoHoldings.sumOf { it.getHoldingValue() }
            accountData.setCurrentBalance(totalValue)
            accountData.setAccountBalance(totalValue)
            accountData.setIsModified(true)
            accountData.setLastModifyTime(System.currentTimeMillis())
            balanceView.text = currencySymbol + CurrencyFormatter.formatAmount(totalValue)
            updateLastUpdatedText(accountData)

            val saver = AccountAsyncHandler()
            saver.addAccount(getActivity() as Context, true, accountData, false, SaveResultCallback())
        } catch (e: Exception) {
            LogUtil.error(logger, "saveCryptoHoldingsAndUpdateBalance()...error", e)
        }
    }

    /**
     * Shows the add-coin button only to the owner.
     */
    private fun setupClickListeners() {
        val account = account
        // Only the owner, or an account with no user id, can add coins. This check compares ids
        // ignoring case, like the other owner checks here.
        if (account != null && (account.getUserId() == null || account.getUserId().equals(UserSession.getSignedInUserId2(), true))) {
            addCoinButton.visibility = View.VISIBLE
        } else {
            addCoinButton.visibility = View.GONE
        }
        // The click listener is attached even when the button is hidden.
        addCoinButton.setOnClickListener { openCoinSelector() }
        viewAllTransactionsContainer.setOnClickListener { navigateToAllTransactions() }
    }

    /**
     * The share row is visible only to an owner who is in a group. The switch starts at the stored
     * family-share flag, or off outside a group.
     */
    private fun setupFamilyShareLayout() {
        try {
            val accountData = account ?: return
            if (UserSession.isInGroup()) {
                val isOwner = accountData.getUserId() == null ||
                    accountData.getUserId().equals(UserSession.getSignedInUserId2(), true)
                // isChecked is set before the listener below is attached, so this initial value
                // opens no sheet.
                familyShareToggle.isChecked = accountData.getFamilyShare() == true
                familyShareRow.visibility = if (isOwner) View.VISIBLE else View.GONE
            } else {
                familyShareToggle.isChecked = false
                familyShareRow.visibility = View.GONE
            }
            // The flag from onFamilyShareConfirmed suppresses exactly one callback and is
            // cleared here. Any other code that sets isChecked without setting the flag opens a
            // share or unshare sheet.
            familyShareToggle.setOnCheckedChangeListener { _, isChecked ->
                if (!ignoreToggleChange) {
                    if (isChecked) openShareAccountBottomSheet()
                    else openUnshareAccountBottomSheet()
                } else {
                    ignoreToggleChange = false
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupFamilyShareLayout()...error", e)
        }
    }

    /**
     * Flipping the switch stores includeBalance on the account right away through updateAccount2,
     * with no confirmation sheet.
     */
    private fun setupNetworthToggle() {
        try {
            val accountData = account ?: return
            // A null includeBalance counts as off.
            networthToggle.isChecked = (accountData.getIncludeBalance() == true)
            networthToggle.setOnCheckedChangeListener { _, isChecked ->
                account?.let {
                    it.setIncludeBalance(isChecked)
                    it.setIsModified(true)
                    AccountDataManager.getInstance().updateAccount2(it)
                    isViewUpdated = true
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "setupNetworthToggle()...error", e)
        }
    }

    /**
     * The holding built from the chosen coin starts with both numeric fields at 0.0. Nothing is
     * added to the list until the editor sheet saves.
     */
    private fun openCoinSelector() {
        val selectionSheet = CryptoCoinSelectionBottomSheet.newInstance()
        selectionSheet.setOnCoinSelectedListener { coin: CryptoCoinModel ->
            val holding = CryptoHolding(
                coin.id, coin.coinCode,
                coin.symbol, coin.name, 0.0, 0.0, iconUrl = coin.iconUrl
            )
            openCoinEditor(holding)
        }
        selectionSheet.show(childFragmentManager, "CryptoCoinSelectionBottomSheet")
    }

    /**
     * On save, appends the holding, then saves and recalculates the balance. If the list was empty
     * when the screen loaded, no adapter exists yet, so one is created here.
     */
    private fun openCoinEditor(holding: CryptoHolding) {
        // The sheet gets the account's currency code, or USD when it is null or the account is
        // missing.
        val currency = account?.getCurrencyCode() ?: "USD"
        val editSheet = CryptoCoinEditBottomSheet.newInstance(holding, currency)
        editSheet.setOnSaveListener { updatedHolding: CryptoHolding ->
            cryptoHoldings.add(updatedHolding)
            cryptoHoldingsAdapter?.let {
                it.setHoldings(cryptoHoldings)
            } ?: run {
                cryptoHoldingsRecycler.layoutManager = LinearLayoutManager(requireContext())
                cryptoHoldingsAdapter = AccountHoldingsAdapter(
                    account!!, cryptoHoldings, currencySymbol
                ) { position: Int, holdingItem: CryptoHolding ->
                    showHoldingEditor(position, holdingItem)
                }
                cryptoHoldingsRecycler.adapter = cryptoHoldingsAdapter
            }
            updateHoldingsEmptyState()
            saveCryptoHoldingsAndUpdateBalance()
            isViewUpdated = true
        }
        editSheet.show(childFragmentManager, "CryptoCoinEditBottomSheet")
    }

    /**
     * position is captured when the row is clicked and is used later when the sheet saves or
     * deletes.
     */
    private fun showHoldingEditor(position: Int, holding: CryptoHolding) {
        val currency = account?.getCurrencyCode() ?: "USD"
        val editSheet = CryptoCoinEditBottomSheet.newInstance(holding, currency)
        editSheet.setOnSaveListener { updated: CryptoHolding ->
            if (position in 0 until cryptoHoldings.size) {
                cryptoHoldings[position] = updated
                cryptoHoldingsAdapter?.let {
                    it.setHoldings(cryptoHoldings)
                }
                saveCryptoHoldingsAndUpdateBalance()
                isViewUpdated = true
            }
        }
        // Removing a row shifts later rows down by one, and the list is then saved with the new
        // total.
        editSheet.setOnDeleteListener { _: CryptoHolding ->
            if (position in 0 until cryptoHoldings.size) {
                cryptoHoldings.removeAt(position)
                cryptoHoldingsAdapter?.let {
                    it.setHoldings(cryptoHoldings)
                }
                updateHoldingsEmptyState()
                saveCryptoHoldingsAndUpdateBalance()
                isViewUpdated = true
            }
        }
        editSheet.show(childFragmentManager, "CryptoCoinEditBottomSheet")
    }

    /**
     * Either button leads to deleteAccount. The confirmation dialog decides only which flag is
     * passed.
     */
    private fun confirmDeleteAccount() {
        val msg = TimelyBillsApplication.getAppContext().getString(R.string.txt_delete_account_msg)
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.label_remove_confirm)
            .setMessage(msg)
            .setPositiveButton(R.string.label_delete_with_transactions) { dialog, _ ->
                dialog.dismiss()
                // Both buttons delete the account, here and on the server; they say so. The answer
                // decides whether its transactions are deleted too, through syncToServer.
                deleteAccount(true)
            }
            .setNegativeButton(R.string.label_delete_keep_transactions) { dialog, _ ->
                dialog.dismiss()
                deleteAccount(false)
            }
            .setIconAttribute(android.R.attr.alertDialogIcon)
        builder.show()
    }

    /**
     * Marks the account deleted and stamps the modify time before running DeleteAccountTask. The
     * task reports back through asyncTaskCompleted, because this fragment is set as its listener.
     */
    private fun deleteAccount(deleteTransaction: Boolean) {
        account?.let { acc ->
            try {
                acc.setStatus(AccountModel.STATUS_DELETED)
                acc.setLastModifyTime(System.currentTimeMillis())
                val task = DeleteAccountTask(requireActivity())
                task.listener = this
                task.syncToServer = deleteTransaction
                task.execute(acc)
            } catch (e: Exception) {
                LogUtil.error(logger, "deleteAccount()...error", e)
                // Only a failure while starting the task shows this toast. Errors the task reports
                // arrive in asyncTaskCompleted.
                Toast.makeText(requireActivity(), R.string.error_account_delete, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Saves the family-share and share-transaction flags, raises a share notification, stores the
     * account through updateAccount2, and then starts SyncManager.runWithDialog and refreshes
     * widgets, in that order.
     */
    private fun updateFamilyShareFlag(isFamilyShared: Boolean, isShareTransaction: Boolean) {
        try {
            val accountData = account ?: return
            accountData.setFamilyShare(isFamilyShared)
            accountData.setIsModified(true)
            accountData.setLastModifyTime(System.currentTimeMillis())
            accountData.setShareTransaction(isShareTransaction)
            val accountNotifier = AccountNotifier()
            accountNotifier.generateShareFamilyAccountNotification(accountData)
            AccountDataManager.getInstance().updateAccount2(accountData)
            SyncManager.runWithDialog(getActivity(), null, false, false, false, false, null)
            getActivity()?.let { BudgetSyncNotifier.refreshWidgets(it) }
            isViewUpdated = true
        } catch (e: Exception) {
            LogUtil.error(logger, "updateAccountFamilyShareFlag()...error", e)
        }
    }

    /**
     * Toggles between the empty text and the list after a holding is added or removed.
     */
    private fun updateHoldingsEmptyState() {
        if (cryptoHoldings.isEmpty()) {
            cryptoHoldingsEmptyView.visibility = View.VISIBLE
            cryptoHoldingsRecycler.visibility = View.GONE
        } else {
            cryptoHoldingsEmptyView.visibility = View.GONE
            cryptoHoldingsRecycler.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the last modify time, or hides the line when the time is null, zero or negative.
     */
    private fun updateLastUpdatedText(account: AccountModel) {
        try {
            val lastModifyTime = account.getLastModifyTime()
            if (lastModifyTime != null && lastModifyTime > 0) {
                val updatedDate = Date(lastModifyTime)
                val currentDate = Date()
                val dateFormat: DateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                val timeFormat: DateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
                // "Today" is chosen by comparing both dates formatted as dd MMM yyyy in the
                // default locale, so only the calendar day matters. Any earlier day shows its
                // formatted date, followed by the h:mm a time.
                val dateStr = if (dateFormat.format(updatedDate) == dateFormat.format(currentDate))
                    getString(R.string.txt_today)
                else
                    dateFormat.format(updatedDate)
                val time = timeFormat.format(updatedDate)
                lastUpdatedView.text = "${getString(R.string.txt_last_updated)}: $dateStr $time"
                lastUpdatedView.visibility = View.VISIBLE
            } else {
                lastUpdatedView.visibility = View.GONE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateLastUpdatedText()...error", e)
            lastUpdatedView.visibility = View.GONE
        }
    }

    /**
     * Restarts AppStartupActivity with clear-top and single-top flags and the view_updated and
     * menu_account extras only when something changed. The host activity finishes in either case.
     */
    private fun onGoBack() {
        if (isViewUpdated) {
            val intent = Intent(requireActivity(), AppStartupActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("view_updated", isViewUpdated)
                putExtra("menu_account", true)
            }
            startActivity(intent)
        }
        requireActivity().finish()
    }

    /**
     * Non-owners see notes read-only. The notes row is hidden only when the viewer is not the
     * owner and the notes are blank.
     */
    private fun bindNotesUi() {
        try {
            val accountData = account ?: return
            accountNotesView.text = accountData.getNotes() ?: ""

            val isOwner = accountData.getUserId() == null ||
                accountData.getUserId().equals(UserSession.getSignedInUserId2(), true)
            val hasNotes = !accountData.getNotes().isNullOrBlank()

            if (isOwner || hasNotes) notesEditRow?.visibility = View.VISIBLE
            else notesEditRow?.visibility = View.GONE

            // The click listener is removed for non-owners as well as made non-clickable, so
            // tapping the text cannot open the editor.
            accountNotesView.setOnClickListener(if (isOwner) View.OnClickListener { openNotesEditor() } else null)
            accountNotesView.isClickable = isOwner
            editNotesIcon.visibility = if (isOwner) View.VISIBLE else View.GONE
            editNotesIcon.setOnClickListener(if (isOwner) View.OnClickListener { openNotesEditor() } else null)
        } catch (e: Exception) {
            LogUtil.error(logger, "bindNotesUi()...error", e)
        }
    }

    /**
     * Trims the edited text and stores null instead of an empty string. For example, "  hi  "
     * becomes "hi", and "   " becomes null.
     */
    override fun onEditNotes(notes: String) {
        try {
            val accountData = account ?: return
            val cleaned = notes.trim()
            val cleanedOrNull = if (cleaned.isEmpty()) null else cleaned
            // If the notes are unchanged, nothing is saved and isViewUpdated is left as it is.
            if (accountData.getNotes() == cleanedOrNull) return
            accountData.setNotes(cleanedOrNull)
            accountData.setIsModified(true)
            accountData.setLastModifyTime(System.currentTimeMillis())
            AccountDataManager.getInstance().updateAccount2(accountData)
            isViewUpdated = true
            accountNotesView.text = cleanedOrNull ?: ""
        } catch (e: Exception) {
            LogUtil.error(logger, "onEditNotes()...error", e)
        }
    }

    /**
     * Both sheet types set share-transaction to true here. Type 1 sets the family-share flag on
     * and type 2 sets it off; any other type only marks the view updated.
     */
    override fun onRightButtonClick(dialogType: Int) {
        try {
            familyShareDialog?.dismiss()
            when (dialogType) {
                1 -> updateFamilyShareFlag(true, true)
                2 -> updateFamilyShareFlag(false, true)
            }
            isViewUpdated = true
        } catch (e: Exception) {
            LogUtil.error(logger, "onRightBtnPressed()...error", e)
        }
    }

    /**
     * Uses the same type mapping as the right button, but share-transaction is false. Widgets are
     * refreshed again after the update.
     */
    override fun onLeftButtonClick(dialogType: Int) {
        try {
            familyShareDialog?.dismiss()
            when (dialogType) {
                1 -> updateFamilyShareFlag(true, false)
                2 -> updateFamilyShareFlag(false, false)
            }
            getActivity()?.let { BudgetSyncNotifier.refreshWidgets(it) }
            isViewUpdated = true
        } catch (e: Exception) {
            LogUtil.error(logger, "onLeftBtnPressed()...error", e)
        }
    }

    /**
     * Only the 622 code counts as success: it marks the view updated, refreshes widgets and leaves
     * the screen. 214 and 401 show the no-internet message, 216 the delete error, and any other
     * code a server error.
     */
    override fun asyncTaskCompleted(responseCode: Int) {
        LogUtil.info(logger, "asyncTaskCompleted()...responseCode: $responseCode")
        try {
            when (responseCode) {
                622 -> {
                    isViewUpdated = true
                    getActivity()?.let { BudgetSyncNotifier.refreshWidgets(it) }
                    onGoBack()
                }
                214, 401 -> {
                    Toast.makeText(requireActivity(), R.string.error_no_internet, Toast.LENGTH_LONG).show()
                }
                216 -> {
                    Toast.makeText(requireActivity(), R.string.error_account_delete, Toast.LENGTH_LONG).show()
                }
                else -> Toast.makeText(requireActivity(), R.string.error_server, Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "asyncTaskCompleted()...error", e)
        }
    }

    // Views
    private lateinit var accountIconView: ImageView
    private lateinit var accountTitleView: TextView
    private lateinit var accountSubtitleView: TextView
    private lateinit var balanceView: TextView
    private lateinit var summaryLabelView: TextView
    private lateinit var lastUpdatedView: TextView

    private lateinit var cryptoHoldingsRecycler: RecyclerView
    private lateinit var cryptoHoldingsEmptyView: TextView
    private lateinit var addCoinButton: ImageView

    private lateinit var summaryContainer: LinearLayout
    private lateinit var sharedByLayout: RelativeLayout
    private lateinit var createdByNameView: TextView
    /**
     * Nullable and used only through safe calls in loadSharedByLabel.
     */
    private var sharedByPanelView: View? = null

    private lateinit var recentTransactionsContainer: LinearLayout
    private lateinit var recentTransactionsRecycler: RecyclerView
    private lateinit var recentTransactionsEmptyView: TextView
    private lateinit var viewAllTransactionsContainer: LinearLayout

    private lateinit var familyShareRow: LinearLayout
    private lateinit var familyShareToggle: SwitchCompat
    private lateinit var networthRow: LinearLayout
    private lateinit var networthToggle: SwitchCompat

    /**
     * Holds the sheet that is open so either button callback can dismiss it.
     */
    private var familyShareDialog: FamilyShareBottomDialog? = null
    /**
     * Set only by onFamilyShareConfirmed and cleared by the next toggle callback.
     */
    private var ignoreToggleChange = false

    private lateinit var accountNotesView: TextView
    private lateinit var editNotesIcon: ImageView
    /**
     * Nullable; bindNotesUi changes its visibility only through safe calls.
     */
    private var notesEditRow: View? = null

    private var editAccountMenuItem: MenuItem? = null
    private var deleteAccountMenuItem: MenuItem? = null

    /**
     * Reloaded in onCreate and onResume. It stays null when the id is empty or the lookup finds
     * nothing.
     */
    private var account: AccountModel? = null
    private var accountId: String? = null
    private var userId: String? = null
    /**
     * The same list object is passed to the adapter and set again through setHoldings after each
     * change, so its indexes match the adapter's positions.
     */
    private var cryptoHoldings: MutableList<CryptoHolding> = mutableListOf()
    private var cryptoHoldingsAdapter: AccountHoldingsAdapter? = null
    /**
     * Default symbol until bindAccountDetails sets it from the account's currency code.
     */
    private var currencySymbol: String = "$"
    private var recentTransactions: MutableList<TransactionModel> = ArrayList()

    /**
     * Turns on the options menu and loads the account before any view exists, so onCreateView can
     * bind from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        LogUtil.info(logger, "onCreate()...start")

        AnalyticsLogger.logScreenView(requireActivity(), "Crypto_Account_Detail_Android", CryptoAccountDetailFragment::class.java.name)

        arguments?.let {
            accountId = it.getString(ARG_ACCOUNT_ID)
            userId = it.getString(ARG_USER_ID)
            if (!accountId.isNullOrEmpty()) {
                account = AccountDataManager.getInstance().getAccountByCompositeId(accountId, userId)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_account_item, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The order matters: views are bound first because every later step writes to lateinit view
     * fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_account_crypto_detail, container, false)
        LogUtil.info(logger, "onCreateView()...start")

        bindViews(rootView)
        bindAccountDetails()
        loadSharedByLabel()
        setupClickListeners()
        setupFamilyShareLayout()
        setupNetworthToggle()
        loadRecentTransactions()
        bindNotesUi()

        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId == R.id.menu_account_item_edit) {
            openEditAccount()
            true
        } else if (itemId == R.id.menu_account_item_delete) {
            confirmDeleteAccount()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The edit and delete items are shown only to the owner. With a null account their visibility
     * is left unchanged.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        editAccountMenuItem = menu.findItem(R.id.menu_account_item_edit)
        deleteAccountMenuItem = menu.findItem(R.id.menu_account_item_delete)
        account?.let { acc ->
            val owner = acc.getUserId() == null || acc.getUserId().equals(UserSession.getSignedInUserId2(), true)
            editAccountMenuItem?.isVisible = owner
            deleteAccountMenuItem?.isVisible = owner
        }
    }

    /**
     * Re-reads the account and rebinds header, holdings, owner label, transactions and notes. The
     * switches and click listeners keep their earlier setup.
     */
    override fun onResume() {
        super.onResume()
        if (!accountId.isNullOrEmpty()) {
            account = AccountDataManager.getInstance().getAccountByCompositeId(accountId, userId)
            bindAccountDetails()
            loadSharedByLabel()
            loadRecentTransactions()
            bindNotesUi()
        }
    }

    /**
     * When the sheet is dismissed, the switch is flipped back with ignoreToggleChange set. For
     * example, a switch turned on and then dismissed returns to off without opening the unshare
     * sheet.
     */
    override fun onFamilyShareConfirmed(isDismissed: Boolean) {
        if (isDismissed) {
            try {
                ignoreToggleChange = true
                familyShareToggle.isChecked = !familyShareToggle.isChecked
            } catch (e: Exception) {
                LogUtil.error(logger, "onFamilyShareDialogClosed()...error", e)
            }
        }
    }

    /**
     * Used only by saveCryptoHoldingsAndUpdateBalance; it logs the outcome, and the UI was already
     * updated before saving.
     */
    private class SaveResultCallback : TaskResult<Int> {
        override fun onSuccess(result: Int) {
            LogUtil.info(logger, "saveCryptoHoldingsAndUpdateBalance()...success")
        }

        override fun onError(exception: ApiException) {
            LogUtil.error(logger, "saveCryptoHoldingsAndUpdateBalance()...error", exception)
        }
    }
}
