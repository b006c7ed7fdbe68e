/*
 * Shows the group's invitation code and lets a member fetch it again or share it, using helpers
 * from FamilyGroupBaseFragment. onCreateView inflates the layout and hands its title text and icon
 * to the base class as invitationCodeView and groupImageView. It then calls fetchInvitationCode
 * straight away. Tapping the icon fetches again, the button layout and action button both pass
 * invitationCode to shareInvitationCode, and the detail text opens a video player for a URL from
 * string resources.
 */
package `in`.dortavik.timelybills.familygroup

import app.ui.binding.DialogActionBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity

class ShareInvitationFragment : FamilyGroupBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ShareInvitationFragment()
    }

    private lateinit var binding:DialogActionBinding

    private fun onInviteClick(v:View) {
        fetchInvitationCode()
    }

    private fun onInvitationLinkClick(v:View) {
        // Link and code taps behave the same, sharing whatever invitationCode holds at tap time.
        shareInvitationCode(invitationCode)
    }

    private fun onInvitationCodeClick(v:View) {
        shareInvitationCode(invitationCode)
    }

    private fun onVideoClick(v:View) {
        startVideoPlayerActivity(TimelyBillsApplication.getResourceString(R.string.code_join_group_info_url))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = activity
        // Runs on every creation, after context is assigned.
        setGroupOwner()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogActionBinding.inflate(inflater, container, false)
        // bindViews runs before fetchInvitationCode, so both views are already assigned when the
        // fetch starts.
        bindViews()
        binding.detailText.setOnClickListener(this::onVideoClick)
        fetchInvitationCode()
        // Returns the binding's rootView property as the fragment's view.
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(TimelyBillsApplication.getAppContext().resources.getString(R.string.label_invite_members))
        binding.iconImage.setOnClickListener(this::onInviteClick)
        binding.buttonLayout.setOnClickListener(this::onInvitationLinkClick)
        binding.actionButton.setOnClickListener(this::onInvitationCodeClick)
        getActivity()?.let {
            // Tied to viewLifecycleOwner, so the callback lives only as long as this view and pops
            // the back stack instead of the default back action.
            it.onBackPressedDispatcher.addCallback(this.viewLifecycleOwner) { handleBackPressed(it,this) }
        }
    }

    private fun handleBackPressed(activity: FragmentActivity, dispatcher: OnBackPressedCallback) {
        activity.supportFragmentManager.popBackStack()
    }

    /**
     * Points the base class's shared view fields at this layout's title text and icon.
     */
    private fun bindViews() {
        invitationCodeView = binding.titleText
        groupImageView = binding.iconImage
    }
}
