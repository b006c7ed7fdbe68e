/*
 * A mutable holder pairing an email address with created and sent flags.
 */
package group

data class GroupEmailModel(
    var email: String,
    var isCreated: Boolean,
    var isSent: Boolean
) {

}
