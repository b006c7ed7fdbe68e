/*
 * Holds a POSIX time in milliseconds and the time since the last NTP sync, which may be null.
 */
package app.bradafen

data class BradaFen(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
)
