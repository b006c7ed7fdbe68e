package sms

/**
 * One SMS read from the device inbox: its provider row id, sender address, text and time received
 * (milliseconds).
 */
data class SmsData(
    val id: String,
    val sender: String,
    val messageBody: String,
    val timestamp: Long
)
