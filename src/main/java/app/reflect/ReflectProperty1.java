/*
 * A property read from one receiver object, with access to its delegate and a getter that is
 * itself a function.
 */
package app.reflect;

import app.function.ItemCallback;

public interface ReflectProperty1 extends ReflectProperty, ItemCallback {
    Object get(Object obj);
    Object getDelegate(Object obj);
    ReflectProperty1Getter getGetter();


    public interface ReflectProperty1Getter extends ReflectPropertyAccessor, ItemCallback {
    }

}
