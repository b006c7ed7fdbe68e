/*
 * Collects trimmed form fields into a JSON object when shareFeedback is tapped and hands it to
 * FeedbackTask. The listener set on the task picks the outcome from the returned status. Only the
 * description is required; name, email and mobile may be sent as empty strings.
 */
package `in`.dortavik.timelybills.feedback

import android.os.Bundle
import android.view.MenuItem
import app.common.listener.FeedbackTask
import app.common.listener.TaskListener
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.databinding.FragmentSendFeedbackBinding
import org.json.JSONObject

/**
 * Feedback form: name, email, mobile and a description, sent to the server with FeedbackTask.
 * Status 602 is the server's success; the screen then closes.
 */
class SendFeedbackActivity : AppCompatBaseActivity() {
    /**
     * Set in onCreate before the click listener that reads it can fire.
     */
    private lateinit var binding: FragmentSendFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSendFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.lbl_menu_help_feedback))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        binding.shareFeedback.setOnClickListener { sendFeedback() }
    }

    private fun sendFeedback() {
        val description = binding.feedbackTextViewDescription.text.toString().trim()
        // Whitespace-only input trims to empty, so "   " shows the field error and nothing is
        // sent.
        if (description.isEmpty()) {
            binding.feedbackTextViewDescription.error = getString(R.string.error_feedback_description_empty)
            return
        }
        val json = JSONObject()
        json.put("name", binding.feedbackEditTextName.text.toString().trim())
        json.put("email", binding.feedbackEditTextEmail.text.toString().trim())
        json.put("mobile", binding.feedbackEditTextMobile.text.toString().trim())
        json.put("description", description)
        // The listener is attached before execute, so the result always has a handler.
        val task = FeedbackTask(this)
        task.listener = TaskListener { status ->
            if (status == 602) {
                showShortMessage(getString(R.string.label_feedback_sent))
                finish()
            } else {
                // Any other status keeps the screen open with the entered text, so the user can
                // send again.
                showShortMessage(getString(R.string.error_generic))
            }
        }
        task.execute(json)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
