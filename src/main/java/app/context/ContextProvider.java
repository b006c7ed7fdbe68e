package app.context;

import A7.i_2;

/**
 * Interface to provide a context
 */
public interface ContextProvider {
    
    /**
     * Get the context
     * @return The context
     */
    i_2 getContext();
}
