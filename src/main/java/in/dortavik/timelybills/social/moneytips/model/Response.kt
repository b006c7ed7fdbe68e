package `in`.dortavik.timelybills.social.moneytips.model

/**
 * State of a server call for the screens: loading, a result, or an error message.
 */
sealed class Response<out T>(val data: T? = null, val errorMessage: String? = null) {
    class Loading : Response<Nothing>()
    class Success<T>(data: T?) : Response<T>(data)
    class Error(errorMessage: String?) : Response<Nothing>(errorMessage = errorMessage)
}
