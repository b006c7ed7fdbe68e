@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enums

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
  AbstractList<T>(), EnumLookup,
  java.io.Serializable {

  override operator fun contains(element: T): Boolean {
    return containsElement(element)
  }

  override fun indexOf(element: T): Int = indexOfEnum(element)

  override val size get() = entries.size

  override operator fun get(index: Int): T {
    // An index outside 0 until size throws IndexOutOfBoundsException.
    AbstractList.checkElementIndex(index, entries.size)
    return entries[index]
  }

  /**
   * Membership is an ordinal lookup checked by identity. This needs the array to be in ordinal
   * order.
   */
  private fun containsElement(element: T): Boolean =
    entries.getOrNull(element.ordinal) === element

  /**
   * Returns the index of the specified [element] in this enum entries.
   *
   * @return the index of the specified [element], or -1 if this enum entries does not contain the element.
   */
  private fun indexOfEnum(element: T): Int {
    val ordinal = element.ordinal
    return if (entries.getOrNull(ordinal) === element) ordinal else -1
  }

  /**
   * Enum constants are unique, so the last index equals the first.
   */
  override fun lastIndexOf(element: T): Int = indexOf(element)
}
