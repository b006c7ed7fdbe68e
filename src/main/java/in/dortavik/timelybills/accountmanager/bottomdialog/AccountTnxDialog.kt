/*
 * Shows one account's transaction list inside a bottom sheet. create packs the account id, user id
 * and view flag into the arguments, and onCreate reads them back. onCreateView inflates a frame
 * whose container receives an AccountTnxListFragment built from those values in onViewCreated, and
 * onStart sizes the sheet. The child fragment is attached through a posted task, so it is added
 * only after the dialog's view exists.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.log.LogUtil
import app.ui.binding.ImageFrameBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AccountTnxListFragment
import `in`.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment
import org.slf4j.LoggerFactory

class AccountTnxDialog : AbstractBaseDialogFragment() {
    private var binding2: ImageFrameBinding? = null
    private var accountId: String? = null
    private var userId: String? = null
    private var viewUpdated: Boolean? = null

    private val logger = LoggerFactory.getLogger(AccountTnxDialog::class.java)


    /**
     * A null fragment does nothing, and so does a null view, since then nothing is posted. The try
     * covers only the post call; attachFragment itself runs later on the main thread.
     */
    private fun loadFragment6(accountTransactionListFragment: Fragment?) {
        if (accountTransactionListFragment != null) {
            try {
                // Load fragment using FragmentManager
                view?.post {
                    attachFragment(this@AccountTnxDialog, accountTransactionListFragment)
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "loadFragment()...exception ", e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppTheme_auth_bottom_sheet_main)

        // Keys missing from the arguments leave their fields null. create leaves out empty ids and
        // a null flag, so those also arrive here as null.
        val bundle: Bundle? = this.arguments
        if (bundle != null) {
            if (bundle.containsKey("account_id")) {
                accountId = bundle.getString("account_id")
            }
            if (bundle.containsKey("user_id")) {
                userId = bundle.getString("user_id")
            }
            if (bundle.containsKey("view_updated")) {
                viewUpdated =
                    bundle.getBoolean("view_updated", false)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding2 = ImageFrameBinding.inflate(inflater, container, false)
        return binding2?.rootView
    }

    override fun onStart() {
        super.onStart()
        // The sheet view is found by the Material design_bottom_sheet id. When the dialog or that
        // view is missing, only the parent height below is changed.
        val bottomSheet =
            dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED

            // Set the height dynamically for different screen sizes
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels // Dynamically fetch screen height
            // On a screen 2000 pixels high, the collapsed sheet shows 1400 pixels.
            behavior.peekHeight = (screenHeight * 0.70).toInt() // Adjust height to be 70% of the screen height

            // Set fit to contents dynamically
            behavior.isFitToContents = false
            behavior.expandedOffset = 0  // Ensure the BottomSheet can be expanded to full height
        }

        // Let the parent container of the root view fill its own parent
        val parent = view?.parent
        // Making the sheet's parent match its own parent lets the expanded sheet reach full
        // height. A parent without layout params is left as it is.
        if (parent is ViewGroup) {
            val layoutParams = parent.layoutParams
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The close icon dismisses the dialog through the companion helper.
        binding2?.iconImage?.setOnClickListener(View.OnClickListener { v: View? ->
            onCloseClicked(
                this,
                v!!
            )
        })
        loadFragment6(
            AccountTnxListFragment.newInstance(
            accountId,
            userId,
            viewUpdated
        )
        )
    }

    companion object {
        // Factory method for clean fragment creation // FOR JAVA USERS
        @JvmStatic
        fun create(
            accountId:String?,
            userId:String?,
            viewUpdated:Boolean?
        ): AccountTnxDialog {
            val dialog =
                AccountTnxDialog()
            val args = Bundle()
            // Empty ids are treated like null and not stored, so the dialog sees no key for them.
            if (accountId != null && accountId.isNotEmpty()) {
                args.putString("account_id", accountId)
            }
            if (userId != null && userId.isNotEmpty()) {
                args.putString("user_id", userId)
            }
            viewUpdated?.let {
                args.putBoolean("view_updated",it)
            }
            dialog.arguments = args

            return dialog
        }

        /**
         * commitNow adds the fragment synchronously. The empty-container check keeps a fragment
         * that is already present, such as one restored after recreation, instead of replacing it
         * with a new one.
         */
        private fun attachFragment(
            dialog: AccountTnxDialog,
            accountTransactionListFragment: Fragment
        ) {
            // Only attach when the container is still empty
            if (dialog.childFragmentManager.findFragmentById(R.id.frame_fragment_container) == null) {
                dialog.childFragmentManager.beginTransaction()
                    .replace(R.id.frame_fragment_container, accountTransactionListFragment)
                    .commitNow()
            }
        }

        @JvmStatic
        private fun onCloseClicked(
            dialog: AccountTnxDialog,
            view: View
        ) {
            dialog.dismiss()
        }


    }
}
