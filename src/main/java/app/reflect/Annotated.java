/*
 * Anything that exposes a list of attached annotations.
 */
package app.reflect;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
