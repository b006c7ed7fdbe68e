/*
 * Wraps an enum's entries array in an EnumEntriesList exposed as EnumLookup.
 */
package app.enums

fun <T : Enum<T>> enumEntriesOf(entries: Array<T>): EnumLookup {
  return EnumEntriesList(entries)
}
