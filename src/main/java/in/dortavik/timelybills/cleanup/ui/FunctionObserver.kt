/*
 * Adapts a Kotlin function to a LiveData Observer. Exposing the function through FunctionAdapter
 * lets two wrappers around the same function compare equal and hash alike.
 */
package `in`.dortavik.timelybills.cleanup.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to a function; equality follows the wrapped function
internal class FunctionObserver<Response>(

    private val function: (Response) -> Unit
) : Observer<Response>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function


    override fun onChanged(o: Response) {
        function(o)
    }


    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal. hashCode
     * uses the same delegate, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
