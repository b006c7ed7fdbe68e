/*
 * Holds one coin's id, code, symbol, name and optional icon URL as a Serializable value.
 */
package `in`.dortavik.timelybills.model

import java.io.Serializable

data class CryptoCoinModel (
    val id: String,
    val coinCode: String,
    val symbol: String,
    val name: String,
    val iconUrl: String? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
