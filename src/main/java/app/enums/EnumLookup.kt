package app.enums

/**
 * The type under which an enum keeps the list of its entries (see [enumEntriesOf]).
 */
interface EnumLookup
