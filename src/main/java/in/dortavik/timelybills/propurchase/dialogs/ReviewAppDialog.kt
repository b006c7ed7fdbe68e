/*
 * A bottom sheet that asks the user to review the app or report an issue, logging an event when
 * created and on each choice. Close and Later only dismiss. Like starts the Play in-app review
 * flow, marks the app as reviewed when that flow completes, and closes the sheet. Issue saves a
 * later time under last_review_dialog_shown_time, opens the feedback screen, and closes the sheet.
 * Both preference writes use the application preferences, which may be null, in which case nothing
 * is stored.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.ui.binding.ItemActionBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.feedback.SendFeedbackActivity
import app.util.AnalyticsLogger
import app.util.DateUtils

/**
 * ReviewAppDialog
 *
 * Bottom sheet asking the user to review the app or report an issue.
 * A review request launches the Google Play review UI via ReviewManager.
 */
class ReviewAppDialog : BottomSheetDialogFragment() {


    private lateinit var binding: ItemActionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_TimelyBills_BottomSheet)
        AnalyticsLogger.logUserAction(requireActivity(), "Review_Dialog_Shown", "REVIEW_DIALOG_SHOWN")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.let {
            it.icon.setOnClickListener { onCloseClick() }
            it.secondaryButton.setOnClickListener { onLikeClick() }
            it.primaryButton.setOnClickListener { onIssueClick() }
            it.title.setOnClickListener { onLaterClick() }
        }
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onLikeClick() {
        AnalyticsLogger.logUserAction(requireActivity(), "Review_Dialog_Like_Click", "REVIEW_LIKE_CLICKED")
        requestReview()
    }

    private fun onIssueClick() {
        AnalyticsLogger.logUserAction(requireActivity(), "Review_Dialog_Issue_Click", "REVIEW_ISSUE_CLICKED")

        // Stores the result of nextMonth applied to now, not the current time.
        saveLastShownTime(DateUtils.nextMonth(DateUtils.now()).time)

        // The feedback screen is started while the sheet is still showing, and the sheet is
        // dismissed after.
        openFeedback()
        dismiss()
    }

    private fun onLaterClick() {
        dismiss()
    }

    /**
     * Launches system review dialog.
     */
    private fun requestReview() {

        // Returns without doing anything if the fragment is detached.
        val activity = activity ?: return

        try {
            val manager: ReviewManager = ReviewManagerFactory.create(activity)

            // Asynchronous: the request for review info completes later on the listener, and only
            // a successful task gives a usable ReviewInfo.
            manager.requestReviewFlow().addOnCompleteListener { task ->

                if (task.isSuccessful) {

                    val reviewInfo: ReviewInfo = task.result

                    // The launch task completes whether or not the user actually submitted a
                    // review, so markReviewed runs on any completion.
                    manager.launchReviewFlow(activity, reviewInfo)
                        .addOnCompleteListener {
                            // We treat this as a successful review interaction
                            markReviewed()
                            dismiss()
                        }

                } else {
                    // A failed request closes the sheet without marking the app as reviewed.
                    dismiss()
                }
            }

        } catch (e: Exception) {
            // Exceptions thrown while creating the manager or starting the request also just close
            // the sheet.
            dismiss()
        }
    }

    /**
     * Marks the app as reviewed in the preferences.
     */
    private fun markReviewed() {

        try {
            // Sets app_reviewed to true; a null preferences object skips the write through the
            // safe-call chain.
            TimelyBillsApplication.appPreferences()
                ?.edit()
                ?.putBoolean("app_reviewed", true)
                ?.apply()
        } catch (e: Exception) {
        }
    }

    private fun openFeedback() {
        activity?.let {
            val intent = Intent(it, SendFeedbackActivity::class.java)
            it.startActivity(intent)
        }
    }

    private fun saveLastShownTime(time: Long) {
        // apply() writes the value asynchronously.
        TimelyBillsApplication.appPreferences()
            ?.edit()
            ?.putLong("last_review_dialog_shown_time", time)
            ?.apply()
    }

    companion object {

        @JvmStatic
        fun newInstance(): ReviewAppDialog {
            return ReviewAppDialog()
        }
    }
}
