/*
 * String codes naming each kind of card on the home screen, from accounts and bills to ads and
 * money tips.
 */
package `in`.dortavik.timelybills.home

const val CODE_CARD_ACCOUNT = "CARD_ACCOUNT"
const val CODE_CARD_BILLS = "CARD_BILLS"
const val CODE_CARD_EXPENSE = "CARD_EXPENSE"
const val CODE_CARD_GOALS  = "CARD_GOALS"
const val CODE_CARD_BUDGET  = "CARD_BUDGET"
const val CODE_CARD_ALERTS  = "CARD_ALERTS"
const val CODE_CARD_ADS  = "CARD_ADS"
const val CODE_CARD_MONEY_TIPS  = "CARD_MONEY_TIPS"
