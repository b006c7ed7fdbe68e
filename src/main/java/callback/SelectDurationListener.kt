package callback

/**
 * Told which duration was picked: the index into the selectDuration labels.
 */
interface SelectDurationListener {
    fun onItemSelect(durationType: Int)
}
