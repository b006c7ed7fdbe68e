/*
 * Unchecked exception that only hands its message to RuntimeException.
 */
package app.errors

class AppException(message: String) : RuntimeException(message)
