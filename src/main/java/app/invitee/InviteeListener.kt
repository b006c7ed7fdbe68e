package app.invitee

/**
 * Events from the invitee rows of InviteeAdapter.
 */
interface InviteeListener {
    /** The text of the typing row changed; null when the field has no text. */
    fun onInputChanged(emailId: String?)

    /** The cancel icon of the row at this position was tapped. */
    fun onInviteeClicked(position: Int)

    /** A valid address was typed and added from the typing row. */
    fun onEmailSubmitted(emailId: String)
}
