/*
 * Lists the people a user has referred in a bottom sheet that opens fully expanded and cannot be
 * dragged, marking each as pending or joined. It takes the shared RewardEarnViewModel from the
 * host ReferAndEarnActivity and builds the adapter before it starts observing. Each UserData
 * emitted by referrals is mapped to a FriendUser and the list is submitted. An empty list hides
 * the recycler and shows the empty-state text instead. referralStatus only hides that text while
 * loading and shows errors as toasts.
 */
package `in`.dortavik.timelybills.referuser.fragmentnew

import app.ui.binding.ImageRecyclerBinding
import viewmodel.RewardEarnViewModel
import app.ui.adapters.FriendListAdapter
import app.model.FriendStatus
import app.model.FriendUser
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.network.retrofit.model.UserData
import `in`.dortavik.timelybills.referuser.ReferAndEarnActivity
import `in`.dortavik.timelybills.social.moneytips.model.Response

class ReferralListDialog : BottomSheetDialogFragment() {

    private var _binding: ImageRecyclerBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: RewardEarnViewModel
    /**
     * Created in setupRecyclerView, which onViewCreated runs before observeViewModel, so the
     * referrals observer never finds it uninitialised.
     */
    private lateinit var referralAdapter: FriendListAdapter

    companion object {
        fun create(): ReferralListDialog {
            return ReferralListDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, hence onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_Timelybills_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ImageRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure bottom sheet
        dialog?.let { dialog ->
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            // Same sheet setup as ReferralCodeDialog: wrap-content height, automatic peek height,
            // opened expanded and locked against dragging.
            val behavior = BottomSheetBehavior.from(sheet)
            val layoutParams = sheet.layoutParams
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                sheet.layoutParams = layoutParams
            }
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }

        // The cast throws if the host is not ReferAndEarnActivity.
        viewModel = (requireActivity() as ReferAndEarnActivity).viewModel
        // The adapter must exist before observeViewModel, because a LiveData that already holds a
        // value delivers it as soon as the view lifecycle becomes active.
        setupRecyclerView()
        observeViewModel()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.imageView16.setOnClickListener {
            dismiss()
        }
    }

    private fun observeViewModel() {
        // Each emitted referrals value must be a non-null list; the !! assertion throws on null.
        viewModel.referrals.observe(viewLifecycleOwner) { joinings ->
            submitReferrals(joinings!!)
        }

        // Loading hides the empty-state text during a fetch; Success changes nothing here because
        // rows arrive through referrals; Error shows the message as a toast.
        viewModel.referralStatus.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Response.Loading -> {
                    binding.textView210.visibility = View.GONE
                }
                is Response.Success<*> -> {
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

    private fun setupRecyclerView() {
        // Built with only a context; rows arrive later through submitList.
        referralAdapter = FriendListAdapter(requireContext())
        binding.recyclerView4.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = referralAdapter
            // Not a fixed size, since the sheet wraps its content and the list height follows the
            // number of referrals.
            setHasFixedSize(false)
        }
    }

    private fun submitReferrals(joinings: List<UserData>) {
        // Each UserData maps to exactly one FriendUser in the same order, so three users give
        // three rows.
        val referralItems = joinings.map { userData ->
            buildReferralItem(userData)
        }
        referralAdapter.submitList(referralItems)
        
        // Visibility is set both ways, so a list that goes from empty to filled, or back, shows
        // the right view.
        if (referralItems.isEmpty()) {
            binding.textView210.visibility = View.VISIBLE
            binding.recyclerView4.visibility = View.GONE
        } else {
            binding.textView210.visibility = View.GONE
            binding.recyclerView4.visibility = View.VISIBLE
        }
    }

    private fun buildReferralItem(userData: UserData?): FriendUser {
        // A null userData or a null or empty joinedAt counts as pending, and any non-empty
        // joinedAt counts as joined whatever its format; e.g. joinedAt "" gives PENDING.
        val status = if (userData?.joinedAt.isNullOrEmpty()) {
            FriendStatus.PENDING
        } else {
            FriendStatus.JOINED
        }

        // Missing fields get fallbacks: an empty id and the name Unknown User. email and joinedAt
        // pass through unchanged, and profileImageUrl is always null.
        return FriendUser(
            id = userData?.userId ?: "",
            name = userData?.name ?: "Unknown User",
            email = userData?.email,
            profileImageUrl = null,
            status = status,
            joinedAt = userData?.joinedAt
        )
    }
}
