/*
 * Names a goal's progress state, each with a fixed integer code.
 */
package `in`.dortavik.timelybills.model

enum class GoalProgressStatusType(val code: Int) {
    DUE(0),
    ONTRACK(1),
    AHEAD(2),
    BEHIND(3),
}
