package app.context;

import kotlin.coroutines.CoroutineContext;

/**
 * Interface to provide a context
 */
public interface ContextProvider {
    
    /**
     * Get the context
     * @return The context
     */
    CoroutineContext getContext();
}
