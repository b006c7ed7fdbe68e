/*
 * Shows one lending or borrowing account and lets its owner edit it in place. onViewCreated reads
 * the account's composite id from the arguments, and loadAccountData then fills the header, the
 * balance, the principal and interest rows, the notes, the upcoming and recent transaction lists
 * and the family-share controls from the cached AccountModel. Field edits go through
 * updateAccountSetting, which changes the cached model, marks it modified, persists it and starts
 * a ShowInWidgetTask that reports back to this fragment. Status changes (hide, archive, delete)
 * and task results in taskCompleted and asyncTaskCompleted often end in onGoBack, which restarts
 * the startup activity when isViewUpdated is set. Views are reachable only between onCreateView
 * and onDestroyView, because fragmentBinding force-unwraps the binding.
 */
package `in`.dortavik.timelybills.accountmanager

import app.ui.transactions.TransactionAdapter
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.listener.DeleteAccountTask
import app.common.listener.ShowInWidgetTask
import app.common.listener.TaskListener
import callback.UpdateListener
import app.budget.listener.CurrencyConversionListener
import app.alerts.AccountDataManager
import app.alerts.GoalRepository
import app.alerts.UserDao
import databinding.LendingBorrowingDetailBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.bottomdialog.AccountTnxDialog
import `in`.dortavik.timelybills.accountmanager.bottomdialog.EditBalanceDialog
import `in`.dortavik.timelybills.accountmanager.bottomdialog.EditInterestRateDialog
import `in`.dortavik.timelybills.accountmanager.bottomdialog.UpcomingTnxDailog
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.addtransacation.bottomdialogs.EditNotesDialog
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.view.EditAccountParameterBottomSheetDialog
import listener.AccountUpdateListener
import listener.BalanceListener
import listener.RateListener
import app.log.LogUtil
import app.notification.AccountNotifier
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.api.SyncManager
import app.util.AccountUtils
import app.util.AmountFormatter
import app.util.AnalyticsLogger
import app.util.IconUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.GoalHelper
import app.util.TransactionHelper
import app.util.UiHelper
import app.util.UserSession
import sync.BudgetSyncNotifier

/**
 * Fragment for displaying and managing LENDING/BORROWING account details.
 *
 * This fragment is used for both:
 * - LENDING accounts: Money you lent and expect to receive back
 * - BORROWING accounts: Money you borrowed and need to pay back
 *
 * It shows:
 * - Principal Paid / Principal Received
 * - Interest Rate / Interest Paid/Received
 * - Notes section
 * - Recent and Upcoming transactions
 */
class LendingBorrowingDetailFragment :
    AbstractFragmentV4(),
    TaskListener,
    AccountClickListener,
    AccountUpdateListener,
    CurrencyConversionListener,
    BalanceListener,
    UpdateListener {

    /**
     * Holds the inflated views only while the view exists: it is set in onCreateView and cleared
     * in onDestroyView, so the fragment keeps no view tree alive after its view is destroyed.
     */
    private var binding: LendingBorrowingDetailBinding? = null
    /**
     * Non-null accessor used everywhere below; touching it before onCreateView or after
     * onDestroyView throws NullPointerException. A task callback that arrives after the view is
     * gone hits this, and the try/catch blocks around those callbacks only log it.
     */
    private val fragmentBinding: LendingBorrowingDetailBinding
        get() = binding!!

    // Menu items
    private var editAccountItem: MenuItem? = null
    private var hideAccountItem: MenuItem? = null
    private var editItem: MenuItem? = null
    private var shareItem: MenuItem? = null
    private var archiveItem: MenuItem? = null
    /**
     * Looked up again on every onPrepareOptionsMenu; stays null until the menu is first prepared.
     * enableHideTransactions retitles it with a safe call, so a retitle before the menu exists
     * does nothing.
     */
    private var hideTransactionsItem: MenuItem? = null
    /**
     * Shown or hidden in onPrepareOptionsMenu by account ownership; opening it hands the account
     * ids to AccountOptionsMenuDialog.
     */
    private var moreItem: MenuItem? = null

    // Data
    private var accountId: String? = null
    /**
     * Together with accountId this forms the composite key passed to
     * AccountDataManager.getAccountByCompositeId; both come from the arguments written by
     * newInstance.
     */
    private var accountUserId: String? = null
    /**
     * Cached model that every edit path changes in place before persisting. It is replaced on each
     * loadAccountData call and is null when the lookup finds nothing, which turns most handlers
     * into no-ops.
     */
    private var account: AccountModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = LendingBorrowingDetailBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding after the superclass tears the view down; any later fragmentBinding
        // access throws until onCreateView runs again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Records the screen view once per view creation, tagged with this class name.
        AnalyticsLogger.logScreenView(requireActivity(), "Lending_Borrowing_Detail_Android", LendingBorrowingDetailFragment::class.java.name)

        // Without this the options-menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true)

        // Get arguments
        arguments?.let { args ->
            accountId = args.getString("accountId")
            // With no arguments both ids stay null, the lookup in loadAccountData finds no account
            // and every view keeps its inflated state. The load runs before setupClickListeners,
            // so the first time the include-balance switch is set its listener is not yet
            // attached, and that first setting is never written back to the account.
            accountUserId = args.getString("accountUserId")
        }

        // Load account data
        loadAccountData()

        // Set up click listeners
        setupClickListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated before the superclass call, so the items exist by the time
        // onPrepareOptionsMenu looks them up.
        inflater.inflate(R.menu.menu_lending_borrowing_detail_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Items are fetched on each prepare because the menu instance can be rebuilt; findItem
        // yields null for ids the inflated menu lacks.
        editAccountItem = menu.findItem(R.id.menu_item_edit_account)
        hideAccountItem = menu.findItem(R.id.menu_item_hide)
        editItem = menu.findItem(R.id.menu_item_goalShare)
        shareItem = menu.findItem(R.id.menu_item_share)
        archiveItem = menu.findItem(R.id.menu_item_archive)
        hideTransactionsItem = menu.findItem(R.id.menu_item_show_tnx)
        moreItem = menu.findItem(R.id.menu_item_more)

        account?.let {
            // The account belongs to someone else when userId is set and differs from the
            // signed-in id, compared ignoring case; such viewers lose the overflow "more" entry. A
            // null userId counts as the signed-in user's own account. When account is null the
            // item keeps its inflated visibility.
            if (it.userId != null && !it.userId.equals(UserSession.getSignedInUserId2(), true)) {
                moreItem?.isVisible = false
            } else {
                moreItem?.isVisible = true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_edit_account -> {
                startEditAccountActivity()
                return true
            }
            R.id.menu_item_hide -> {
                toggleAccountVisibility()
                return true
            }
            R.id.menu_item_goalShare -> {
                showGoalShareDialog()
                return true
            }
            R.id.menu_item_share -> {
                account?.let {
                    // Acts as a toggle: in a group and already family-shared, the share is removed
                    // at once with no confirmation; otherwise the confirmation dialog opens, which
                    // itself does nothing when the user is in no group.
                    if (UserSession.isInGroup() && it.familyShare == true) {
                        updateAccountRemoveShare(it)
                    } else {
                        showShareWithGroupDialog()
                    }
                }
                return true
            }
            R.id.menu_item_archive -> {
                showArchiveConfirmDialog()
                return true
            }
            R.id.menu_item_show_tnx -> {
                showHideTransactionConfirmDialog()
                return true
            }
            R.id.menu_item_more -> {
                // The dialog receives the current isViewUpdated value. This fragment is set as
                // both callback and otherListener, so any result the dialog reports comes back
                // through this fragment's listener methods.
                val menuDialog = AccountOptionsMenuDialog.newInstance(
                    accountId, accountUserId, isViewUpdated, false, null, null
                )
                menuDialog.callback = this
                menuDialog.accountDetailFragment = null
                menuDialog.otherListener = this
                menuDialog.show(childFragmentManager, menuDialog.tag)
                return true
            }
        }
        // Ids not matched above fall through to the default handling, for example the home/up
        // item.
        return super.onOptionsItemSelected(item)
    }

    // ==================== Data Loading ====================

    private fun loadAccountData() {
        try {
            // Re-reads the account on every call, so handlers that persist a change and then call
            // this method show the stored state instead of their local copy.
            account = AccountDataManager.getInstance().getAccountByCompositeId(accountId, accountUserId)

            // Returning early leaves every section as it was, so a reload after the account
            // disappears keeps the old values on screen.
            if (account == null) {
                LogUtil.debug(LOGGER, "loadAccountData()...account not found")
                return
            }

            // Order matters: displayAccountInfo sets the family-share layout visibility only from
            // group membership, and loadFamilyShareLayout, which runs last, refines it by
            // ownership and share state, so its values are the ones that stay.
            displayAccountInfo()
            loadUpcomingTransactions()
            loadRecentTransactions()
            loadFamilyShareLayout()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "loadAccountData()...error", e)
        }
    }

    /**
     * Four outcomes: not in a group hides both share areas and unchecks the switch; shared by
     * another user shows a "shared by" label with their avatar and hides this user's share
     * controls; shared by the signed-in user shows the share controls without the label; not
     * shared shows the share controls only to the owner.
     */
    private fun loadFamilyShareLayout() {
        try {
            val acc = account ?: return
            if (UserSession.isInGroup()) {
                if (acc.familyShare != null && acc.familyShare == true) {
                    fragmentBinding.layoutSharedInfo.visibility = View.VISIBLE
                    fragmentBinding.switchFamilyShare.isChecked = true

                    if (acc.userId != null && !acc.userId.equals(UserSession.getSignedInUserId2(), true)) {
                        // The owner's user record is fetched to build the label; if none exists,
                        // null reaches the display-name helper and a null id reaches the avatar
                        // binder.
                        val userModel = UserDao.getInstance().getUser(acc.userId)
                        val userName = UserDao.getUserDisplayName(userModel)
                        // The display name is inserted into the message_shared_by format string.
                        val label = TimelyBillsApplication.getAppContext().getString(R.string.message_shared_by, userName)
                        fragmentBinding.tvSharedBy.text = label
                        fragmentBinding.tvSharedBy.visibility = View.VISIBLE
                        fragmentBinding.layoutSharedUser.layoutUserAvatar.visibility = View.VISIBLE
                        fragmentBinding.layoutFamilyShare.visibility = View.GONE

                        IconUtils.bindUserById(
                            userModel?.userId,
                            fragmentBinding.layoutSharedUser.avatarImageLayout,
                            fragmentBinding.layoutSharedUser.avatarInitialsLayout,
                            fragmentBinding.layoutSharedUser.avatarInitials,
                            fragmentBinding.layoutSharedUser.avatarImage,
                            requireActivity()
                        )
                    } else {
                        // The text is set but the label is hidden on the next line; only the share
                        // controls remain visible for the owner.
                        fragmentBinding.tvSharedBy.text = TimelyBillsApplication.getAppContext().getString(R.string.label_shared_with_family)
                        fragmentBinding.tvSharedBy.visibility = View.GONE
                        fragmentBinding.layoutSharedUser.layoutUserAvatar.visibility = View.GONE
                        fragmentBinding.layoutFamilyShare.visibility = View.VISIBLE
                    }
                } else {
                    // Same ownership test as in onPrepareOptionsMenu: only the owner may start
                    // sharing an account that is not yet shared.
                    if (acc.userId != null && !acc.userId.equals(UserSession.getSignedInUserId2(), true)) {
                        fragmentBinding.layoutFamilyShare.visibility = View.GONE
                    } else {
                        fragmentBinding.layoutFamilyShare.visibility = View.VISIBLE
                    }
                    fragmentBinding.layoutSharedInfo.visibility = View.GONE
                }
            } else {
                // Runs before this method attaches the switch listener on its first call. On later
                // reloads the listener from the earlier call is still attached, so a real change
                // of the checked state here fires onShareToggleChanged.
                fragmentBinding.switchFamilyShare.setChecked(false)
                fragmentBinding.layoutFamilyShare.visibility = View.GONE
                fragmentBinding.layoutSharedInfo.visibility = View.GONE
            }

            // Listeners are reattached on every reload; each setter replaces the previous
            // listener, so handlers do not pile up.
            fragmentBinding.btnShareAccount.setOnClickListener { onShareButtonClicked() }
            fragmentBinding.btnRemoveShare.setOnClickListener { onRemoveShareClicked() }
            // Attached after isChecked is set above, so on the first load the initial state does
            // not trigger a share or unshare.
            fragmentBinding.switchFamilyShare.setOnCheckedChangeListener { _, isChecked ->
                onShareToggleChanged(isChecked)
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "loadFamilyShareLayout()...error", e)
        }
    }

    private fun displayAccountInfo() {
        account?.let { acc ->
            try {
                // Title
                val name = acc.getAccountName() ?: ""
                fragmentBinding.tvAccountName.text = name
                // The name shortened by truncateText with a limit of 12 goes into the "owes you"
                // sentence; the header above shows the full name.
                val title = UserSession.truncateText(name, 12, false)

                fragmentBinding.tvTransferTo.text = TimelyBillsApplication.getAppContext().getString(R.string.label_from)
                fragmentBinding.tvTransferFrom.text = TimelyBillsApplication.getAppContext().getString(R.string.label_to)

                // Share layout visibility
                if (UserSession.isInGroup()) {
                    // Provisional; loadFamilyShareLayout runs after this method and may hide the
                    // layout again for non-owners.
                    fragmentBinding.layoutFamilyShare.visibility = View.VISIBLE
                } else {
                    fragmentBinding.layoutFamilyShare.visibility = View.GONE
                }

                // Account number (shown only if present) and type icon
                if (acc.getAccountNumber().isNullOrEmpty()) {
                    fragmentBinding.tvAccountNumber.visibility = View.GONE
                } else {
                    fragmentBinding.tvAccountNumber.text = acc.getAccountNumber()
                    fragmentBinding.tvAccountNumber.visibility = View.VISIBLE
                }
                UiHelper.loadAccountIcon(requireActivity(), acc, fragmentBinding.ivAccountIcon)

                // Balance
                val balance = acc.getCurrentBalance() ?: 0.0
                fragmentBinding.tvBalance.text = CurrencyFormatter.formatCurrencyAmount(balance, acc.getCurrencyCode())

                // Currency conversion
                val accountCurrency = acc.getCurrencyCode()
                // The conversion row appears only when the account has a currency that differs
                // from the default one, ignoring case. For example EUR against a USD default shows
                // it, while "usd" against "USD" hides it.
                if (!accountCurrency.isNullOrEmpty() && !CurrencyFormatter.getDefaultCurrencyCode().equals(accountCurrency, true)) {
                    fragmentBinding.layoutCurrencyConversion.visibility = View.VISIBLE
                    // Fills the converted figure right away; a conversion picked later through the
                    // button replaces it via onAmountChanged.
                    updateBaseCurrencyAmount(balance, acc)
                    // Registers this fragment so that a conversion chosen through the button lands
                    // in onAmountChanged.
                    selectedCurrencyConversionListener = this
                    fragmentBinding.btnCurrencyConversion.setOnClickListener {
                        // The balance captured at display time is passed as its Double text, for
                        // example 1250.5 becomes "1250.5"; a later balance edit does not change
                        // this captured value until the next reload.
                        handleCurrencyConversionClick(balance.toString(), acc)
                    }
                } else {
                    fragmentBinding.layoutCurrencyConversion.visibility = View.GONE
                }

                // LENDING/BORROWING specific fields
                // Principal Paid
                val principalPaid = acc.principalAmountPaid?.toDouble() ?: 0.0
                fragmentBinding.tvPrincipalPaid.text = CurrencyFormatter.formatCurrencyAmount(principalPaid, acc.getCurrencyCode())

                // Balance description - determine type based on balance
                fragmentBinding.tvBalanceDescription.visibility = View.VISIBLE
                // Reset to the default color on every pass, so a reload after the balance stops
                // being negative does not keep the red set in the negative branch.
                fragmentBinding.tvBalanceDescription.setTextColor(IconUtils.getTextColorDefault(context, null))
                // The sign of the balance picks the sentence. For example 500.0 gives the "owes
                // you" text with the shortened name, -200.0 gives "you owe" in red, and 0.0 hides
                // the line and sets empty text.
                val balanceType = if (balance > 0) {
                    TimelyBillsApplication.getAppContext().getString(R.string.label_owes_you, title)
                } else if (balance < 0) {
                    val owedText = TimelyBillsApplication.getAppContext().getString(R.string.label_you_owe)
                    // The negative color is applied only in the negative branch; other balances
                    // keep the default color set above.
                    fragmentBinding.tvBalanceDescription.setTextColor(IconUtils.getTextColorRed2(context, null))
                    owedText
                } else {
                    // Visibility was forced to VISIBLE above, so each reload re-evaluates this
                    // rather than keeping an older hidden state.
                    fragmentBinding.tvBalanceDescription.visibility = View.GONE
                    ""
                }
                fragmentBinding.tvBalanceDescription.text = balanceType

                // Principal Received
                val principalReceived = acc.principalAmountReceived?.toDouble() ?: 0.0
                fragmentBinding.tvPrincipalReceived.text = CurrencyFormatter.formatCurrencyAmount(principalReceived, acc.getCurrencyCode())

                // Interest Rate
                val interestRate = acc.interestRate ?: 0.0
                // A null rate is shown as 0.0 through the same percent formatter that the rate
                // dialog callback uses.
                fragmentBinding.tvInterestRate.text = AmountFormatter.toPercentText(interestRate)

                // Interest Paid/Received
                acc.interestAmountPaid?.let {
                    fragmentBinding.tvInterestPaid.text = CurrencyFormatter.formatCurrencyAmountDecimal(it, acc.getCurrencyCode())
                }
                acc.interestAmountReceived?.let {
                    fragmentBinding.tvInterestReceived.text = CurrencyFormatter.formatCurrencyAmountDecimal(it, acc.getCurrencyCode())
                }

                // Include balance switch
                fragmentBinding.switchIncludeBalance.isChecked = acc.getIncludeBalance() ?: true

                // Family share switch
                fragmentBinding.switchFamilyShare.isChecked = acc.getFamilyShare() ?: false

                // Show/hide edit actions based on ownership
                val isOwner = acc.userId == null || acc.userId.equals(UserSession.getSignedInUserId2(), true)
                val editVisibility = if (isOwner) View.VISIBLE else View.GONE
                fragmentBinding.layoutEditBalance.visibility = editVisibility
                fragmentBinding.layoutPrincipalPaid.visibility = editVisibility
                fragmentBinding.layoutPrincipalReceived.visibility = editVisibility
                fragmentBinding.layoutInterestRate.visibility = editVisibility

                fragmentBinding.tvNotes.text = acc.getNotes() ?: ""
                fragmentBinding.btnEditNotes.visibility = editVisibility

                // Owners always see the notes section so they can add notes; others see it only
                // when the notes have non-blank text.
                fragmentBinding.layoutNotes.visibility = if (isOwner || !acc.getNotes().isNullOrBlank()) View.VISIBLE else View.GONE

                // A null listener removes any listener set by an earlier reload for a non-owner.
                fragmentBinding.tvNotes.setOnClickListener(
                    if (isOwner) View.OnClickListener { onNotesLabelClicked() } else null
                )
                // View.setOnClickListener makes a view clickable even when passed null, so
                // clickability is set explicitly afterwards to stop non-owners getting tap
                // feedback.
                fragmentBinding.tvNotes.isClickable = isOwner

                fragmentBinding.btnEditNotes.setOnClickListener(
                    if (isOwner) View.OnClickListener { onNotesValueClicked() } else null
                )

            } catch (e: Exception) {
                LogUtil.error(LOGGER, "displayAccountInfo()...error", e)
            }
        }
    }

    private fun loadRecentTransactions() {
        try {
            val acc = account ?: return
            // Transactions are requested by the base account id from AccountUtils, not by
            // accountId directly.
            val currentType = AccountUtils.getBaseAccountId(acc)

            val tnxList = AccountDataManager.getInstance().getTopTransactions2(
                currentType,
                acc.userId,
                DateUtils.now(),
                null,
                10L
            )

            // The recent section is always visible; only its list hides when empty, so the "view
            // all" link stays reachable.
            fragmentBinding.layoutRecentTransactions.setVisibility(View.VISIBLE)
            if (tnxList != null && tnxList.isNotEmpty()) {
                // At most five rows are shown in the order returned; for example eight results
                // show the first five.
                val mTnxList = tnxList.take(5)
                fragmentBinding.rvRecentTransactions.visibility = View.VISIBLE
                fragmentBinding.rvRecentTransactions.layoutManager = LinearLayoutManager(requireContext())
                fragmentBinding.rvRecentTransactions.adapter = TransactionAdapter(
                    requireActivity(),
                    currentType,
                    acc,
                    mTnxList,
                    null,
                    false
                )
            } else {
                fragmentBinding.rvRecentTransactions.visibility = View.GONE
            }
            fragmentBinding.tvViewAllRecent.setOnClickListener { onRecentTransactionsClicked() }
            // Logs the full fetched count, not the five shown, and 0 when the list is null.
            LogUtil.info(LOGGER, "loadRecentTransactions()...loaded ${tnxList?.size ?: 0} transactions")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "loadRecentTransactions()...error", e)
        }
    }

    private fun onRecentTransactionsClicked() {
        showAccountTransactionsDialog()
    }

    private fun loadUpcomingTransactions() {
        try {
            val acc = account ?: return
            val accountList = AccountDataManager.getInstance().getScheduledTransactions(acc)
            // Scheduled transactions for the account are turned into the estimated-balance list
            // that the upcoming section shows.
            val upcomingTnxList = TransactionHelper.getEstimatedBalanceTransactions(accountList as List<TransactionModel>, acc)

            if (upcomingTnxList != null && upcomingTnxList.isNotEmpty()) {
                // Capped at five like the recent list; the full set is in the dialog opened by the
                // "view all" link.
                val mUpcomingTnxList = upcomingTnxList.take(5)

                fragmentBinding.layoutUpcomingTransactions.visibility = View.VISIBLE
                fragmentBinding.rvUpcomingTransactions.visibility = View.VISIBLE
                fragmentBinding.rvUpcomingTransactions.layoutManager = LinearLayoutManager(requireContext())
                fragmentBinding.rvUpcomingTransactions.adapter = TransactionAdapter(
                    requireActivity(),
                    AccountUtils.getBaseAccountId(acc),
                    acc,
                    mUpcomingTnxList,
                    null,
                    true
                )
            } else {
                // Unlike the recent section, the whole upcoming section disappears when nothing is
                // scheduled.
                fragmentBinding.layoutUpcomingTransactions.visibility = View.GONE
            }

            // Attached even when the section is hidden, so it is already in place if a reload
            // later shows the section.
            fragmentBinding.tvViewAllUpcoming.setOnClickListener { onUpcomingClicked() }
            LogUtil.info(LOGGER, "loadUpcomingTransactions()...loaded ${upcomingTnxList?.size ?: 0} upcoming transactions")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "loadUpcomingTransactions()...error", e)
        }
    }

    private fun onUpcomingClicked() {
        showUpcomingPaymentsDialog()
    }

    // ==================== Click Handlers ====================

    private fun setupClickListeners() {
        // Transfer
        fragmentBinding.tvTransferTo.setOnClickListener { onTransferToClicked() }
        // Both labels open the same transfer screen; the flag decides whether this account is the
        // destination or the source. These listeners are attached once per view, unlike the
        // family-share ones, which are reattached on each reload.
        fragmentBinding.tvTransferFrom.setOnClickListener { onTransferFromClicked() }

        // Edit Balance
        fragmentBinding.layoutEditBalance.setOnClickListener { onEditBalanceClicked() }

        // Interest Rate
        fragmentBinding.layoutInterestRate.setOnClickListener { onInterestRateClicked() }

        // Principal Paid
        fragmentBinding.layoutPrincipalPaid.setOnClickListener { onPrincipalPaidClicked() }

        // Principal Received
        fragmentBinding.layoutPrincipalReceived.setOnClickListener { onPrincipalReceivedClicked() }

        // Include balance switch
        fragmentBinding.switchIncludeBalance.setOnCheckedChangeListener { _, isChecked ->
            onIncludeBalanceChanged(isChecked)
        }
    }

    private fun onTransferToClicked() {
        startAccountTransferActivity(true)
    }

    private fun onTransferFromClicked() {
        startAccountTransferActivity(false)
    }

    private fun onEditBalanceClicked() {
        // The dialog starts with the current balance and currency; the entered value comes back
        // through onEditBalance because this fragment is the BalanceListener.
        val dialog = EditBalanceDialog.newInstance(account?.getCurrentBalance(), account?.getCurrencyCode())
        dialog.balanceListener = this
        dialog.show(parentFragmentManager, "EditBalanceDialog")
    }

    private fun onInterestRateClicked() {
        showEditInterestRateDialog()
    }

    private fun onPrincipalPaidClicked() {
        // Principal paid and principal received share one editing sheet; the field-name constant
        // travels with the sheet and picks the field to update in its callback.
        showEditParameterSheet(
            account?.principalAmountPaid,
            getString(R.string.label_principal_paid),
            AccountModel.FIELD_NAME_principalAmountPaid
        )
    }

    private fun onPrincipalReceivedClicked() {
        showEditParameterSheet(
            account?.principalAmountReceived,
            getString(R.string.label_principal_received),
            AccountModel.FIELD_NAME_principalAmountReceived
        )
    }

    private fun onIncludeBalanceChanged(isChecked: Boolean) {
        // Every real change of the switch is persisted at once through the shared update path.
        updateAccountSetting { it.includeBalance = isChecked }
    }

    private fun onShareButtonClicked() {
        showShareWithGroupDialog()
    }

    private fun onRemoveShareClicked() {
        // A share cannot be removed while the goal tied to this account is itself family-shared;
        // the user gets an error dialog instead.
        val goalModel = GoalHelper.getGoalForAccount(accountId)
        if (goalModel != null && goalModel.familyShare != null && goalModel.familyShare == true) {
            showErrorMessageDialog(
                TimelyBillsApplication.getAppContext().getString(R.string.title_error),
                TimelyBillsApplication.getAppContext().getString(R.string.message_cannot_remove_share)
            )
        } else {
            account?.let { updateAccountRemoveShare(it) }
        }
    }

    private fun onShareToggleChanged(isChecked: Boolean) {
        // Turning the switch on only opens a confirmation dialog, while turning it off removes the
        // share at once.
        if (isChecked) {
            showShareWithGroupDialog()
        } else {
            account?.let { updateAccountRemoveShare(it) }
        }
    }

    // ==================== Dialog & Activity Methods ====================

    private fun showEditInterestRateDialog() {
        try {
            // The dialog starts with the stored rate; on selection the new rate is persisted and
            // the label updated directly, without a full reload.
            val dialog = EditInterestRateDialog.newInstance(account?.getInterestRate())
            dialog.rateListener = object : RateListener {
                override fun onRateSelected(newRate: Double) {
                    updateAccountSetting { it.interestRate = newRate }
                    fragmentBinding.tvInterestRate.text = AmountFormatter.toPercentText(newRate)
                }
            }
            dialog.show(childFragmentManager, EditInterestRateDialog::class.java.name)
            LogUtil.info(LOGGER, "showEditInterestRateDialog()...opened for account: $accountId")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showEditInterestRateDialog()...error", e)
        }
    }

    private fun showAccountTransactionsDialog() {
        try {
            // Opens the full transaction list for the same composite account id as this screen.
            val dialog = AccountTnxDialog.create(accountId, accountUserId, false)
            dialog.show(parentFragmentManager, AccountTnxDialog::class.java.name)
            LogUtil.info(LOGGER, "showAccountTransactionsDialog()...opened transaction list for account: $accountId")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showAccountTransactionsDialog()...error", e)
        }
    }

    private fun showUpcomingPaymentsDialog() {
        try {
            val dialog = UpcomingTnxDailog.newInstance(accountId, accountUserId)
            dialog.show(parentFragmentManager, UpcomingTnxDailog::class.java.name)
            LogUtil.info(LOGGER, "showAccountUpcomingPaymentsDialog()...opened for account: $accountId")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showAccountUpcomingPaymentsDialog()...error", e)
        }
    }

    /**
     * Generic amount sheet; the fieldName given here returns as name in onAmountSelected and
     * decides which principal field is written. Any other name is ignored.
     */
    private fun showEditParameterSheet(amount: Double?, title: String, fieldName: String) {
        try {
            val bottomSheet = EditAccountParameterBottomSheetDialog(
                amount,
                title,
                fieldName,
                object : EditAccountParameterBottomSheetDialog.OnAmountSelectedListener {
                    override fun onAmountSelected(selectedValue: Double, name: String) {
                        when (name) {
                            AccountModel.FIELD_NAME_principalAmountPaid -> {
                                updateAccountSetting { it.principalAmountPaid = selectedValue }
                                // The label is set from the chosen value directly, using the
                                // account currency, instead of reloading all views.
                                fragmentBinding.tvPrincipalPaid.text = CurrencyFormatter.formatCurrencyAmount(selectedValue, account?.getCurrencyCode())
                            }
                            AccountModel.FIELD_NAME_principalAmountReceived -> {
                                updateAccountSetting { it.principalAmountReceived = selectedValue }
                                fragmentBinding.tvPrincipalReceived.text = CurrencyFormatter.formatCurrencyAmount(selectedValue, account?.getCurrencyCode())
                            }
                        }
                    }
                }
            )
            bottomSheet.show(childFragmentManager, "CustomBottomSheetDialogFragment")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showEditAccountParameterBottomSheet()...error", e)
        }
    }

    private fun onNotesLabelClicked() {
        openNotesEditor()
    }

    private fun onNotesValueClicked() {
        openNotesEditor()
    }

    /**
     * Both note entry points end here; nothing opens when the account is null. This fragment is
     * the notes listener, so the edited text arrives in onEditNotes.
     */
    private fun openNotesEditor() {
        try {
            val acc = account ?: return
            val notesDialog = EditNotesDialog.newInstance(acc.getNotes())
            notesDialog.setNotesListener(this)
            notesDialog.show(childFragmentManager, EditNotesDialog::class.java.name)
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "openNotesEditor()...error", e)
        }
    }

    /**
     * Whitespace is trimmed and blank text is stored as null. For example "  rent due  " saves
     * "rent due", and "   " saves null; when that equals the stored notes, nothing is written or
     * synced.
     */
    override fun onEditNotes(notes: String) {
        try {
            val trimmedNotes = notes.trim()
            val finalNotes = if (trimmedNotes.isEmpty()) null else trimmedNotes

            if (account?.getNotes() == finalNotes) {
                return
            }

            updateAccountSetting { it.notes = finalNotes }
            fragmentBinding.tvNotes.text = finalNotes ?: ""
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "onEditNotes()...error", e)
        }
    }

    /**
     * Only STATUS_HIDDEN counts as hidden; any other status, including null or archived, offers
     * the hide dialog.
     */
    private fun toggleAccountVisibility() {
        account?.let { acc ->
            val isHidden = acc.getStatus() != null && acc.getStatus() == AccountModel.STATUS_HIDDEN
            if (isHidden) {
                showHideConfirmDialog(
                    R.string.title_unhide_account,
                    R.string.message_unhide_account,
                    R.string.action_unhide,
                    acc,
                    false
                )
            } else {
                showHideConfirmDialog(
                    R.string.title_hide_account,
                    R.string.message_hide_account,
                    R.string.action_hide,
                    acc,
                    true
                )
            }
        }
    }

    /**
     * An empty string is ignored. The old balance is read before updateAccountSetting overwrites
     * it, so the adjustment is the difference: old 1000.0 and new 750.0 give -250.0, passed on
     * only when isAdjustment is true. A null old balance counts as 0.0.
     */
    override fun onEditBalance(balance: String, isAdjustment: Boolean) {
        try {
            if (balance.isNotEmpty()) {
                val newBalance = CurrencyFormatter.parseAmount(balance)
                val oldBalance = account?.getCurrentBalance() ?: 0.0
                val adjustmentAmount = newBalance - oldBalance

                updateAccountSetting {
                    it.currentBalance = newBalance
                    if (isAdjustment) {
                        it.setResetTransactionAmount(adjustmentAmount)
                    }
                }

                // The balance text is refreshed directly; the owes/owe description and the
                // converted amount keep their values until the next full reload.
                fragmentBinding.tvBalance.text = CurrencyFormatter.formatCurrencyAmount(newBalance, account?.getCurrencyCode())
                isViewUpdated = true
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "onEditBalance()...error", e)
        }
    }

    /**
     * Each listed code maps to one reaction: setting the update flag, showing a toast, reloading
     * or leaving the screen. Any code not listed shows a generic error toast. The toasts sit in
     * try/catch because requireActivity throws once the fragment is detached.
     */
    override fun asyncTaskCompleted(resultCode: Int) {
        LogUtil.info(LOGGER, "asyncTaskCompleted()...responseCode: $resultCode")

        when (resultCode) {
            // Only marks the view as changed; nothing reloads until the screen is left.
            46 -> {
                try {
                    LogUtil.info(LOGGER, "asyncTaskCompleted()...account add success")
                    isViewUpdated = true
                } catch (e: Exception) {
                    LogUtil.error(LOGGER, "asyncTaskCompleted()...error", e)
                }
            }
            214, 401 -> {
                try {
                    Toast.makeText(requireActivity(), R.string.error_unauthorized, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    LogUtil.error(LOGGER, "asyncTaskCompleted()...error", e)
                }
            }
            216 -> {
                try {
                    Toast.makeText(requireActivity(), R.string.error_delete_account_failed, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    LogUtil.error(LOGGER, "asyncTaskCompleted()...error", e)
                }
            }
            // Re-reads the account and redraws every section.
            501 -> {
                try {
                    loadAccountData()
                } catch (e: Exception) {
                    LogUtil.error(LOGGER, "asyncTaskCompleted()...error", e)
                }
            }
            503 -> {
                try {
                    Toast.makeText(requireActivity(), R.string.error_server_unavailable, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    LogUtil.error(LOGGER, "asyncTaskCompleted()...error", e)
                }
            }
            // Listed so that this code does not reach the generic error toast in the else branch.
            510 -> {
                // No action needed
            }
            // Marks the change, refreshes home-screen widgets if still attached, then leaves
            // through onGoBack.
            622 -> {
                try {
                    isViewUpdated = true
                    activity?.let { BudgetSyncNotifier.refreshWidgets(it) }
                    onGoBack()
                } catch (e: Exception) {
                    LogUtil.error(LOGGER, "asyncTaskCompleted()...error", e)
                }
            }
            1001 -> {
                try {
                    Toast.makeText(requireActivity(), R.string.error_no_internet, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    LogUtil.error(LOGGER, "asyncTaskCompleted()...error", e)
                }
            }
            else -> {
                try {
                    Toast.makeText(requireActivity(), R.string.error_something_went_wrong, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    LogUtil.error(LOGGER, "asyncTaskCompleted()...error", e)
                }
            }
        }
    }

    /**
     * Results reported through TaskListener. Each id triggers one action, and ids not listed are
     * only logged.
     */
    override fun taskCompleted(taskId: Int) {
        LogUtil.info(LOGGER, "taskCompleted()...action: $taskId")
        when (taskId) {
            // Both ids set the account's show-in-widget flag, true here and false for the next
            // one.
            15 -> {
                try { updateShareInWidget(true) } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            16 -> {
                try { updateShareInWidget(false) } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            // Marks the name hidden (hidden color and strike-through) before leaving. The or adds
            // only the strike bit and keeps the other paint flags.
            1 -> {
                try {
                    if (fragmentBinding.tvAccountName != null) {
                        fragmentBinding.tvAccountName.setTextColor(IconUtils.getHiddenTextColor(activity, null))
                        fragmentBinding.tvAccountName.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or fragmentBinding.tvAccountName.paintFlags
                    }
                    isViewUpdated = true
                    onGoBack()
                } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            // Clears only the strike-through bit: and with its inverse keeps every other paint
            // flag set.
            2 -> {
                try {
                    if (fragmentBinding.tvAccountName != null) {
                        fragmentBinding.tvAccountName.setTextColor(IconUtils.getTextColorDefault(activity, null))
                        fragmentBinding.tvAccountName.paintFlags = fragmentBinding.tvAccountName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                    isViewUpdated = true
                    onGoBack()
                } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            3 -> {
                try { enableHideTransactions(true) } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            4 -> {
                try { enableHideTransactions(false) } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            // Reloads before leaving, so the model is re-read even though onGoBack finishes the
            // activity right after.
            5 -> {
                try {
                    loadAccountData()
                    isViewUpdated = true
                    onGoBack()
                } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            // Opens the goal-share message, which leads to the delete confirmation.
            6 -> {
                try { showGoalShareDialog() } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            7 -> {
                try { archiveAccount(true) } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
            8 -> {
                try { archiveAccount(false) } catch (e: Exception) { LogUtil.error(LOGGER, "taskCompleted()...error", e) }
            }
        }
    }

    /**
     * The type argument is not used: any update reloads, marks the view as changed and leaves the
     * screen.
     */
    override fun onUpdate(type: Int) {
        isViewUpdated = true
        loadAccountData()
        onGoBack()
    }

    /**
     * Shows a converted amount chosen through the conversion button; callingCurrencyType is not
     * used and the default currency symbol is applied by formatAmount.
     */
    override fun onAmountChanged(callingCurrencyType: Int, convertCurrencyAmount: Double) {
        try {
            fragmentBinding.tvBaseCurrencyAmount.text = formatAmount(convertCurrencyAmount)
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "onConversionSelected()...error", e)
        }
    }

    // ==================== Dialog Confirmations ====================

    private fun showHideConfirmDialog(titleRes: Int, messageRes: Int, positiveButtonRes: Int, account: AccountModel, isHiding: Boolean) {
        // The account name fills the message format; a null name becomes empty text. Cancel only
        // closes the dialog and leaves the status unchanged.
        try {
            val accountName = account.getAccountName().orEmpty()
            AlertDialog.Builder(requireContext())
                .setTitle(TimelyBillsApplication.getAppContext().getString(titleRes))
                .setMessage(TimelyBillsApplication.getAppContext().getString(messageRes, accountName))
                .setPositiveButton(positiveButtonRes) { dialog, _ ->
                    dialog.dismiss()
                    hideAccount(account, isHiding)
                }
                .setNegativeButton(R.string.action_cancel) { d, _ -> d.dismiss() }
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .show()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showHideConfirmDialog()...error", e)
        }
    }

    private fun showGoalShareDialog() {
        account?.let { acc ->
            val goalName = getGoalName()
            // The base message always appears; when an active goal is linked to this account, a
            // second sentence with its name is appended.
            var message = TimelyBillsApplication.getAppContext().getString(R.string.message_goal_share)
            if (goalName != null) {
                message += String.format(resources.getString(R.string.message_goal_share_name), goalName)
            }
            // The goal-share path ends in the delete confirmation rather than in a share action.
            showDeleteConfirmDialog(acc, message)
        }
    }

    private fun showArchiveConfirmDialog() {
        try {
            val acc = account ?: return
            // An archived account is unarchived at once without asking; any other status asks
            // before archiving.
            val isArchived = acc.getStatus() != null && acc.getStatus() == AccountModel.STATUS_ARCHIVED
            if (isArchived) {
                archiveAccount(false)
            } else {
                AlertDialog.Builder(requireContext())
                    .setTitle("${TimelyBillsApplication.getAppContext().getString(R.string.action_archive)}?")
                    .setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_archive_account))
                    .setPositiveButton(R.string.action_archive) { dialog, _ ->
                        dialog.dismiss()
                        archiveAccount(true)
                    }
                    .setNegativeButton(R.string.action_cancel) { d, _ -> d.dismiss() }
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .show()
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showArchiveConfirmDialog()...error", e)
            Toast.makeText(requireActivity(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showHideTransactionConfirmDialog() {
        try {
            account?.let { acc ->
                val isHides = acc.getShowTransactions() == null || acc.getShowTransactions() == true
                if (isHides) {
                    AlertDialog.Builder(requireContext())
                        .setTitle("")
                        .setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_hide_transactions))
                        .setPositiveButton(R.string.action_hide) { dialog, _ ->
                            dialog.dismiss()
                            enableHideTransactions(true)
                        }
                        .setNegativeButton(R.string.action_cancel) { d, _ -> d.dismiss() }
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .show()
                } else {
                    enableHideTransactions(false)
                }
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showHideTransactionConfirmDialog()...error", e)
            Toast.makeText(requireActivity(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showShareWithGroupDialog() {
        LogUtil.info(LOGGER, "confirmDialogShareWithGroup()...start")
        try {
            // The dialog needs group membership and a stored account id; if either is missing the
            // call does nothing and shows no message.
            if (UserSession.isInGroup()) {
                account?.let { acc ->
                    if (acc.id != null) {
                        AlertDialog.Builder(requireContext())
                            .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.action_share_with_group))
                            .setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_share_with_group))
                            .setPositiveButton(R.string.action_share) { dialog, _ ->
                                dialog.dismiss()
                                updateAccountForShareWithGroup(acc)
                            }
                            .setNegativeButton(R.string.action_cancel) { d, _ -> d.dismiss() }
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .show()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "confirmDialogShareWithGroup()...error", e)
        }
    }

    private fun showDeleteConfirmDialog(account: AccountModel, message: String) {
        // Both buttons delete; they differ only in the flag handed to deleteAccount. There is no
        // cancel button, so backing out of the dialog leaves the account as it is.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_delete)
            .setMessage(message)
            .setPositiveButton(R.string.label_delete) { dialog, _ ->
                dialog.dismiss()
                deleteAccount(account, true)
            }
            .setNegativeButton(R.string.label_delete_with_transactions) { dialog, _ ->
                dialog.dismiss()
                deleteAccount(account, false)
            }
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .show()
    }

    // ==================== Data Operations ====================

    private fun updateAccountSetting(action: (AccountModel) -> Unit) {
        // Single write path for field edits. The action changes the cached model, which is then
        // marked modified, timestamped, persisted and handed to ShowInWidgetTask. A null account
        // makes the call a no-op. If persisting throws, the change stays on the cached model and
        // is only logged.
        account?.let { acc ->
            try {
                action(acc)
                acc.setIsModified(true)
                acc.setLastModifyTime(System.currentTimeMillis())
                AccountDataManager.getInstance().updateAccount2(acc)
                isViewUpdated = true

                // The same task type also serves the widget-flag and share paths; this fragment is
                // its listener, so its outcome is reported back here.
                val deductTask = ShowInWidgetTask(requireActivity(), true, null)
                deductTask.listener = this
                deductTask.execute(acc)

                LogUtil.info(LOGGER, "updateAccountSetting()...account updated and sync triggered")
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "updateAccountSetting()...error", e)
            }
        }
    }

    private fun archiveAccount(isArchive: Boolean) {
        try {
            account?.let { acc ->
                acc.status = if (isArchive) AccountModel.STATUS_ARCHIVED else AccountModel.STATUS_NEW_CREATED
                acc.setLastModifyTime(System.currentTimeMillis())
                acc.setIsModified(true)

                AccountDataManager.getInstance().updateAccount2(acc)
                isViewUpdated = true

                // After the local write a silent sync starts, then the screen closes; hideAccount,
                // by contrast, neither syncs nor leaves.
                initSilentSync()
                Toast.makeText(requireActivity(), R.string.message_account_archived, Toast.LENGTH_LONG).show()
                isViewUpdated = true
                onGoBack()
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "archiveAccount()...error", e)
            Toast.makeText(requireActivity(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun enableHideTransactions(isHide: Boolean) {
        try {
            account?.let { acc ->
                acc.showTransactions = !isHide
                acc.setLastModifyTime(System.currentTimeMillis())
                acc.setIsModified(true)

                AccountDataManager.getInstance().updateAccount2(acc)
                isViewUpdated = true

                // AccountUtils' stored hidden-account ids are cleared after the flag changes.
                AccountUtils.clearHiddenAccountIds()
                initSilentSync()

                if (isHide) {
                    // The menu entry is retitled to the opposite action, so the next tap reverses
                    // this one.
                    hideTransactionsItem?.title = getString(R.string.action_show_transactions)
                    Toast.makeText(requireActivity(), R.string.message_account_archived, Toast.LENGTH_LONG).show()
                } else {
                    hideTransactionsItem?.title = getString(R.string.action_hide_transactions)
                    Toast.makeText(requireActivity(), R.string.message_account_archived, Toast.LENGTH_LONG).show()
                }
                // Reloads so the recent and upcoming lists reflect the new flag.
                loadAccountData()
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "enableHideTransactions()...error", e)
            Toast.makeText(requireActivity(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun deleteAccount(account: AccountModel, allTransaction: Boolean) {
        try {
            // The deleted status is set on the passed model before the task runs; this method does
            // not persist it through AccountDataManager.
            account.status = AccountModel.STATUS_DELETED
            account.setLastModifyTime(System.currentTimeMillis())

            val deductTask = DeleteAccountTask(requireActivity())
            deductTask.listener = this
            // The flag chosen in the delete dialog goes to the task as syncToServer; the task
            // reports back to this fragment because it is set as the listener.
            deductTask.syncToServer = allTransaction
            deductTask.execute(account)

            LogUtil.debug(LOGGER, "deleteAccount()...deleting account: ${account.id}, deleteTransaction: $allTransaction")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "deleteAccount()...error", e)
            Toast.makeText(requireActivity(), R.string.error_delete_account_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun hideAccount(account: AccountModel, isHide: Boolean) {
        try {
            // Unhiding sets STATUS_NEW_CREATED, the same status archiveAccount uses when
            // unarchiving.
            account.status = if (isHide) AccountModel.STATUS_HIDDEN else AccountModel.STATUS_NEW_CREATED
            account.setLastModifyTime(System.currentTimeMillis())
            account.setIsModified(true)

            AccountDataManager.getInstance().updateAccount2(account)
            isViewUpdated = true

            // Reloads so the screen shows the new status; the screen stays open.
            loadAccountData()
            LogUtil.debug(LOGGER, "hideAccount()...account status changed to: ${account.getStatus()}")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "hideAccount()...error", e)
            Toast.makeText(requireActivity(), R.string.error_delete_account_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds sign, default currency symbol and absolute amount. For example -1234.5 becomes "-" +
     * symbol + the formatted 1234.5, so the minus sign always comes before the symbol.
     */
    private fun formatAmount(amount: Double): String {
        val currencySymbol = CurrencyFormatter.getCurrencySymbol()
        val formattedAmount = AmountFormatter.formatDecimal(Math.abs(amount))
        val sign = if (amount < 0) "-" else ""
        return sign + currencySymbol + formattedAmount
    }

    private fun updateBaseCurrencyAmount(balance: Double, account: AccountModel) {
        try {
            // Converts from the account currency to the default currency, the one the visibility
            // test in displayAccountInfo compares against.
            val convertedAmount = CurrencyFormatter.convertCurrencyAmount(balance, account.getCurrencyCode(), CurrencyFormatter.getDefaultCurrencyCode())
            fragmentBinding.tvBaseCurrencyAmount.text = formatAmount(convertedAmount)
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "updateBaseCurrencyAmount()...error", e)
        }
    }

    private fun startAccountTransferActivity(isToAccount: Boolean) {
        try {
            // Falls back to the application context when the fragment is detached.
            val context = activity ?: TimelyBillsApplication.getAppContext()

            val intent = Intent(context, AddTransactionActivity::class.java)
            intent.putExtra("trans_type", 6)

            // isToAccount puts this account under "to_account_id", the destination; otherwise it
            // goes under "account_id", the source. A null accountId adds neither extra.
            if (isToAccount) {
                accountId?.let { intent.putExtra("to_account_id", it) }
            } else {
                accountId?.let { intent.putExtra("account_id", it) }
            }

            startActivity(intent)
            LogUtil.info(LOGGER, "startAccountTransferActivity()...opening transfer for account: $accountId")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "startAccountTransferActivity()...error", e)
        }
    }

    private fun startEditAccountActivity() {
        account?.let { acc ->
            try {
                val intent = Intent(activity, AddAccountActivity::class.java)
                // The whole cached model is passed to the edit screen, not just its id.
                intent.putExtra("select_account_model", acc)
                startActivity(intent)
                LogUtil.debug(LOGGER, "startEditAccountActivity()...editing account: ${acc.id}")
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "startEditAccountActivity()...error", e)
            }
        }
    }

    private fun initSilentSync() {
        try {
            // Runs only while attached to an activity; all flags are false and the optional
            // arguments are null.
            activity?.let { fragmentActivity ->
                SyncManager.runWithDialog(
                    fragmentActivity, null, false, false,
                    false, false, null
                )
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "initSilentSync()...error", e)
        }
    }

    private fun getGoalName(): String? {
        try {
            val goalList = GoalRepository.getInstance().getGoalList(GoalModel.STATUS_ACTIVE)
            if (goalList != null) {
                // Takes the first active goal whose accountId matches this account's id, ignoring
                // case; returns null when there is no list, no match or an error.
                val goalModel = goalList.firstOrNull { goal ->
                    goal.accountId.equals(account?.id, true)
                }
                return goalModel?.name
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "getGoalName()...error", e)
        }
        return null
    }

    fun onGoBack() {
        // With changes, the startup activity is brought forward with CLEAR_TOP and SINGLE_TOP, so
        // an existing instance is reused and receives the view_updated and menu_account extras.
        // The host activity is finished in every case.
        if (isViewUpdated) {
            val intent = Intent(requireActivity(), AppStartupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("view_updated", isViewUpdated)
            intent.putExtra("menu_account", true)
            startActivity(intent)
        }
        requireActivity().finish()
    }

    private fun updateShareInWidget(isShareInWidget: Boolean) {
        try {
            account?.let { acc ->
                acc.setShowInWidget(isShareInWidget)
                acc.setIsModified(true)
                acc.setLastModifyTime(System.currentTimeMillis())

                val deductTask = ShowInWidgetTask(requireActivity(), true, null)
                deductTask.listener = this
                deductTask.execute(acc)

                // Widgets are asked to refresh right after the task starts.
                activity?.let { BudgetSyncNotifier.refreshWidgets(it) }
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "updateShareInWidget()...error", e)
        }
    }

    private fun updateAccountForShareWithGroup(account: AccountModel) {
        LogUtil.info(LOGGER, "updateAccountForShareWithGroup()...start")
        // Skipped when the account has no id. The family-share flag is set on the model, a share
        // notification is generated, and the widget task is started with this fragment as
        // listener.
        account.id?.let {
            try {
                account.familyShare = true
                account.setIsModified(true)
                account.setLastModifyTime(System.currentTimeMillis())

                val accountNotifier = AccountNotifier()
                accountNotifier.generateShareFamilyAccountNotification(account)

                val deductTask = ShowInWidgetTask(requireActivity(), true, null)
                deductTask.listener = this
                deductTask.execute(account)
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "updateAccountForShareWithGroup()...error", e)
            }
        }
    }

    private fun updateAccountRemoveShare(account: AccountModel) {
        LogUtil.info(LOGGER, "updateAccountRemoveShare()...start")
        // Mirror of the share path with the flag cleared: the same notification call and the same
        // task, skipped when there is no id.
        account.id?.let {
            try {
                account.familyShare = false
                account.setIsModified(true)
                account.setLastModifyTime(System.currentTimeMillis())

                val accountNotifier = AccountNotifier()
                accountNotifier.generateShareFamilyAccountNotification(account)

                val deductTask = ShowInWidgetTask(requireActivity(), true, null)
                deductTask.listener = this
                deductTask.execute(account)
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "updateAccountRemoveShare()...error", e)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; used with LogUtil for every log line in this class.
         */
        private val LOGGER: Logger = LoggerFactory.getLogger(LendingBorrowingDetailFragment::class.java)

        // Creates a new fragment instance with the account arguments
        @JvmStatic
        fun newInstance(accountId: String?, accountUserId: String?): LendingBorrowingDetailFragment {
            // The argument keys must match the ones read in onViewCreated; null ids are stored as
            // they are and lead to an empty screen.
            val fragment = LendingBorrowingDetailFragment()
            val args = Bundle()
            args.putString("accountId", accountId)
            args.putString("accountUserId", accountUserId)
            fragment.arguments = args
            return fragment
        }
    }
}
