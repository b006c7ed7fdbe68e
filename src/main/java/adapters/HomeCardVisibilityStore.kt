/*
 * Reads which home cards are shown from a JSON map saved in preferences. When that map is missing,
 * unreadable or the preferences are null, the built-in defaults are used, and in those defaults
 * every card is visible.
 */
package adapters

import com.google.gson.Gson
import `in`.dortavik.timelybills.application.TimelyBillsApplication

object HomeCardVisibilityStore {
    private fun defaultVisibility(): Map<String, Boolean> = mapOf(
        "ai_insight_card" to true,
        "spending_card" to true,
        "account_card" to true,
        "info_alerts_card" to true,
        "calendar_card" to true,
        "recent_transactions_card" to true,
        "goals_card" to true,
        "pro_features_card" to true,
        "daily_money_tips_card" to true,
        "partner_offers_card" to true
    )

    fun getVisibilityMap(): Map<String, Boolean> {
        val prefs = TimelyBillsApplication.getPreferences()
        val json = prefs?.getString("home_cards_2025_visibility", null)
        return if (json != null) {
            try {
                // When parsing fails, the result falls back to the defaults.
                Gson().fromJson(json, Map::class.java) as Map<String, Boolean>
            } catch (e: Exception) {
                defaultVisibility()
            }
        } else defaultVisibility()
    }

    /**
     * A card code missing from the map counts as visible.
     */
    fun isCardVisible(cardCode: String): Boolean =
        getVisibilityMap()[cardCode] ?: true
}
