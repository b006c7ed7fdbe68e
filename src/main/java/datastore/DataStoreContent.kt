/*
 * Pairs a version code with an untyped, nullable payload in a value-compared data class.
 */
package datastore

data class DataStoreContent(
    val versionCode: Int,
    val data: Any?
)
