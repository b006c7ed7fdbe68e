/*
 * One step of an account set-up flow that edits an account's alert settings: the bill reminder
 * switch and its reminder period, the utilization warning switch with its seek-bar threshold, and
 * the zero-amount bill switch. The account lives in an AddAccountViewModel scoped to the activity,
 * which it shares with the other steps. On view creation, loadAccountData copies that model into
 * the widgets. Either header button runs saveAccountData, which writes the widgets back into the
 * model and republishes it. The positive button then adds the review fragment, and the negative
 * button goes back. The reminder choice is kept only as the text of valueSecond, which is
 * converted between category name and value on each load and save.
 */
package `in`.dortavik.timelybills.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.imagecache.AppConstants
import app.ui.binding.SettingsSeekBarBinding
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.AddAccountViewModel
import `in`.dortavik.timelybills.addtransacation.ReminderSelectDialog
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.ReminderCategory
import `in`.dortavik.timelybills.view.ShowMessageBottomSheetDialog
import org.slf4j.Logger
import app.log.LogUtil
import app.selector.ReminderCategoryListener
import app.util.AccountUtils
import app.util.UiHelper

class AddAlertReminderAccountFragment : AccountFragment(), ReminderCategoryListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Assigned in onCreateView. Every listener and the load and save methods read it, so none may
     * run before the view exists.
     */
    lateinit var binding: SettingsSeekBarBinding


    private lateinit var accountViewModel: AddAccountViewModel

    /**
     * Null until loadAccountData reads it from the view model. saveAccountData does nothing while
     * it is null.
     */
    private var accountModel: AccountModel? = null
    private var callerActivity: String? = null
    private var logger: Logger? = null

    private var reminderDialog: ReminderSelectDialog? = null

    /**
     * Maps the "default_reminder_days" preference to the ReminderCategory whose categoryValue
     * matches it. It returns null if no category matches, or if reading or casting the preference
     * throws, which is logged.
     */
    private val defaultReminderCategory: ReminderCategory?
        private get() {
            var defaultReminderCategory: ReminderCategory? = null
            try {
                val prefDefaultReminderDays =
                    TimelyBillsApplication.getPreferenceValue(
                        "default_reminder_days",
                        AppConstants.DEFAULT_REMINDER_DAYS
                    ) as Int
                for (category in ReminderCategory.values()) {
                    if (category.categoryValue == prefDefaultReminderDays) {
                        defaultReminderCategory = category
                        break
                    }
                }
            } catch (ex: Exception) {
                LogUtil.error(logger, "getDefaultReminderCategory()...unknown exception.", ex)
            }
            return defaultReminderCategory
        }

    private fun loadAccountData() {
        // Scoped to the activity, so the previous and next steps see this same model instance.
        accountViewModel =
            ViewModelProvider(requireActivity()).get(AddAccountViewModel::class.java)
        accountModel = accountViewModel.getAccountViewModel().value
        // Set before the progress is assigned below, so onProgressChanged also updates the
        // percentage label when the progress is set in code.
        binding.seekBar.setOnSeekBarChangeListener(this)

        // Writes the preference default into the label first. A stored remindBeforeDays further
        // down overwrites it. No dialog exists yet, so nothing is dismissed.
        val defaultCategory = defaultReminderCategory
        if (defaultCategory != null) {
            onReminderCategorySelected(defaultCategory)
        }

        binding.detailBinding.titleText.text = AccountUtils.getNameOrType(accountModel)
        binding.detailBinding.subtitleText.text = AccountUtils.buildFullLabel(accountModel)
        UiHelper.loadAccountIcon(
            requireContext(),
            accountModel,
            binding.detailBinding.iconImage
        )

        // A missing threshold defaults to 30 and is written into the model, so it is saved even if
        // the seek bar is never touched. For example, null gives progress 30 and the label "30%".
        if (accountModel!!.creditUtilizationThreshold == null) {
            accountModel!!.creditUtilizationThreshold = 30
            binding.seekBar.progress = 30
            binding.valueFirst.text = "${accountModel!!.creditUtilizationThreshold}%"
        } else {
            binding.seekBar.progress = accountModel!!.creditUtilizationThreshold!!
            binding.valueFirst.text = "${accountModel!!.creditUtilizationThreshold}%"
        }

        if (accountModel!!.creditUtilizationThreshold != null) {
            binding.seekBar.progress = accountModel!!.creditUtilizationThreshold!!
        }

        if (accountModel!!.utilizationWarningEnabled != null) {
            if (accountModel!!.utilizationWarningEnabled == true) {
                binding.switchSecond.isChecked = true
            } else {
                binding.switchSecond.isChecked = false
            }
        } else {
            binding.switchSecond.isChecked = false
        }

        // The reminder row is made visible only when the reminder is enabled. Otherwise it keeps
        // whatever visibility the layout gives it.
        if (accountModel!!.billReminderEnabled != null) {
            if (accountModel!!.billReminderEnabled == true) {
                binding.valueSecond.text = ReminderCategory.getCategoryName(accountModel!!.remindBeforeDays)
                binding.switchFirst.isChecked = true
                binding.tableRow.visibility = View.VISIBLE
            } else {
                binding.switchFirst.isChecked = false
            }

        } else {
            binding.switchFirst.isChecked = false
        }

        // Any stored value of 0 or more replaces the label, whether or not the reminder is
        // enabled. A negative value leaves the default category's name in place.
        if (accountModel!!.remindBeforeDays != null) {
            if (accountModel!!.remindBeforeDays!! >= 0) {
                binding.valueSecond.text = ReminderCategory.getCategoryName(accountModel!!.remindBeforeDays)
            }
        }


        if (accountModel!!.generateZeroAmountBill != null) {
            if (accountModel!!.generateZeroAmountBill == true) {
                binding.switchThird.isChecked = true
            } else {
                binding.switchThird.isChecked = false
            }
        } else {
            binding.switchThird.isChecked = false
        }

    }


    /**
     * A new dialog is created each time. The listener is set before show so the selection comes
     * back to onReminderCategorySelected.
     */
    private fun showReminderSelectDialog() {
        reminderDialog = ReminderSelectDialog.newInstance()
        reminderDialog!!.listener = this
        reminderDialog!!.show(childFragmentManager, reminderDialog!!.tag)
    }

    /**
     * Called both by the dialog and by loadAccountData. The label text is the only record of the
     * choice, and a null category or name leaves it unchanged. The dialog is dismissed if one has
     * been created.
     */
    override fun onReminderCategorySelected(selectedCategory: ReminderCategory?) {
        if (selectedCategory != null) {
            if (selectedCategory.categoryName != null) {
                binding.valueSecond.text = selectedCategory.categoryName
            }
        }
        if (reminderDialog != null) {
            reminderDialog!!.dismiss()
        }
    }

    /**
     * Copies every widget back into the model and publishes it. Only ApiException is caught here.
     * Any other exception reaches the button handler before navigation happens.
     */
    private fun saveAccountData() {
        hideSoftInputKeypad(activity)
        if (accountModel != null) {
            try {
                hideSoftInputKeypad(activity)
                if (binding.valueSecond.text.toString() != null) {
                    // Converts the displayed category name back to its day value. This works only
                    // because the label holds a name produced by ReminderCategory.
                    val remindBeforeDays: Int =
                        ReminderCategory.getCategoryValue(binding.valueSecond.text.toString())
                    accountModel!!.remindBeforeDays = remindBeforeDays
                }
                // The raw progress is stored as the percentage threshold, so 45 on the bar is
                // saved as 45.
                var creditUtilizationThreshold = binding.seekBar.getProgress()
                accountModel!!.creditUtilizationThreshold = creditUtilizationThreshold
                var utilizationWarningEnabled = binding.switchSecond.isChecked

                if (utilizationWarningEnabled == true) {
                    accountModel!!.utilizationWarningEnabled = true
                } else {
                    accountModel!!.utilizationWarningEnabled = false
                }

                var billReminderEnabled = binding.switchFirst.isChecked

                if (billReminderEnabled == true) {
                    accountModel!!.billReminderEnabled = true
                } else {
                    accountModel!!.billReminderEnabled = false
                }

                if (binding.valueSecond.text.toString() != null) {
                    val remindBeforeDays: Int =
                        ReminderCategory.getCategoryValue(binding.valueSecond.text.toString())
                    accountModel!!.remindBeforeDays = remindBeforeDays
                }
                var generateZeroAmountBill = binding.switchThird.isChecked

                if (generateZeroAmountBill == true) {
                    accountModel!!.generateZeroAmountBill = true
                } else {
                    accountModel!!.generateZeroAmountBill = false
                }
                // Republishes the edited model so the review step reads these settings from the
                // shared view model.
                accountViewModel.setAccountViewModel(accountModel!!)
            } catch (ex: ApiException) {
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start ")

        setHasOptionsMenu(false)

        if (arguments != null) {

            // The caller is read only when the key is present. It is passed unchanged to the
            // review fragment.
            if (requireArguments().containsKey("caller_activity")) {
                try {
                    callerActivity = requireArguments().getString("caller_activity")
                } catch (ex: Exception) {
                    LogUtil.error(logger, "onCreate()...parsing exception ", ex)
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = SettingsSeekBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun onGoBack() {
        requireActivity().onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            onGoBack()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the data after the binding exists. The click handlers are attached afterward, so a
     * load failure still leaves the buttons working.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(
            logger,
            "AddLoanAdditionalDetailFragment ----------------->>>"
        )

        // Styles the four footer dots and labels: the third gets the primary drawable and dark
        // text, the first two the light ones, and the fourth white.
        binding.footerBinding.dotOne.setBackgroundResource(R.drawable.circle_primary_light)
        binding.footerBinding.dotTwo.setBackgroundResource(R.drawable.circle_primary_light)
        binding.footerBinding.dotThree.setBackgroundResource(R.drawable.circle_primary)
        binding.footerBinding.dotFour.setBackgroundResource(R.drawable.circle_white)

        binding.footerBinding.valueOne.setTextColor(resources.getColor(R.color.colorPrimary))
        binding.footerBinding.valueTwo.setTextColor(resources.getColor(R.color.colorPrimary))
        binding.footerBinding.valueThree.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        binding.footerBinding.valueFour.setTextColor(resources.getColor(R.color.colorWhite))

        binding.footerBinding.valueThree.text = resources.getString(R.string.label_alert_reminder)
        binding.footerBinding.valueTwo.text = resources.getString(R.string.label_account_credit)
        try {
            // A failure is only logged. For example, with no account in the view model the first
            // `!!` throws, and the widgets below it keep their layout defaults.
            loadAccountData()
        } catch (ex: Exception) {
            LogUtil.error(logger, "On Loading Data error", ex)
        }


        // Saves before adding the review fragment so the review sees the current edits.
        binding.headerBinding.positiveButton.setOnClickListener {
            saveAccountData()
            openReviewAccountFragment()
        }

        // Back also saves, so the edits survive going back to the previous step.
        binding.headerBinding.negativeButton.setOnClickListener {
            saveAccountData()
            requireActivity().onBackPressed()
        }

        // By the time the click arrives, the switch has already toggled. Without an account or a
        // bill due time, it is switched back off and an error message is shown instead of the
        // reminder row.
        binding.switchFirst.setOnClickListener {
            // a bill reminder needs a bill due time on the account
            if (accountModel != null && accountModel!!.billDueTime != null) {
                if (binding.switchFirst.isChecked) {
                    binding.tableRow.visibility = View.VISIBLE
                } else {
                    binding.tableRow.visibility = View.GONE
                }
            } else {
                binding.switchFirst.isChecked = false

                var msg = resources.getString(R.string.error_reminder)
                showMessage(msg)

            }
        }

        binding.tableRow.setOnClickListener {
            showReminderSelectDialog()
        }

        // The host must be an AppCompatActivity for this cast. The sheet is shown on the
        // activity's fragment manager under the tag "df".
        binding.iconFirst.setOnClickListener {
            val activity = activity as AppCompatActivity

            val message = resources.getString(R.string.message_bill_reminders)
            val title = resources.getString(R.string.label_learn_more)

            val infoDialog = ShowMessageBottomSheetDialog(message, title, true, null)

            infoDialog.show(activity.supportFragmentManager, "df")
        }

        binding.iconSecond.setOnClickListener {
            val activity = activity as AppCompatActivity

            val message = resources.getString(R.string.message_utilization)
            val title = resources.getString(R.string.label_learn_more_utilization)

            val infoDialog = ShowMessageBottomSheetDialog(message, title, true, null)

            infoDialog.show(activity.supportFragmentManager, "df")
        }


    }


    /**
     * Shows the text in the same bottom-sheet dialog as the info icons, with the "OK" string as
     * the second argument.
     */
    fun showMessage( message:String ) {
        val activity = activity as AppCompatActivity

        val button = resources.getString(R.string.message_ok)

        val infoDialog = ShowMessageBottomSheetDialog(message, button , true, null)

        infoDialog.show(activity.supportFragmentManager, "df")
    }

    /**
     * Runs for both user and code-driven changes and keeps the label in the form "N%".
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.valueFirst.text = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Adds the fragment on top instead of replacing this one, and uses the back stack so that
     * going back returns to this step with its view intact.
     */
    fun openReviewAccountFragment() {

        val fragment = AddReviewAccountFragment(callerActivity)
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.frameLay_account_container, fragment)
            .addToBackStack(null)
            .commit()

    }
}
