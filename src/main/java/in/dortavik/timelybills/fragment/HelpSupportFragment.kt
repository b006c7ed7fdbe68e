/*
 * Shows the help and support screen: two vertical lists, one backed by OptionListAdapter and one
 * by FaqListAdapter, plus rows for sending feedback and contacting support. The fragment passes
 * itself as the click listener to both adapters, so selections come back through onItemSelected
 * and onSupportOptionSelected. One path swaps in HelpSupportDetailFragment for a chosen id, and
 * the other opens fixed help URLs through UiHelper. The two rows either start SendFeedbackActivity
 * or compose an email.
 */
package `in`.dortavik.timelybills.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.FaqListAdapter
import app.adapter.OptionListAdapter
import app.util.UiHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.feedback.SendFeedbackActivity

class HelpSupportFragment : AbstractFragmentV4(), OptionListAdapter.OptionClickListener, FaqListAdapter.FaqClickListener {
    private var menuRecyclerView: RecyclerView? = null
    private var faqRecyclerView: RecyclerView? = null
    private var menuAdapter: OptionListAdapter? = null
    private var faqAdapter: FaqListAdapter? = null

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_help_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuRecyclerView = view.findViewById(R.id.menu_list_view)
        faqRecyclerView = view.findViewById(R.id.faq_list_view)
        val sendFeedbackLayout = view.findViewById<LinearLayout>(R.id.layout_send_feedback)
        val btnContactUs = view.findViewById<LinearLayout>(R.id.layout_contact_us)

        // Each adapter gets this fragment as its listener, so item clicks call back into the
        // override methods below.
        menuAdapter = OptionListAdapter(requireActivity(), this)
        menuRecyclerView?.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        menuRecyclerView?.adapter = menuAdapter

        faqAdapter = FaqListAdapter(requireActivity(), this)
        faqRecyclerView?.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        faqRecyclerView?.adapter = faqAdapter

        sendFeedbackLayout.setOnClickListener { openFeedback(it) }
        btnContactUs.setOnClickListener { showContact(it) }
    }

    /**
     * Replaces whatever is in the host activity's frag_fullscreen container with the detail for
     * the chosen id. Adding the transaction to the back stack lets Back return to this screen
     * instead of leaving it.
     */
    override fun onItemSelected(selectedId: String) {
        val fragment = HelpSupportDetailFragment.newInstance(selectedId)
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frag_fullscreen, fragment).addToBackStack(null).commit()
    }

    /**
     * Ids are compared as strings: "1" opens the FAQ page, "2" opens the notification help page,
     * and any other id does nothing.
     */
    override fun onSupportOptionSelected(selectedId: String) {
        if (selectedId == "1") {
            openFaqUrl()
        } else if (selectedId == "2") {
            openNotificationHelpUrl()
        }
    }

    private fun openFaqUrl() {
        UiHelper.openUrl(requireActivity(), getString(R.string.content_url_faqs))
    }

    private fun openNotificationHelpUrl() {
        UiHelper.openUrl(requireActivity(), getString(R.string.content_url_notification_help))
    }

    /**
     * The clicked view is not used. Feedback is handled in its own activity rather than inside
     * this fragment's container.
     */
    private fun openFeedback(v: View?) {
        val intent = Intent(requireActivity(), SendFeedbackActivity::class.java)
        startActivity(intent)
    }

    private fun showContact(v: View?) {
        // The application-wide flag picks the address: feedback_message_email_id when it returns
        // true, userfeedback_email_id otherwise.
        val emailId = getString(if (TimelyBillsApplication.useFeedbackMessageEmail()) R.string.feedback_message_email_id else R.string.userfeedback_email_id)
        UiHelper.sendEmail(requireActivity(), emailId)
    }
}
