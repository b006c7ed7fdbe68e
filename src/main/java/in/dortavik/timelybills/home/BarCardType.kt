/*
 * The two kinds of content a bar card on the home screen can show.
 */
package `in`.dortavik.timelybills.home

enum class BarCardType {
    TYPE_EXPENSE, TYPE_BILL
}
