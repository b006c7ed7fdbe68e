/*
 * Lets the user invite people to a family group, with two tabs switched by selectTab2, an email
 * list drawn by InviteeAdapter, and buttons for sending, skipping ahead and finishing. The members
 * list is kept with a blank last entry that acts as the input row. onEmailSubmitted inserts new
 * addresses before that row, onInputChanged keeps typed but unsubmitted text in pendingEmail, and
 * onInviteeClicked removes entries. sendInvitations gathers queued and sent addresses plus a valid
 * pending one and sends them through FamilyGroupHandler. On success it marks them sent and
 * reshapes the list before refreshing the adapter.
 */
package `in`.dortavik.timelybills.onboarding.familygroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerListBinding2
import org.slf4j.LoggerFactory
import exception.ApiException
import group.GroupEmailModel
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.FamilyGroupHandler
import `in`.dortavik.timelybills.familygroup.FamilyGroupBaseFragment
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import app.invitee.InviteeAdapter
import app.invitee.InviteeListener
import app.log.LogUtil
import app.util.UiHelper

class OnboardingAddGroupMembers : FamilyGroupBaseFragment(), InviteeListener {

    /**
     * Nullable, and every access in this class goes through a safe call.
     */
    private var binding: RecyclerListBinding2? = null

    /**
     * Backing list shared with InviteeAdapter, so changes made here appear only after
     * notifyDataSetChanged; the last entry serves as the blank input row.
     */
    private val members = ArrayList<GroupEmailModel>()
    private var adapter: InviteeAdapter? = null

    /**
     * Text typed into the input row but not yet submitted; sendInvitations includes it only when
     * UiHelper accepts it as a valid email.
     */
    private var pendingEmail: String? = null

    private val logger = LoggerFactory.getLogger(OnboardingAddGroupMembers::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overrides isOnBoarding only when the key is present, so an instance created without
        // newInstance keeps the base class value.
        arguments?.takeIf { it.containsKey("is_on_boarding") }?.apply {
            isOnBoarding = getBoolean("is_on_boarding")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerListBinding2.inflate(layoutInflater)
        titleView = binding?.viewAllTitle

        // These calls run after binding is assigned because they read binding and titleView.
        fetchInvitationCode()
        selectTab2(true)
        setUpEmailList2()
        setUpButtons(binding?.nextActionButton, binding?.multiActionButton, null)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Outside onboarding the title icon is hidden; while shown, it acts as a back button.
            if (!isOnBoarding) {
                titleIcon.visibility = View.GONE
            }

            selectFirstButton.setOnClickListener {
                selectTab2(true)
            }
            selectSecondButton.setOnClickListener {
                selectTab2(false)
            }
            submitButton.setOnClickListener {
                sendInvitations()
            }
            leftButton.setOnClickListener {
                // Moves on to nextDestination without sending anything.
                loadFragment(nextDestination)
            }
            summaryToggleButton.setOnClickListener {
                fetchInvitationCode()
            }
            finishButton.setOnClickListener {
                showFamilyOnboardingCongratsDialog()
            }
            titleIcon.setOnClickListener {
                getActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * Tints the chosen tab button with colorPrimary and white text. It sets the other button to a
     * transparent tint with dark text and shows only the matching content section.
     */
    private fun selectTab2(isEmailTab: Boolean) {
        val methodName = "selectTab"
        try {
            if (isEmailTab) {
                binding?.selectFirstButton?.backgroundTintList =
                    ContextCompat.getColorStateList(requireActivity(), R.color.colorPrimary)
                binding?.selectFirstButton?.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                binding?.selectSecondButton?.backgroundTintList =
                    ContextCompat.getColorStateList(requireActivity(), android.R.color.transparent)
                binding?.selectSecondButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimaryDark))
                binding?.contentSection1?.visibility = View.VISIBLE
                binding?.contentSection2?.visibility = View.GONE
            } else {
                binding?.selectSecondButton?.backgroundTintList =
                    ContextCompat.getColorStateList(requireActivity(), R.color.colorPrimary)
                binding?.selectSecondButton?.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                binding?.selectFirstButton?.backgroundTintList =
                    ContextCompat.getColorStateList(requireActivity(), android.R.color.transparent)
                binding?.selectFirstButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimaryDark))
                binding?.contentSection1?.visibility = View.GONE
                binding?.contentSection2?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "$methodName()...unknown exception: ", e)
        }
    }

    private fun setUpEmailList2() {
        val methodName = "setUpEmailList"
        try {
            // Seeds one blank entry so the adapter has an input row; a list that already has
            // entries, for example when the view is created again, is reused as it is.
            if (members.isEmpty()) {
                members.add(GroupEmailModel("", false, false))
            }
            adapter = InviteeAdapter(requireContext(), members, this)
            binding?.categoryList?.apply {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = this@OnboardingAddGroupMembers.adapter
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "$methodName()...unknown exception: ", e)
        }
    }

    private fun sendInvitations() {
        val methodName = "sendGroupInvitation"
        try {
            // Returns at once when there are no entries and nothing has been typed.
            if (members.isEmpty() && pendingEmail.isNullOrEmpty()) {
                return
            }

            val emailIds = mutableListOf<String>()

            // Takes the non-empty addresses that are queued or already sent, each only once.
            // Example: entries a (queued), a (sent) and the blank row give [a]; a valid pending c
            // then makes it [a, c].
            emailIds.addAll(members.filter { it.email.isNotEmpty() && (it.isCreated || it.isSent) }.map { it.email }.distinct())
            if (!pendingEmail.isNullOrEmpty() && UiHelper.isValidEmail(pendingEmail!!)) {
                emailIds.add(pendingEmail!!)
            }

            // An empty result, such as only the blank row plus an invalid typed address, shows a
            // toast instead of calling the server.
            if (emailIds.isEmpty()) {
                Toast.makeText(
                    requireActivity(),
                    resources.getString(R.string.alert_family_group_pending_invites),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                showProgressDialog(getString(R.string.label_please_wait))
                FamilyGroupHandler.instance.sendGroupInvitation2(
                    emailIds,
                    object : TaskResult<SimpleResponse> {
                        override fun onSuccess(result: SimpleResponse) {
                            LogUtil.info(logger, "$methodName()...onSuccess:")
                            hideProgressDialog()
                            // Code 0 counts as success and code 402 prompts an account upgrade.
                            // Any other code is only logged.
                            if (result.code == 0) {
                                // Every non-empty entry is marked sent, including entries that
                                // were already sent.
                                members.filter { it.email.isNotEmpty() }.forEach {
                                    it.isCreated = false
                                    it.isSent = true
                                }
                                if (!pendingEmail.isNullOrEmpty() && UiHelper.isValidEmail(pendingEmail!!)) {
                                    val newItem = GroupEmailModel(pendingEmail!!, false, true)
                                    // Inserted before the last entry so the blank input row stays
                                    // at the end; for example, [a, blank] with pending c becomes
                                    // [a, c, blank].
                                    members.add(members.size - 1, newItem)
                                    pendingEmail = null
                                }
                                if (members.isNotEmpty()) {
                                    // Clears the input row's address after a successful send.
                                    members[members.size - 1].email = ""
                                }
                                adapter?.notifyDataSetChanged()
                                Toast.makeText(
                                    requireContext(),
                                    resources.getString(R.string.alert_familyGroup_invitation_success),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (result.code == 402) {
                                Toast.makeText(
                                    requireContext(),
                                    resources.getString(R.string.alert_upgrade_account),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                LogUtil.info(logger, "$methodName()...error: $result")
                            }
                        }

                        // The progress dialog is hidden on failure as well; the user gets no
                        // message, only a log entry.
                        override fun onError(exception: ApiException) {
                            hideProgressDialog()
                            LogUtil.error(logger, "$methodName()...onError:", exception)
                        }

                    }
                )
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "$methodName()...unknown exception:", e)
        }
    }

    /**
     * Adds a submitted address as queued (isCreated true, isSent false) just before the last
     * entry. It clears pendingEmail because that text is now in the list, and ignores an empty
     * address.
     */
    override fun onEmailSubmitted(emailId: String) {
        val methodName = "onAddInviteClicked"
        try {
            if (emailId.isNotEmpty()) {
                hideSoftInputKeypad(requireActivity())
                val newItem = GroupEmailModel(emailId, true, false)
                members.add(members.size - 1, newItem)
                pendingEmail = null
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "$methodName()...unknown exception: ", e)
        }
    }

    /**
     * Removes the entry at position after a bounds check; remove(get(position)) deletes the first
     * element equal to that entry.
     */
    override fun onInviteeClicked(position: Int) {
        val methodName = "onCancelInviteClicked"
        try {
            if(position >=0 && position < members.size) {
                members.remove(members.get(position))
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "$methodName()...unknown exception: ", e)
        }
    }

    /**
     * Called as the user types and only stores the text; validity is checked later, in
     * sendInvitations.
     */
    override fun onInputChanged(emailId: String?) {
        val methodName = "onUpdateFirstClicked"
        try {
            pendingEmail = emailId
        } catch (e: Exception) {
            LogUtil.error(logger, "$methodName()...unknown exception: ", e)
        }
    }

    companion object {
        /**
         * Always stores is_on_boarding, so onCreate sets isOnBoarding from the caller's value.
         */
        fun newInstance(isOnBoarding: Boolean): OnboardingAddGroupMembers {
            val fragment = OnboardingAddGroupMembers()
            val args = Bundle().apply {
                putBoolean("is_on_boarding", isOnBoarding)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
