/*
 * Collects bill-reminder preferences during onboarding: how many days before a bill to remind, and
 * the time of day to do it. The day count lives in the activity-scoped BudgetViewModel's
 * stepCountLive. The minus and plus buttons change it, and an observer writes it into the footer.
 * The time sits in selectedTime once the picker is confirmed. Saving checks the notification
 * permission, stores days and time in shared prefs, and updates each recurring bill in the view
 * model through parallel save tasks. It then schedules notifications and, two seconds later,
 * finishes this activity and reopens AllNewOnboardingActivity.
 */
package `in`.dortavik.timelybills.onboarding.bills

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.ui.binding.RelativeListBinding2
import app.common.listener.SaveNotificationTask
import app.common.listener.TaskListener
import app.budget2.BudgetViewModel
import app.log.LogUtil
import app.notification.NotificationStartupHelper
import app.util.SharedPrefsUtil

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

import org.slf4j.LoggerFactory

import exception.ApiException

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AllNewOnboardingActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.AsyncSettingsHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AbstractNotificationModel
import `in`.dortavik.timelybills.model.ReminderCategory
import `in`.dortavik.timelybills.model.TransactionModel

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Implements TaskListener so that every SaveNotificationTask started in applyReminderDays reports
 * its result to asyncTaskCompleted.
 */
class BillReminderPrefsFragment : AbstractFragmentV4(), TaskListener {
    private val logger = LoggerFactory.getLogger(
        BillReminderPrefsFragment::class.java
    )

    private lateinit var binding : RelativeListBinding2
    /**
     * Obtained from the activity's ViewModelProvider, so the day count, recurring bills and
     * selectedPurposeMap are the same instance other fragments of that activity get.
     */
    private lateinit var purposeViewModel : BudgetViewModel


    /**
     * Stays null until the picker's positive button is pressed; saving before that passes null as
     * the time to SharedPrefsUtil.
     */
    private var selectedTime: LocalTime? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RelativeListBinding2.inflate(layoutInflater)

        purposeViewModel  = ViewModelProvider(requireActivity()).get(BudgetViewModel::class.java)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageTwo.setOnClickListener { view -> decreaseDays(view) }
        binding.imageThree.setOnClickListener { view -> increaseDays(view) }


        binding.sectionTwo.setOnClickListener { view -> onTimePickerClick(view) }
        binding.sectionOne.setOnClickListener { view -> onSaveClicked(view) }
        binding.imageOne.setOnClickListener { view -> onBackClicked(view) }

        // Bound to viewLifecycleOwner, so the observer is dropped with the view; it also fires
        // with the current value once the view is started.
        purposeViewModel.stepCountLive.observe(viewLifecycleOwner, Observer { days->updateDaysText(days) })

    }

    private fun decreaseDays(view : View){
        // Does nothing when the count is null or already below 2, so this button cannot step it
        // from 1 to 0.
        if(purposeViewModel.stepCountLive.value != null && purposeViewModel.stepCountLive.value!! >= 2) {
            purposeViewModel.decrementStepCount()

        }
    }

    private fun increaseDays(view: View){
        // Does nothing when the count is null or already 5 or more, so with 4 one tap allowed and
        // the next ignored.
        if(purposeViewModel.stepCountLive.value != null && purposeViewModel.stepCountLive.value!! < 5) {
            purposeViewModel.incrementStepCount()
        }
    }

    private fun onTimePickerClick(view: View?) {
        showTimePicker()
    }

    private fun onSaveClicked(view:View?){
        // Without the grant this tap only requests the permission; nothing is saved until save is
        // pressed again.
        if(checkNotificationPermission()) {
            saveReminder()
        }
        else{
            askNotificationPermission()
        }
    }

    // Notifications need a runtime grant only from Android 13 (API 33); earlier they count as allowed.
    private fun checkNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    private fun askNotificationPermission() {
        if (!checkNotificationPermission()) {
            // Request code 11. On releases before Android 13 the check above is already true, so
            // this request is never made there.
            requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 11)
        }
    }

    private fun onBackClicked(view:View?){
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun updateDaysText(integer: Int?) {
        if(integer!= null) {
            // Picks the singular string for exactly 1 ("1 " + day text) and the plural for 0 or 2
            // to 5; a null count leaves the footer unchanged.
            if (integer == 1) {
                binding.footer.text =
                    "$integer ${requireContext().resources.getString(R.string.re_set_up_reminder_day)}"
            } else {
                binding.footer.text =
                    "$integer ${requireContext().resources.getString(R.string.re_set_up_reminder_days)}"
            }
        }
    }


    private fun showTimePicker() {
        // 8 and 11 are only the picker's starting hour and minute; the stored time comes solely
        // from what the user confirms.
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(8)
            .setMinute(11)
            .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
            .setTitleText("Select Time")
            .build()

        picker.show(requireActivity().supportFragmentManager, "TIME_PICKER")

        picker.addOnPositiveButtonClickListener {
            val hour = picker.hour
            val minute = picker.minute

            // picker.hour is 0 to 23 even in 12-hour mode, so LocalTime.of gets a valid hour.
            selectedTime = LocalTime.of(hour, minute)

            updateTimeText(selectedTime)
        }
    }

    private fun updateTimeText(localTime: LocalTime?) {
        // Twelve-hour display, e.g. 14:05 becomes "02:05 PM" after uppercasing; a null time clears
        // the title.
        val formatter = DateTimeFormatter.ofPattern("hh:mm a")
        val time: String? = localTime?.format(formatter)?.uppercase(Locale.getDefault())
        binding.titleOne.text = time
    }

    private fun saveReminder():Boolean{
        var success = true
        try{
            // The elvis binds tighter than ==, so with a non-null count this is just count == 0;
            // zero raises a validation error, while a null count skips this check.
            if(purposeViewModel.stepCountLive.value!= null && purposeViewModel.stepCountLive.value?:0 == 0) {
                success = false
                throw ApiException(R.string.days_field_empty, "days field empty")
            }

            //  Save the selected days into shared prefs
            SharedPrefsUtil.saveBillReminderDays(purposeViewModel.stepCountLive.value!!, logger)
            // Stored in 24-hour form, e.g. 8:30 PM is saved as "20:30", unlike the 12-hour label
            // on screen.
            val formatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
            SharedPrefsUtil.saveBillReminderTime(selectedTime?.format(formatter), logger)

            // Uploads the reminder-time setting just saved, so the server copy follows it.
            AsyncSettingsHandler.getInstance().fetchLookup("default_reminder_time", null)

            // Update all the bills with the selected days
            applyReminderDays(purposeViewModel.stepCountLive.value!!)

            // Runs right after the bill tasks are started, not after they finish.
            NotificationStartupHelper.scheduleJob(TimelyBillsApplication.getAppContext())
        }catch (ex : ApiException){
            // The exception's errorCode is a string resource id, shown under the validation-error
            // title; success was already set to false before the throw.
            showErrorMessageDialog(TimelyBillsApplication.getAppContext().resources.getString(R.string.dialog_title_validation_error), TimelyBillsApplication.getAppContext().getString(ex.errorCode))
        } catch (ex : Exception){
            LogUtil.error(logger, "setUpReminderDayAndTime()...unknown exception.", ex)
        }
        return success
    }

    private fun applyReminderDays(days: Int) {
        try {
            showProgressDialog(null)
            // Uses whatever list the view model holds now; a null or empty list starts no tasks,
            // yet the delayed finish below is still posted.
            val billList = purposeViewModel.recurringModelsLive.value

            if(billList != null && billList.isNotEmpty()){
                // Each bill model is changed in place: the day count goes to a category name and
                // back to that category's value before the model is queued.
                billList.forEach { it ->
                    it.remindBeforeDays = ReminderCategory.getCategoryValue(ReminderCategory.getCategoryName(days))
                    // One task per bill, each run on the shared thread pool, so the bills save in
                    // parallel and in no fixed order; SaveNotificationTask only updates existing
                    // bills.
                    val recurringBillSaveTask = SaveNotificationTask(activity).apply {
                        // Per-task progress is off because one dialog is shown for the whole batch
                        // and is hidden in finishOnboarding.
                        this.setShowProgress(false)
                        this.listener = this@BillReminderPrefsFragment
                    }
                    val billModels = arrayOf<AbstractNotificationModel>(it)
                    recurringBillSaveTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        *(billModels)
                    )
                }
            }
            // A fixed two-second wait, not task completion, ends the screen; the isAdded check
            // keeps requireActivity from being called on a detached fragment.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (isAdded) {
                        finishOnboarding(this)
                    }
                }, 2000)

        } catch (ex: java.lang.Exception) {
            LogUtil.error(logger, "createAllRecurringBills()...unknown exception.", ex)
        }
    }

    override fun asyncTaskCompleted(responseCode: Int) {
        // Only the new-created status shows a toast; every other response code is ignored here.
        if (responseCode == TransactionModel.STATUS_NEW_CREATED) {
            Toast.makeText(
                TimelyBillsApplication.getAppContext(),
                TimelyBillsApplication.getAppContext().getString(R.string.bill_created_message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {
        fun newInstance() : BillReminderPrefsFragment {
            return BillReminderPrefsFragment()
        }

        /**
         * Lives in the companion, so it reaches the fragment's members through the parameter
         * rather than this.
         */
        private fun finishOnboarding(fragment: BillReminderPrefsFragment) {
            fragment.hideProgressDialog()
            var selectedPurposeMap = fragment.purposeViewModel.selectedPurposeMap
            // finish() only schedules the activity's end, so requireActivity still serves as the
            // intent's context on the next lines.
            fragment.requireActivity().finish()
            val intent = Intent(fragment.requireActivity(), AllNewOnboardingActivity::class.java)
            intent.putExtra("isOnboardingBillCreated", true)
            // The purpose map is forwarded only when it has entries; the bill-created flag is
            // always sent.
            if(selectedPurposeMap != null && selectedPurposeMap.isNotEmpty()){
                intent.putExtra("selected_purpose_map", selectedPurposeMap)
            }
            // CLEAR_TOP removes activities above an existing AllNewOnboardingActivity, and
            // SINGLE_TOP hands it this intent instead of creating another instance.
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            fragment.startActivity(intent)
        }
    }
}
