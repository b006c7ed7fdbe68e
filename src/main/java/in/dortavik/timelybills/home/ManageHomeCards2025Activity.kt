/*
 * Shows a fixed list of home cards, each with a visibility check. The user's choices are stored as
 * a JSON map from card code to Boolean under KEY_HOME_CARDS_2025_VISIBILITY, in the store returned
 * by TimelyBillsApplication.s(). onCreate builds the list from that map, and any card with no
 * entry is shown as visible. Each check change reloads the map, updates one entry and writes the
 * whole map back. Back, from the system or the toolbar, always returns to the startup activity and
 * finishes this screen.
 */
package `in`.dortavik.timelybills.home

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListContainerBinding2
import adapters.ExpenseCardItem
import app.util.SubscriptionUtils
import app.util.Tracer
import com.google.gson.Gson
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication

class ManageHomeCards2025Activity : AppCompatBaseActivity(), ExpenseCardAdapter.OnCardCheckedListener {

	lateinit var binding: ListContainerBinding2
	private lateinit var manageCards2025Adapter: ExpenseCardAdapter
	private var orderChanged = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ListContainerBinding2.inflate(layoutInflater)
		Tracer.getInstance().startTrace("TRACER_Manage_Dashboard")
		setContentView(binding.root)
		setSupportActionBar(binding.bannerBinding.toolbar)
		title = getString(R.string.label_dashboard)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		setupRecyclerView()
	}

	private fun setupRecyclerView() {
		manageCards2025Adapter = ExpenseCardAdapter(this, this)
		binding.itemList.layoutManager = LinearLayoutManager(this)
		binding.itemList.adapter = manageCards2025Adapter

		val cardItems = buildCardItems()
		manageCards2025Adapter.submitList(cardItems)
	}

	private fun buildCardItems(): List<ExpenseCardItem> {
		val visibilityMap = loadVisibilityMap()

		// The list order is the display order. For a pro user the pro features element is null and
		// filterNotNull drops it, so the list holds ten cards instead of eleven. With an empty
		// map, for example before any choice is saved, every card comes out checked.
		return listOf(
			ExpenseCardItem(
				"ai_insight_card",
				getString(R.string.card_title_ai_insight),
				getString(R.string.card_summary_ai_insight),
				visibilityMap["ai_insight_card"] ?: true
			),
			ExpenseCardItem(
				"spending_card",
				getString(R.string.card_title_spending),
				getString(R.string.card_summary_spending),
				visibilityMap["spending_card"] ?: true
			),
			ExpenseCardItem(
				"info_alerts_card",
				getString(R.string.card_title_info_alerts),
				getString(R.string.card_summary_info_alerts),
				visibilityMap["info_alerts_card"] ?: true
			),
			ExpenseCardItem(
				"calendar_card",
				getString(R.string.card_title_calendar),
				getString(R.string.card_summary_calendar),
				visibilityMap["calendar_card"] ?: true
			),
			ExpenseCardItem(
				"recent_transactions_card",
				getString(R.string.card_title_recent_transactions),
				getString(R.string.card_summary_recent_transactions),
				visibilityMap["recent_transactions_card"] ?: true
			),
			ExpenseCardItem(
				"account_card",
				getString(R.string.card_title_account),
				getString(R.string.card_summary_account),
				visibilityMap["account_card"] ?: true
			),
			ExpenseCardItem(
				"goals_card",
				getString(R.string.card_title_goals),
				getString(R.string.card_summary_goals),
				visibilityMap["goals_card"] ?: true
			),
			ExpenseCardItem(
				"monthly_report_card",
				getString(R.string.card_title_monthly_report),
				getString(R.string.card_summary_monthly_report),
				visibilityMap["monthly_report_card"] ?: true
			),
			// Show Pro Features card ONLY if the user does NOT have PRO
			if (!SubscriptionUtils.isProUser()) ExpenseCardItem(
				"pro_features_card",
				getString(R.string.card_title_pro_features),
				getString(R.string.card_summary_pro_features),
				visibilityMap["pro_features_card"] ?: true
			) else null,
			ExpenseCardItem(
				"daily_money_tips_card",
				getString(R.string.card_title_daily_money_tips),
				getString(R.string.card_summary_daily_money_tips),
				visibilityMap["daily_money_tips_card"] ?: true
			),
            ExpenseCardItem(
                "partner_offers_card",
                getString(R.string.card_title_partner_offers),
                getString(R.string.card_summary_partner_offers),
                visibilityMap["partner_offers_card"] ?: true
            ),
		).filterNotNull()
	}

	/**
	 * Reloads the stored map instead of keeping one in memory, so each change merges with the last
	 * saved state. A new code adds an entry and a known code overwrites its entry.
	 */
	override fun onCardChecked(cardCode: String, isVisible: Boolean) {
		orderChanged = true
		val visibilityMap = loadVisibilityMap().toMutableMap()
		visibilityMap[cardCode] = isVisible
		saveVisibilityMap(visibilityMap)
	}

	private fun loadVisibilityMap(): Map<String, Boolean> {
		val app = TimelyBillsApplication.s()
		// A null app or a missing stored value both give an empty map, which shows every card as
		// visible.
		val json = app?.getString(KEY_HOME_CARDS_2025_VISIBILITY, null)
		return if (json != null) {
			try {
				// Any parse exception falls back to an empty map, so unreadable stored data shows
				// every card as visible instead of crashing.
				Gson().fromJson(json, Map::class.java) as Map<String, Boolean>
			} catch (e: Exception) {
				emptyMap()
			}
		} else emptyMap()
	}

	private fun saveVisibilityMap(visibilityMap: Map<String, Boolean>) {
		val app = TimelyBillsApplication.s()
		val json = Gson().toJson(visibilityMap)
		// When the app is null nothing is written, and the change is lost on the next load.
		if (app != null) {
			app.edit()
				?.putString(KEY_HOME_CARDS_2025_VISIBILITY, json)
				?.apply()
		}
	}
	/**
	 * Always goes to the startup activity, whether or not anything changed. CLEAR_TOP with
	 * SINGLE_TOP reuses an existing instance of it in the task and removes the activities above
	 * it, instead of stacking a new copy.
	 */
	override fun onBackPressed() {
		val intent = Intent(this, AppStartupActivity::class.java)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
		startActivity(intent)
		finish()
	}
	/**
	 * Ends the trace started in onCreate.
	 */
	override fun onDestroy() {
		super.onDestroy()
		Tracer.getInstance().stopTrace()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				// The toolbar's up arrow follows the same path as the system back action.
				onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	companion object {
		const val KEY_HOME_CARDS_2025_VISIBILITY = "home_cards_2025_visibility"
	}
}
