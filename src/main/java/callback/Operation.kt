package callback

/**
 * An action to run later, such as after a dialog has closed.
 */
fun interface Operation {
    operator fun invoke()
}
