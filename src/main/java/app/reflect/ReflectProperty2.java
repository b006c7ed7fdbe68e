/*
 * A property read with two receivers through get, whose getter is also a two-argument function.
 */
package app.reflect;

import app.function.Function2;

public interface ReflectProperty2 extends ReflectProperty, Function2 {

    Object get(Object obj, Object second);

    ReflectProperty2Getter getGetter();

    public interface ReflectProperty2Getter extends ReflectPropertyAccessor, Function2 {
    }
}
