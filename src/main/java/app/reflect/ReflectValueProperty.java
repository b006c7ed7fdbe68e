/*
 * A property read with no receiver through get(), also usable as an Operation.
 */
package app.reflect;

import app.function.Operation;

public interface ReflectValueProperty extends ReflectProperty, Operation {
    Object get();
}
