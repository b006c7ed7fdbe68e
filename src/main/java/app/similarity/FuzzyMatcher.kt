package app.similarity

import me.xdrop.fuzzywuzzy.FuzzySearch

/**
 * Fuzzy string comparison used when matching learned SMS keywords.
 */
object FuzzyMatcher {

    /**
     * Levenshtein-based similarity of the two strings, from 0 (nothing in common) to 100
     * (identical). Case is compared as given.
     */
    fun similarity(first: String, second: String): Int = FuzzySearch.ratio(first, second)
}
