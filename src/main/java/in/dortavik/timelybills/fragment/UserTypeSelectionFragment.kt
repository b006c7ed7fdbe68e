/*
 * Lets the user pick one of three household types on an onboarding screen, stores the choice and
 * moves on to FeatureInfoFragment. Each card click goes through selectUserType, which records the
 * string, resets all three cards with deselectCard and then highlights the matching one with
 * selectCard, so at most one card looks active. The Next button writes the choice to shared
 * preferences before replacing this fragment. onViewCreated must bind every view before the first
 * selectUserType call because those helpers touch the lateinit fields.
 */
package `in`.dortavik.timelybills.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication

class UserTypeSelectionFragment : AbstractFragmentV4() {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(UserTypeSelectionFragment::class.java)

        fun newInstance(): UserTypeSelectionFragment {
            return UserTypeSelectionFragment()
        }
    }

    // Views
    private lateinit var cardIndividual: LinearLayout
    private lateinit var cardCouple: LinearLayout
    private lateinit var cardFamily: LinearLayout
    private lateinit var individualIv: ImageView
    private lateinit var coupleIv: ImageView
    private lateinit var familyIv: ImageView
    private lateinit var btnNext: LinearLayout
    private lateinit var titleTv: TextView
    private lateinit var mainImageIv: ImageView

    // Selected state
    private var selectedUserType: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_type_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cardIndividual = view.findViewById(R.id.cardIndividual)
        cardCouple = view.findViewById(R.id.cardCouple)
        cardFamily = view.findViewById(R.id.cardFamily)
        individualIv = view.findViewById(R.id.individualIv)
        coupleIv = view.findViewById(R.id.coupleIv)
        familyIv = view.findViewById(R.id.familyIv)
        btnNext = view.findViewById(R.id.btnNext)
        titleTv = view.findViewById(R.id.titleTv)
        mainImageIv = view.findViewById(R.id.mainImageIv)

        cardIndividual.setOnClickListener {
            selectUserType("individual")
        }
        cardCouple.setOnClickListener {
            selectUserType("couple")
        }
        cardFamily.setOnClickListener {
            selectUserType("family")
        }
        // Saves before navigating, so the preference is in place before FeatureInfoFragment is
        // created.
        btnNext.setOnClickListener {
            if (selectedUserType.isNotEmpty()) {
                saveUserType()
                navigateToFeatureInfo()
            } else {
                showShortMessage(getString(R.string.please_select_user_type))
            }
        }

        // Pre-select Individual by default
        selectUserType("individual")
    }

    /**
     * Sets the stored type before touching any view, so if a view call throws (for example
     * requireActivity() once the fragment is detached), the choice is kept and only the visual
     * update is lost to the log. An unknown string leaves all three cards deselected but is still
     * stored.
     */
    private fun selectUserType(userType: String) {
        try {
            selectedUserType = userType

            // Reset all cards
            deselectCard(cardIndividual)
            deselectCard(cardCouple)
            deselectCard(cardFamily)

            // Highlight selected card
            when (userType) {
                "individual" -> {
                    selectCard(cardIndividual)
                }
                "couple" -> {
                    selectCard(cardCouple)
                }
                "family" -> {
                    selectCard(cardFamily)
                }
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "selectUserType()...exception", e)
        }
    }

    /**
     * Picks the branch by the card's view id, so only the three layout card ids get a check mark,
     * a colorSecondary icon tint and a new large image; any other LinearLayout only gets
     * isActivated set.
     */
    private fun selectCard(card: LinearLayout) {
        // Mark the card as selected
        card.isActivated = true

        when (card.id) {
            R.id.cardIndividual -> {
                card.findViewById<View>(R.id.checkIndividual).visibility = View.VISIBLE
                individualIv.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireActivity(), R.color.colorSecondary)
                )
                // Only selectCard sets mainImageIv, so the large image keeps showing the last type
                // that was highlighted.
                mainImageIv.setImageResource(R.drawable.ic_individual_primary)
            }
            R.id.cardCouple -> {
                card.findViewById<View>(R.id.checkCouple).visibility = View.VISIBLE
                coupleIv.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireActivity(), R.color.colorSecondary)
                )
                mainImageIv.setImageResource(R.drawable.ic_couple_primary)
            }
            R.id.cardFamily -> {
                card.findViewById<View>(R.id.checkFamily).visibility = View.VISIBLE
                familyIv.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireActivity(), R.color.colorSecondary)
                )
                mainImageIv.setImageResource(R.drawable.ic_family_primary)
            }
        }
    }

    /**
     * Hides the check mark with GONE and tints the icon colorGreyDark, but leaves the large image
     * as it is.
     */
    private fun deselectCard(card: LinearLayout) {
        // Clear the card's selected state
        card.isActivated = false

        when (card.id) {
            R.id.cardIndividual -> {
                card.findViewById<View>(R.id.checkIndividual).visibility = View.GONE
                individualIv.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireActivity(), R.color.colorGreyDark)
                )
            }
            R.id.cardCouple -> {
                card.findViewById<View>(R.id.checkCouple).visibility = View.GONE
                coupleIv.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireActivity(), R.color.colorGreyDark)
                )
            }
            R.id.cardFamily -> {
                card.findViewById<View>(R.id.checkFamily).visibility = View.GONE
                familyIv.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireActivity(), R.color.colorGreyDark)
                )
            }
        }
    }

    /**
     * Writes under the key "obboarding_user_type" exactly as spelled, so any reader must use the
     * same string. apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    private fun saveUserType() {
        if (selectedUserType.isNotEmpty()) {
            TimelyBillsApplication.getPreferences().edit().putString("obboarding_user_type", selectedUserType).apply()
        }
    }

    /**
     * Adds the replacement to the back stack, so Back returns to this screen; onViewCreated then
     * runs again and resets the selection to Individual. If the transaction throws, the error is
     * logged and the user stays here.
     */
    private fun navigateToFeatureInfo() {
        try {
            val fragment = FeatureInfoFragment.newInstance(true, selectedUserType)

            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()

        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToFeatureInfo()...exception", e)
        }
    }
}
