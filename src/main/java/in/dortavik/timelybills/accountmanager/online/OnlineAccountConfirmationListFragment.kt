/*
 * Shows one online account, looked up from the ids in its arguments, above a selectable list of
 * offline accounts so the user can pick one to link to it or link none. newInstance stores the ids
 * in a Bundle. onCreate reads them back into accountModel, which onViewCreated then needs non-null
 * to fill the header. onViewCreated builds the list with a parallel list of selection flags and
 * wires both buttons. The adapter reports each tap through onAccountSelect, which updates
 * selectedOfflineAccountModel and the Next label. Next forwards that choice to
 * OnlineAccountConfirmationDateFragment.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.log.LogUtil
import app.util.AccountUtils
import app.util.IconUtils
import app.util.UiHelper
import app.alerts.AccountDataManager
import accounts.list.AccountSelectAdapter

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel

class OnlineAccountConfirmationListFragment : AbstractFragmentV4(), AccountSelectAdapter.OnAccountSelectListener {

    lateinit var btnCancel: TextView
    lateinit var btnNext: TextView
    private lateinit var btnLl: LinearLayout

    /**
     * The offline account currently picked, or null when none is; Next sends its id and userId, so
     * null means both are sent as null.
     */
    private var selectedOfflineAccountModel: AccountModel? = null
    private var accountModel: AccountModel? = null
    private var accountList: List<AccountModel>? = ArrayList()
    /**
     * One flag per entry of accountList, in the same order, shared with the adapter so row
     * positions index straight into it.
     */
    private val accountSelectedList = mutableListOf<Boolean>()
    var adapter: AccountSelectAdapter? = null

    override fun onAccountSelect(
        accountModel: AccountModel,
        isAccountSelected: Boolean,
        position: Int
    ) {
        // The Next label tells the user whether continuing links the picked account or links none.
        if (isAccountSelected) {
            btnNext.text = getString(R.string.text_label_Next)
            selectedOfflineAccountModel = accountModel
        } else {
            btnNext.text = getString(R.string.text_label_do_not_link_account)
            selectedOfflineAccountModel = null
        }
        // A position outside the flag list is ignored rather than thrown on; with 3 flags,
        // position 3 is skipped.
        if (position in 0 until accountSelectedList.size) {
            accountSelectedList[position] = isAccountSelected
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            //fetch parameters
            try {
                // Keys match those written by newInstance; a missing key, including an id that was
                // empty there, yields null.
                val selectedAccountID: String? = (if ((bundle.containsKey("account_id"))) {
                    bundle.getString("account_id")
                } else null)

                val aggregatorAccountUserId: String? =
                    (if ((bundle.containsKey("user_id"))) {
                        bundle.getString("user_id")
                    } else null)

                // The account is only looked up when an id was passed, otherwise accountModel
                // stays null.
                if (selectedAccountID != null) {
                    accountModel = AccountDataManager.getInstance().getAccountByCompositeId(
                        selectedAccountID,
                        aggregatorAccountUserId
                    )
                }
            } catch (e: Exception) {
                // A failure here is only logged, leaving accountModel as it was.
                LogUtil.error(
                    LOGGER,
                    "onCreate()...parsing exception ",
                    e
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_account_bank_linking_confirmation,
            container, false
        )
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val icon: ImageView = view.findViewById(R.id.accountiIcon)
        val title: TextView = view.findViewById(R.id.categoryTV)
        val accountSubTitleTv: TextView = view.findViewById(R.id.accountSubTitleTv)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val accountStatusIcon: ImageView =view.findViewById(R.id.accountStatusIcon)
        val headerCard: TextView = view.findViewById(R.id.headerCard)

        btnLl = view.findViewById(R.id.btnLl)
        btnNext = btnLl.findViewById(R.id.btnNext)
        btnCancel = btnLl.findViewById(R.id.btnCancel)
        // Fields outlive the view, so the selection and flags are reset whenever the view is
        // rebuilt; without the clear, the loop below would append a second set of flags.
        btnNext.text = getString(R.string.text_label_do_not_link_account)
        selectedOfflineAccountModel = null
        accountSelectedList.clear()

        title.text = AccountUtils.getNameOrType(accountModel)
        accountSubTitleTv.text = AccountUtils.buildFullLabel(accountModel)

        // Hidden accounts get the hidden text colour and a strike-through on the title.
        if (accountModel!!.status != null && accountModel!!.status == AccountModel.STATUS_HIDDEN) {
            val accountTextColor = IconUtils.getHiddenTextColor(activity, null)
            title.setTextColor(accountTextColor)
            title.paintFlags = title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        UiHelper.loadAccountIcon(requireActivity(), accountModel, icon)
        UiHelper.setAccountStatusIcon(accountModel, accountStatusIcon)

        accountList = AccountDataManager.getInstance().getOfflineAccounts2() as List<AccountModel>?
        if (accountList != null && accountList!!.isNotEmpty()) {
            // Each account starts unselected, e.g. 4 offline accounts give flags [false, false,
            // false, false].
            for (accountModel in accountList!!) {
                accountSelectedList.add(false)
            }
            adapter = AccountSelectAdapter(requireActivity(), accountList!!, accountSelectedList,this)
            recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            recyclerView.adapter = adapter
        }

        // Passes the online account id, the picked offline id and userId, and the aggregator;
        // adding to the back stack lets Back return to this list.
        btnNext.setOnClickListener {

            val fragment = OnlineAccountConfirmationDateFragment.newInstance(
                accountModel?.id,
                selectedOfflineAccountModel?.id,
                selectedOfflineAccountModel?.userId,
                accountModel?.aggregator
            )
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.main_frame, fragment)
                .addToBackStack(null).commit()
        }

        // Cancel closes the whole host activity, not just this fragment.
        btnCancel.setOnClickListener {
            requireActivity().finish()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            selectedAccountId: String,
            accountUserId: String?
        ): OnlineAccountConfirmationListFragment {
            val fragment = OnlineAccountConfirmationListFragment()

            val args = Bundle()
            // Empty values are left out of the Bundle, so onCreate treats them as absent.
            if (selectedAccountId.isNotEmpty()) {
                args.putString("account_id", selectedAccountId)
            }
            if (!accountUserId.isNullOrEmpty()) {
                args.putString("user_id", accountUserId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
