/*
 * A dialog that lists the upcoming scheduled transactions of one account. The account is named by
 * an id and a user id passed in the arguments. onCreate resolves the account through
 * AccountDataManager. onViewCreated first builds the adapter over the transactions list and then
 * fills that list, so the refresh reaches an attached adapter. A tapped row opens a bill
 * notification detail screen or a transaction detail screen, chosen by the item's type and by
 * whether a model is supplied.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accounts.list.TransactionListAdapter2
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.ui.binding.RecyclerPanelBinding
import app.util.TransactionHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AccountDetailActivity
import `in`.dortavik.timelybills.accountmanager.TransactionDetailActivity
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment
import `in`.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity

class UpcomingTnxDailog : AbstractBaseDialogFragment(), TransactionListAdapter2.ItemClickListener {

    private val logger: Logger = LoggerFactory.getLogger(UpcomingTnxDailog::class.java)


    /**
     * Assigned in onCreateView. Every access uses ?., so calls made before the view exists do
     * nothing.
     */
    private var binding: RecyclerPanelBinding? = null

    private var adapter: TransactionListAdapter2? = null


    /**
     * Together with accountUserId, this identifies the account. Either is null when newInstance
     * received null, because createInstance then leaves the key out.
     */
    private var accountId: String? = null
    private var accountUserId: String? = null
    /**
     * Resolved once in onCreate and reused for loading and for the adapter.
     */
    private var account: AccountModel? = null


    /**
     * Declared with val, so the list given to the adapter at construction is the same object that
     * loadTransactions5 clears and refills.
     */
    private val transactions = ArrayList<TransactionModel>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start")

        // Applies the bottom sheet style before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val arguments = this.arguments
        if (arguments != null) {
            accountId = arguments.getString("account_id")
            accountUserId = arguments.getString("account_user_id")
            // Looks the account up by the pair of id and user id, not by id alone.
            account =
                AccountDataManager.getInstance().getAccountByCompositeId(accountId, accountUserId)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment places the returned root itself.
        binding = RecyclerPanelBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before loading, or the notify inside loadTransactions5 would go
        // to a null adapter and the list would not update.
        setUpAdapter2()
        loadTransactions5()
        // Tapping the header image closes the dialog.
        binding?.headerImage?.setOnClickListener { onCloseClicked(this, it)}

    }

    /**
     * Fetches the account's scheduled transactions and passes them, with the account, to
     * TransactionHelper.getEstimatedBalanceTransactions. A non-empty result replaces the list
     * contents, hides subtitleText and refreshes the adapter. A null or empty result shows
     * subtitleText and leaves the list as it was. Any exception is logged and leaves the screen
     * unchanged.
     */
    private fun loadTransactions5() {
        try {
            var scheduledTransactions =
                AccountDataManager.getInstance().getScheduledTransactions(account)

            val fiveTransactions =
                TransactionHelper.getEstimatedBalanceTransactions(
                    scheduledTransactions as List<TransactionModel>, account
                )
            if (fiveTransactions != null && !fiveTransactions.isEmpty()) {
                transactions.clear()
                // The list is cleared first, so repeated loads do not add the same transactions
                // twice.
                transactions.addAll(fiveTransactions as Collection<TransactionModel>)
                binding?.subtitleText?.visibility = View.GONE
                adapter?.notifyDataSetChanged()
            } else {
                binding?.subtitleText?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadTransactions()...exception", e)
        }
    }

    /**
     * Creates the adapter only once, handing it the activity, the account id and model, the row
     * layout, the shared transactions list and this fragment as the click listener. A later call
     * only refreshes the existing adapter. Exceptions are logged.
     */
    private fun setUpAdapter2() {
        try {
            if (adapter == null) {
                adapter = TransactionListAdapter2(
                    requireActivity(),
                    accountId, R.layout.account_transaction_list_item, account, transactions,
                    false, this, null, false, 12, null, null,true
                )
                // The layout manager is set together with the adapter, so the RecyclerView gets
                // both on the first call only.
                binding?.recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
                binding?.recyclerView?.adapter = adapter
            } else {
                adapter?.notifyDataSetChanged()
            }

        } catch (e: java.lang.Exception) {
            LogUtil.error(logger, "setUpAdapter()...exception", e)
        }
    }

    /**
     * With a model, itemType 4 opens BillNotificationDetailActivity with the item id and a
     * notification type string from resources. Any other type opens TransactionDetailActivity with
     * the model itself under "transaction_obj". Without a model, TransactionDetailActivity is
     * opened with only the item id. In every case, failures while starting an activity are logged.
     */
    override fun onItemSelected(
        itemId: String?,
        itemType: Int,
        transactionModel: TransactionModel?
    ) {
        if (transactionModel != null) {
            try {
                if (itemType == 4) {
                    val billNotificationType = resources.getString(R.string.billNotificationType2)
                    val intent = Intent(
                        activity,
                        BillNotificationDetailActivity::class.java
                    )
                    intent.putExtra("item_id", itemId)
                    if (billNotificationType != null) {
                        intent.putExtra(
                            "billNotification_type",
                            billNotificationType
                        )
                    }
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        activity,
                        TransactionDetailActivity::class.java
                    )
                    // AccountDetailActivity is named as the caller, not this dialog.
                    intent.putExtra(
                        "caller_activity",
                        AccountDetailActivity::class.java.name
                    )
                    intent.putExtra(
                        "transaction_obj",
                        transactionModel
                    )
                    startActivity(intent)
                }
            } catch (e: java.lang.Exception) {
                LogUtil.error(
                    logger,
                    "onListItemClick()...unknown exception.",
                    e
                )
            }
        } else {
            // A null or empty id with no model opens nothing.
            if (itemId != null && itemId.length > 0) {
                try {
                    val intent = Intent(
                        activity,
                        TransactionDetailActivity::class.java
                    )
                    intent.putExtra(
                        "caller_activity",
                        AccountDetailActivity::class.java.name
                    )
                    intent.putExtra("item_id", itemId)
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                    LogUtil.error(
                        logger,
                        "onListItemClick()...unknown exception.",
                        e
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Delegates to createInstance; the keys match those that onCreate reads.
         */
        @JvmStatic
        fun newInstance(accountId: String?, accountUserId: String?): UpcomingTnxDailog {
            return createInstance(accountId, accountUserId)
        }

        private fun createInstance(
            accountId: String?,
            accountUserId: String?
        ): UpcomingTnxDailog {
            val dailog = UpcomingTnxDailog()
            val bundle = Bundle()

            // Null ids are left out of the bundle, so getString in onCreate returns null for them.
            if (accountId != null) {
                bundle.putString("account_id", accountId)
            }
            if (accountUserId != null) {
                bundle.putString("account_user_id", accountUserId)
            }
            dailog.arguments = bundle
            return dailog
        }

        /**
         * Closes the dialog; the view argument is not used.
         */
        private fun onCloseClicked(dialog: UpcomingTnxDailog, view: View){
            dialog.dismiss()
        }
    }


}
