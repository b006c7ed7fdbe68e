/*
 * Shows the refer-and-earn intro screen: a horizontal row of reward pills and a share button that
 * opens the referral-code bottom sheet. It does not create its own RewardEarnViewModel but takes
 * the one owned by the host ReferAndEarnActivity, so it must be hosted by that activity and shares
 * state with the dialogs it opens. onViewCreated sets up the list, then the click listeners, then
 * the rewards observer. The list gets an adapter only when a successful rewards result arrives
 * with non-empty earned-reward metadata.
 */
package `in`.dortavik.timelybills.referuser.fragmentnew

import databinding.ReferAndEarnIntroBinding
import viewmodel.RewardEarnViewModel
import app.ui.adapters.ReferralRewardsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.network.retrofit.model.RewardsMetaDataResponse
import `in`.dortavik.timelybills.referuser.ReferAndEarnActivity
import `in`.dortavik.timelybills.social.moneytips.model.Response

class ReferAndEarnIntroFragment : AbstractFragmentV4() {

    private var _binding: ReferAndEarnIntroBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated from the host activity; reading it earlier throws.
     */
    private lateinit var viewModel: RewardEarnViewModel

    companion object {
        fun create(): ReferAndEarnIntroFragment = ReferAndEarnIntroFragment()
    }

    private fun showReferralCode() {
        // With a cached code the dialog opens at once; otherwise a toast shows and a load is
        // requested, and this fragment does not reopen the dialog itself when loading finishes, so
        // the user taps again.
        viewModel.referralCode?.let { code ->
            ReferralCodeDialog.create(referralCode = code)
                .show(parentFragmentManager, ReferralCodeDialog::class.java.simpleName)
        } ?: run {
            Toast.makeText(requireContext(), "Loading referral code...", Toast.LENGTH_SHORT).show()
            viewModel.loadReferralCode()
        }
    }

    private fun onShareClick() {
        showReferralCode()
    }

    private fun onLearnMoreClick() {
    }

    private fun bindClickListeners() {

        binding.shareButton.setOnClickListener {
            onShareClick()
        }

        binding.learnMoreButton.setOnClickListener {
            onLearnMoreClick()
        }
    }

    private fun observeRewards() {
        // Observed with viewLifecycleOwner so updates stop at onDestroyView, when the binding is
        // cleared; Loading and Error results leave the list as it is.
        viewModel.rewardsResult.observe(viewLifecycleOwner) {
            when (it) {
                is Response.Loading -> {
                }

                is Response.Success<*> -> {
                    // The cast allows null data, and a null result falls through without touching
                    // the list.
                    val response = it.data as RewardsMetaDataResponse?
                    response?.let {
                        // Missing lists become empty, so the adapter never receives null.
                        val rewardsList = response.rewards ?: listOf()
                        val earnedRewards = response.rewardsMetaData ?: listOf()

                        // With empty metadata no adapter is set and any earlier one stays; e.g. a
                        // result with three rewards but no metadata shows nothing new.
                        if (earnedRewards.isNotEmpty()) {
                            // earnedRewardIds is always empty here, and each item uses the pill
                            // layout.
                            val adapter = ReferralRewardsAdapter(
                                rewards = rewardsList,
                                rewardsMetaData = earnedRewards,
                                earnedRewardIds = emptyList(),
                                itemLayoutRes = R.layout.item_pill
                            )
                            binding.recyclerView.adapter = adapter
                        }
                    }
                }

                is Response.Error -> {
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Horizontal and not reversed, so pills run left to right in a single row.
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ReferAndEarnIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // lives on, e.g. on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host is any other activity.
        viewModel = (requireActivity() as ReferAndEarnActivity).viewModel
        setupRecyclerView()
        bindClickListeners()
        observeRewards()
    }
}
