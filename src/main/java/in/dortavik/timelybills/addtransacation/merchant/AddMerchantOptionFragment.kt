/*
 * Offers two ways to add a merchant from a two-panel view. The first panel, open only on a paid
 * plan, opens AddCustomMerchantFragment as a blank add form, and the second opens
 * AddNewMerchantFragment. Both replace the activity's place_holder container and are added to the
 * back stack, so pressing back returns to this chooser.
 */
package `in`.dortavik.timelybills.addtransacation.merchant

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.StatsPanelBinding
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import app.log.LogUtil
import app.util.IconUtils
import app.util.SubscriptionUtils

class AddMerchantOptionFragment : AbstractFragmentV4(){

    private lateinit var mContext: Context
    private val logger = LoggerFactory.getLogger(
        AddMerchantOptionFragment::class.java
    )
    companion object {
        fun newInstance(): AddMerchantOptionFragment {
            return AddMerchantOptionFragment()
        }
    }

    private lateinit var mBinding: StatsPanelBinding


    /**
     * Passing false and nulls opens the form in add mode with no merchant and no title.
     */
    private fun openCustomMerchantFragment() {
        try {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.place_holder, AddCustomMerchantFragment.newInstance(false,null,null))
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "startFragmentSelectMerchants --- unknown exception -- >>", e)
        }
    }
    /**
     * Opens the screen for adding a new merchant in the activity's fragment container.
     */
    private fun openNewMerchantFragment() {
        LogUtil.info(logger, "startFragmentSelectMerchants -- start")
        try {
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.place_holder, AddNewMerchantFragment.newInstance())
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "startFragmentSelectMerchants --- unknown exception -- >>", e)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(logger, "AddNewMerchantFragment ---- On Create View -- start")
        mContext = requireContext()

        // Set on each view creation, so the title comes back when this fragment returns from the
        // back stack.
        activity?.setTitle(R.string.text_add_merchant)
        activity?.setVisible(true)
        // Inflated from the stored context rather than the passed inflater.
        mBinding = StatsPanelBinding.inflate(LayoutInflater.from(mContext), container, false)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.panelFirst.setOnClickListener {
            // Without any paid plan the panel shows the pro-needed dialog instead of opening the
            // form.
            if(SubscriptionUtils.hasAnyPaidPlan()){
                openCustomMerchantFragment()  }
        else{
            IconUtils.showProNeededDialog(activity)

        }
        }
        mBinding.panelSecond.setOnClickListener {
            openNewMerchantFragment()
        }

    }



}
