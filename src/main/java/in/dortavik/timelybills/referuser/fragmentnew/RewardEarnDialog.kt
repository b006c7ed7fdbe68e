/*
 * Shows the user's earned rewards in a fully expanded bottom sheet, reading them from the view
 * model of the hosting ReferAndEarnActivity. Each RewardsEarned entry from rewardsList becomes a
 * claimable RewardItem in a RewardListAdapter. Tapping a claimable item hands it to the optional
 * onClaimClicked callback and closes the sheet. Errors posted to claimResponse appear as a toast.
 * The binding lives only between onCreateView and onDestroyView, and the adapter must exist before
 * the observers are attached.
 */
package `in`.dortavik.timelybills.referuser.fragmentnew

import viewmodel.RewardEarnViewModel
import app.model.RewardItem
import app.model.RewardStatus
import app.ui.adapters.RewardListAdapter
import app.ui.binding.RecyclerScreenBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.network.retrofit.model.RewardsEarned
import `in`.dortavik.timelybills.referuser.ReferAndEarnActivity
import `in`.dortavik.timelybills.social.moneytips.model.Response

class RewardEarnDialog(private val onClaimClicked: ((RewardItem) -> Unit)? = null) : BottomSheetDialogFragment() {

    private lateinit var viewModel: RewardEarnViewModel
    private lateinit var rewardAdapter: RewardListAdapter

    private var binding: RecyclerScreenBinding? = null

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView, since
     * binding is null outside that window.
     */
    private fun getBinding(): RecyclerScreenBinding {
        return binding!!
    }

    // Map RewardsEarned -> RewardItem
    private fun RewardsEarned.toRewardItem(): RewardItem {
        return RewardItem(
            id = this.rewardId,
            title = this.name,
            subtitle = null,
            status = RewardStatus.CLAIMABLE // Default: mark claimable
        )
    }

    /**
     * Items with any other status are ignored; for a claimable one the callback runs before
     * dismiss, and with no callback the sheet still closes.
     */
    private fun handleRewardClick(it: RewardItem) {
        if (it.status == RewardStatus.CLAIMABLE) {
            onClaimClicked?.invoke(it)
            dismiss() // Auto-close after starting claim
        }
    }

    private fun bindCloseButton() {
        getBinding().iconView.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(it: View) {
        dismiss()
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner so they stop once the view is destroyed and
        // binding is nulled.
        viewModel.rewardsList.observe(viewLifecycleOwner, Observer { response ->
            onRewardsLoaded(response)
        })

        viewModel.claimResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Response.Loading -> {
                }
                is Response.Success<*> -> {
                }
                is Response.Error -> {
                    Toast.makeText(requireContext(), response.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun onRewardsLoaded(response: List<RewardsEarned>) {
        submitRewards(response)
    }

    private fun setupRecyclerView() {
        rewardAdapter = RewardListAdapter { rewardItem -> onRewardItemClicked(rewardItem) }

        getBinding().recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = rewardAdapter
            setHasFixedSize(true)
        }
    }

    private fun onRewardItemClicked(rewardItem: RewardItem) {
        handleRewardClick(rewardItem)
    }

    private fun submitRewards(response: List<RewardsEarned>) {
        val newItems = response.map { it.toRewardItem() }
        rewardAdapter.submitList(newItems)

        if (newItems.isEmpty()) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy go while the fragment object
        // may still exist.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            // design_bottom_sheet is the sheet container inside the Material bottom sheet dialog;
            // BottomSheetBehavior.from reads the behavior attached to it.
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheet.layoutParams?.apply {
                height = RelativeLayout.LayoutParams.WRAP_CONTENT
                bottomSheet.layoutParams = this
            }
            behavior.peekHeight = RelativeLayout.LayoutParams.WRAP_CONTENT
            // Opening expanded with dragging turned off keeps the whole list in view and stops the
            // sheet from being swiped down.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }

        // The cast requires the host to be ReferAndEarnActivity; the dialog then observes that
        // activity's LiveData.
        viewModel = (requireActivity() as ReferAndEarnActivity).viewModel

        // setupRecyclerView must run before observeViewModel, because a rewardsList observer can
        // fire at once with a held value and call submitList on the lateinit adapter.
        setupRecyclerView()
        observeViewModel()
        bindCloseButton()
    }

    companion object {
        fun create(onClaimClicked: ((RewardItem) -> Unit)?) =
            RewardEarnDialog(onClaimClicked)
    }
}
