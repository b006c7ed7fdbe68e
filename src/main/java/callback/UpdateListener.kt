package callback

/**
 * Told the notes the user saved in EditNotesDialog (the text as typed; the host trims it).
 */
interface UpdateListener {
    fun onEditNotes(notes: String)
}
