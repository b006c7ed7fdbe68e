/*
 * Names four category-mapping scopes, each with a fixed integer code from 0 to 3.
 */
package `in`.dortavik.timelybills.model

enum class CategoryMappingRequestType(val code: Int) {
    PAST_AND_ALL_FUTURE(0),
    THIS_ONLY(1),
    THIS_AND_ALL_FUTURE(2),
    ALL_FUTURE(3)
}
