/*
 * Runs the onboarding screen where the user picks what they want to use the app for, shown as a
 * two-column grid of purpose cards. Each card tap arrives through onPurposeToggled, which updates
 * selectedPurposes and the shared view model's map, then hands the key to handlePurposeCardClick2.
 * That method either opens the bill or budget start step, shows an "already created" dialog, or
 * toggles the free-text "Other" box. Save merges purposes implied by existing bills and budgets,
 * plus any typed "Other" text, into the selection. It stores the keys in UserSession and the
 * onboarding stage in preferences, then calls updateObjectives2, which on a zero count restarts
 * AppStartupActivity in onboarding mode. isSaving blocks repeat submits until an error callback or
 * onResume clears it.
 */
package `in`.dortavik.timelybills.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PurposeAdapter
import app.budget2.BudgetViewModel
import app.log.LogUtil
import app.util.StringUtil
import app.util.UserSession
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.AsyncPurchaseHandler
import `in`.dortavik.timelybills.onboarding.bills.StartBillInfoFragment
import `in`.dortavik.timelybills.onboarding.budget.StartBudgetInfoFragment
import `in`.dortavik.timelybills.view.ShowMessageBottomSheetDialog
import java.util.LinkedHashMap

/**
 * Receives card toggles from PurposeAdapter as its PurposeSelectionListener; every navigation and
 * dialog here goes through the activity's or parent fragment manager.
 */
class PurposeInfoFragment : AbstractFragmentV4(), PurposeAdapter.PurposeSelectionListener {

    private lateinit var purposeViewModel: BudgetViewModel
    private var recyclerView: RecyclerView? = null
    private var saveLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var adapter: PurposeAdapter? = null

    private lateinit var otherInputBox: LinearLayout
    private lateinit var otherEditText: EditText
    /**
     * Mirrors the visibility set on otherInputBox by the purpose_other branch; it is not read from
     * arguments, so a new instance starts with it false.
     */
    private var otherBoxVisible = false

    /**
     * Its keys are what Save stores, whether purpose keys or typed "Other" text; onPurposeToggled
     * keeps only true entries, but a map passed in through arguments is taken as given.
     */
    private var selectedPurposes: HashMap<String, Boolean> = hashMapOf()

    /**
     * Null means the argument was absent; both flags are only compared with true, so null behaves
     * like false.
     */
    private var billCreated: Boolean? = null
    private var budgetCreated: Boolean? = null

    /**
     * Set when a save starts and cleared by the error paths of updateObjectives2 and by onResume,
     * so a double tap on Save sends one request.
     */
    private var isSaving: Boolean = false

    private var isOnBoardingFlow: Boolean = false

    companion object {

        /**
         * Null arguments are left out of the bundle, so onCreate's containsKey checks keep the
         * field defaults; for example isBillCreated = null leaves billCreated null rather than
         * false.
         */
        @JvmStatic
        fun newInstance(
            isOnBoarding: Boolean,
            isBillCreated: Boolean?,
            isBudgetCreated: Boolean?,
            selectedMap: HashMap<String, Boolean>?,
        ): PurposeInfoFragment {
            return PurposeInfoFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_on_boarding", isOnBoarding)
                    isBillCreated?.let { putBoolean("isOnboardingBillCreated", it) }
                    isBudgetCreated?.let { putBoolean("isOnboardingBudgetCreated", it) }
                    selectedMap?.let {
                        putSerializable(
                            "selectedPurposeMap",
                            it
                        )
                    }
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("is_on_boarding")) isOnBoardingFlow =
                it.getBoolean("is_on_boarding")
            if (it.containsKey("isOnboardingBillCreated")) billCreated =
                it.getBoolean("isOnboardingBillCreated", false)
            if (it.containsKey("isOnboardingBudgetCreated")) budgetCreated =
                it.getBoolean("isOnboardingBudgetCreated", false)

            if (it.containsKey("selectedPurposeMap")) {
                // The map comes back through Bundle serialization; the cast is unchecked, so the
                // caller must have passed String keys and Boolean values.
                val map = it.getSerializable("selectedPurposeMap") as HashMap<String, Boolean>?
                map?.let {
                    selectedPurposes = it
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so fragments loaded into the same activity by loadFragment share
        // this instance and its purpose map.
        purposeViewModel = ViewModelProvider(requireActivity())[BudgetViewModel::class.java]
        purposeViewModel.loadRecurringNotifications()
        // Passes true only when the budget argument was explicitly true; a missing or false
        // argument both give false.
        purposeViewModel.checkExistingBills(budgetCreated == true)
        return inflater.inflate(R.layout.fragment_purpose_onboarding, container, false)
    }

    override fun onDestroy() {
        try {
            // Destroying this fragment finishes its host activity unless it is being recreated for
            // a configuration change, so it must only be hosted by an activity that exists for this screen.
            if (!requireActivity().isChangingConfigurations) requireActivity().finish()
        } catch (e: Exception) {
            // requireActivity throws once the fragment is detached; the error is logged and
            // super.onDestroy still runs.
            LogUtil.error(LOGGER, "onDestroy()...exception ", e)
        }
        super.onDestroy()
    }

    override fun onResume() {
        // Coming back to this screen re-enables Save even if an earlier request never reported
        // back.
        isSaving = false
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.recCategoryPurpose)
        saveLayout = view.findViewById<LinearLayout>(R.id.save_layout)
        titleView = view.findViewById(R.id.title)
        otherInputBox = view.findViewById(R.id.otherInputBox)
        otherEditText = view.findViewById(R.id.otherPurposeText)

        val fullText = getString(R.string.text_primary_purpose)
        val highlightText = getString(R.string.label_required).lowercase()

        val color = ContextCompat.getColor(requireActivity(), R.color.colorPrimary)
        val colorSpan = ForegroundColorSpan(color)
        val spannable = SpannableString(fullText)

        // The span covers the first match of the lowercased
        // "required" label; if the label is absent from the title, indexOf returns -1 and setSpan
        // throws, so both strings must stay in step across translations.
        spannable.setSpan(
            colorSpan,
            fullText.indexOf(highlightText),
            fullText.indexOf(highlightText) + highlightText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        titleView?.text = spannable

        adapter = PurposeAdapter(requireActivity(),this)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        // Restores a selection passed through newInstance; the copy widens the types to the
        // nullable map the adapter expects.
        if (selectedPurposes.isNotEmpty()) {
            adapter?.updateSelectedItems(HashMap<String?, Boolean?>(selectedPurposes))
        }
        // A non-empty bill list marks the bill card as created; the budget observer below does the
        // same for a positive item count.
        purposeViewModel.recurringModelsLive.observe(viewLifecycleOwner) { recurringList ->
            if (!recurringList.isNullOrEmpty()) {
                // Pre-select required purposes based on existing data
                adapter?.markItemCreated("purpose_bill_organizing")
            }
        }
        purposeViewModel.itemCountLive.observe(viewLifecycleOwner) { count ->
            if (count != null && count > 0) {
                adapter?.markItemCreated("purpose_budget_planning")
            }
        }

        // Reads the current LiveData values rather than waiting for observers, so a bill or budget
        // purpose is added only if its data has already loaded by the time Save is tapped.
        saveLayout?.setOnClickListener {
            if (!isSaving) {

                //check for existing bills
                purposeViewModel.recurringModelsLive.value?.let {
                    if (it.isNotEmpty())
                        selectedPurposes["purpose_bill_organizing"] = true
                }

                // Check for existing budgets
                purposeViewModel.itemCountLive.value?.let {
                    if (it > 0) {
                        selectedPurposes["purpose_budget_planning"] = true
                    }
                }

                // Add "Other" purpose if the input box was used
                if (otherEditText.text != null && otherEditText.text.trim().toString().isNotEmpty()) {
                    selectedPurposes.remove("purpose_other") // Remove "Other" key
                    selectedPurposes[StringUtil.stripCommas(otherEditText.text.trim().toString())] = true
                }

                // Convert HashMap to LinkedHashMap
                val orderedMap = LinkedHashMap<String, Boolean>()
                selectedPurposes.forEach { (key, value) ->
                    orderedMap[key] = value
                }

                // Ensure at least one purpose is selected before proceeding
                if (orderedMap.isNotEmpty()) {
                    isSaving = true
                    // For example, keys purpose_debt_payoff and purpose_start_saving give
                    // "purpose_debt_payoff,purpose_start_saving"; values are not consulted.
                    val convertPurpose = selectedPurposes.keys.joinToString(",")
                    UserSession.setUserPurpose2(convertPurpose)
                    val preference = TimelyBillsApplication.getPreferences()
                    if (preference != null && preference.edit() != null) {
                        preference.edit()
                            .putString(
                                "onBoardingStage",
                                UserSession.getUserEventName(UserSession.UserEventType.ObjectiveDone)
                            )
                            .apply()
                    }
                    // isSaving stays true from here until a callback or onResume resets it.
                    updateObjectives2()
                } else {
                    // Nothing was selected and no data implied a purpose, so no request is made
                    // and isSaving stays false.
                    showShortMessage(TimelyBillsApplication.getAppContext().resources.getString(R.string.label_required_inset_category))
                }
            }
        }
    }

    /**
     * Navigation happens only for the bill and budget keys. The step opens when its flag is not
     * true and the view model reports zero items. For example, budgetCreated null with
     * budgetItemCount 3 shows the dialog instead.
     */
    private fun handlePurposeCardClick2(purposeKey: String?) {
        try {
            if (purposeKey.isNullOrEmpty()) {
                return
            }

            when (purposeKey) {
                "purpose_budget_planning" -> {
                    if (budgetCreated != true) {
                        if (purposeViewModel.budgetItemCount == 0) {
                            loadFragment(StartBudgetInfoFragment.newInstance())
                            return
                        }
                    }
                    showDataAlreadyCreatedDialog()
                }
                "purpose_bill_organizing" -> {
                    if (billCreated != true) {
                        if (purposeViewModel.recurringNotificationCount == 0) {
                            loadFragment(StartBillInfoFragment.create())
                            return
                        }
                    }
                    showDataAlreadyCreatedDialog()
                }
                "purpose_manage_spending" -> {
                    // This key and the three below only change the selection already recorded by
                    // onPurposeToggled; no screen or dialog follows.
                    return
                }
                "purpose_debt_payoff" -> {
                    return
                }
                "purpose_manage_account" -> {
                    return
                }
                "purpose_start_saving" -> {
                    return
                }
                "purpose_other" -> {
                    if (otherBoxVisible) {
                        otherBoxVisible = false
                        otherInputBox.visibility = View.GONE
                    } else {
                        otherBoxVisible = true
                        otherInputBox.visibility = View.VISIBLE
                    }
                }
                else -> {
                    // An unknown key ends up in the ApiException handler below, which shows its
                    // message as a toast.
                    throw ApiException(
                        R.string.errInvalidUserInput,
                        "Invalid Purpose Key"
                    )
                }
            }
        } catch (ae: ApiException) {
            Toast.makeText(requireContext(), ae.message, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "handlePurposeCardClick()...parsing exception ", e)
        }
    }

    private fun showDataAlreadyCreatedDialog() {
        try {
            val title = this.resources.getString(R.string.data_already_created_title)
            val message = this.resources.getString(R.string.data_already_created_message)
            // Shown in the parent fragment manager under a fixed tag; the false and null arguments
            // are passed as they stand.
            ShowMessageBottomSheetDialog(
                title,
                message,
                false,
                null
            ).show(parentFragmentManager, "showDataAlreadyCreatedInfoDialog")
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showDataAlreadyCreatedInfoDialog()...exception ", e)
        }
    }

    private fun updateObjectives2() {
        LogUtil.info(LOGGER, "updateObjectives()...start")
        try {
            // Missing preferences give an empty string, which is still sent to the request.
            val onBoardingPurpose = TimelyBillsApplication.getPreferences()?.let {
                it.getString("onboarding_purpose", "").toString()
            } ?: ""
            // The callbacks run after this method has returned, so the surrounding try only
            // catches errors raised while starting the request. The isAdded checks guard against a
            // fragment that has since been detached.
            AsyncPurchaseHandler.getInstance().loadPurchaseCount(onBoardingPurpose,
                object : TaskResult<Any?> {
                    override fun onError(apiException: ApiException) {
                        isSaving = false
                        LogUtil.info(LOGGER, "updateObjectives()...error: $apiException")
                        if (!isAdded) return
                        showErrorMessageDialog(
                            null,
                            requireContext().resources.getString(R.string.user_profile_update_error)
                        )
                    }

                    override fun onSuccess(result: Any?) {
                        // A count of zero is the only success path; any other count reports
                        // invalid input and unlocks Save.
                        val count = (result as Number).toInt()

                        if (count == 0) {
                            LogUtil.info(LOGGER, "updateObjectives()...success")
                            if (activity != null) {
                                // isSaving is left true here because the current activity is
                                // finished right after the new one starts.
                                val intent = Intent(requireActivity(), AppStartupActivity::class.java)
                                intent.putExtra("is_on_boarding", true)
                                startActivity(intent)
                                activity?.finish()
                            }
                        } else {
                            isSaving = false
                            if (!isAdded) return
                            showErrorMessageDialog(
                                null,
                                requireContext().resources.getString(R.string.errInvalidUserInput)
                            )
                        }
                    }
                }
            )
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "updateObjectives()...parsing exception ", e)
        }
        LogUtil.info(LOGGER, "updateObjectives()...end")
    }

    /**
     * Toggling the bill or budget card does not rewrite selectedPurposes, since those purposes are
     * added at Save from existing data. For any other key, {purpose_debt_payoff: true,
     * purpose_other: false, null: true} becomes {purpose_debt_payoff: true}.
     */
    override fun onPurposeToggled(isSelectedIdMap: HashMap<String?, Boolean?>?, key: String?) {
        if (key != "purpose_bill_organizing" &&
            key != "purpose_budget_planning") {
            // Filter only selected purposes and maintain insertion order using LinkedHashMap
            selectedPurposes = isSelectedIdMap.orEmpty().entries
                .filter { it.key != null && it.value == true } // Keep only selected purposes
                .associateTo(LinkedHashMap()) { it.key!! to true }
        }
        // The view model gets every non-null key, with a null value stored as false, so it sees
        // deselected cards too.
        purposeViewModel.setPurposeMap(isSelectedIdMap.orEmpty().entries
            .filter { it.key != null }.associateTo(HashMap()) { it.key!! to (it.value == true) })
        handlePurposeCardClick2(key)
    }

    /** Shows the next onboarding step in the host's fragment_container; Back returns here. */
    private fun loadFragment(fragment: androidx.fragment.app.Fragment) {
        try {
            // Uses the activity's manager and adds the replacement to the back stack, so this
            // fragment loses only its view, not its instance, and onDestroy does not finish the
            // activity on this path.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(fragment.javaClass.name)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "loadFragment()...unknown exception.", e)
        }
    }
}
