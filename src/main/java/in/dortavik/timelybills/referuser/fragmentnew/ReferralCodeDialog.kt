/*
 * Shows a user's referral code in a bottom sheet that opens fully expanded and cannot be dragged,
 * and shares it through the system share chooser. The code and optional link come from the
 * fragment arguments. onViewCreated sizes the sheet, takes the view model from the host
 * ReferAndEarnActivity, writes the argument code into the title, then observes referCodeResult,
 * which overwrites the title with any code it later delivers. The share button always sends the
 * code read from the arguments, not the one the observer may have placed in the title.
 */
package `in`.dortavik.timelybills.referuser.fragmentnew

import app.ui.binding.ActionRowBinding
import viewmodel.RewardEarnViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.network.retrofit.model.ReferCodeResponse
import `in`.dortavik.timelybills.referuser.ReferAndEarnActivity
import `in`.dortavik.timelybills.social.moneytips.model.Response

/**
 * The code and link are kept in the arguments, so a dialog that the system recreates shows them
 * again.
 */
class ReferralCodeDialog() : BottomSheetDialogFragment() {

    /**
     * Falls back to an empty string when the arguments or the key are missing, which the share
     * step treats as having no code.
     */
    private val referralCode: String
        get() = arguments?.getString("referral_code") ?: ""
    /**
     * Null when create was called without a link.
     */
    private val referralLink: String?
        get() = arguments?.getString("referral_link")

    /**
     * Used by create; the no-argument primary constructor is the one the fragment framework calls,
     * which is why the values go into arguments rather than fields.
     */
    constructor(referralCode: String, referralLink: String?) : this() {
        arguments = Bundle().apply {
            putString("referral_code", referralCode)
            putString("referral_link", referralLink)
        }
    }

    private var _binding: ActionRowBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: RewardEarnViewModel

    companion object {
        /**
         * referralLink defaults to null, so a caller can pass only the code, as
         * ReferAndEarnIntroFragment does.
         */
        fun create(referralCode: String, referralLink: String? = null): ReferralCodeDialog {
            return ReferralCodeDialog(referralCode, referralLink)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.Theme_Timelybills_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActionRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when this fragment is shown embedded rather than as a dialog, and then
        // sheet sizing is skipped; when a dialog exists, the design_bottom_sheet view must be
        // present or the !! assertion throws.
        dialog?.let { dialog ->
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!

            // Configure BottomSheetBehavior
            val behavior = BottomSheetBehavior.from(sheet)

            // Wrapping the height makes the sheet only as tall as its content instead of filling
            // the container.
            val layoutParams = sheet.layoutParams
            if (layoutParams != null) {
                // Set height to wrap_content
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                sheet.layoutParams = layoutParams
            }

            // An automatic peek height combined with STATE_EXPANDED makes the sheet open fully in
            // one step.
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false // Prevent user from dragging the sheet
        }

        // This cast ties the dialog to ReferAndEarnActivity; any other host throws.
        viewModel = (requireActivity() as ReferAndEarnActivity).viewModel
        // The argument code is shown first, so the title is filled even before referCodeResult
        // emits.
        showReferralCodeText()
        observeReferralCode()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.actionButton.setOnClickListener {
            shareReferralCode(referralCode)
        }

        // Close button click
        binding.iconView.setOnClickListener {
            dismiss()
        }
    }

    private fun observeReferralCode() {
        // A Success with a non-null code replaces the title, while a Success without a code keeps
        // the current title; Error shows its message as a toast; Loading changes nothing.
        viewModel.referCodeResult.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Response.Loading -> {}
                is Response.Success -> {
                    // The cast allows null data, which leaves the title unchanged.
                    val referralCodeResponse = response.data as ReferCodeResponse?
                    referralCodeResponse?.referralCode?.let { code ->
                        binding.titleText.text = code
                    }
                }
                is Response.Error -> {
                    Toast.makeText(
                        requireContext(),
                        response.errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun showReferralCodeText() {
        binding.titleText.text = referralCode
    }

    private fun shareReferralCode(code: String?) {
        try {
            // An empty code, including the empty fallback for missing arguments, shows a toast and
            // returns before any intent is built.
            if (code == null || code.isEmpty()) {
                Toast.makeText(
                    context,
                    resources.getString(R.string.message_no_referral_code),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            // The text comes from a string resource read through the application context, and
            // String.format substitutes the code into it.
            val shareSub = TimelyBillsApplication.getAppContext().resources.getString(R.string.msg_share_referral_code_send)
            var shareBody: String? = String.format(shareSub, code)
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            // createChooser shows the system picker under the share-via title each time instead of
            // going straight to a remembered app.
            startActivity(Intent.createChooser(sendIntent, resources.getString(R.string.lbl_share_via)))
        } catch (e: Throwable) {
            // Sharing failures are ignored
        }
    }
}
