/*
 * Describes a reflected callable that can be invoked with positional arguments or a map, and
 * reports its parameters, return type, visibility and modifier flags.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

public interface ReflectCallable extends Annotated {
    Object call(Object... args);
    Object callBy(Map map);
    List getParameters();
    ReflectType getReturnType();
    List getTypeParameters();
    Visibility getVisibility();
    boolean isAbstract();
    boolean isFinal();
    boolean isOpen();
    boolean isSuspend();
}
