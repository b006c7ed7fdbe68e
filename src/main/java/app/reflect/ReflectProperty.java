/*
 * A callable with const and lateinit flags, whose accessors are functions through
 * ReflectPropertyAccessor.
 */
package app.reflect;

public interface ReflectProperty extends ReflectCallable {

    boolean isConst();

    boolean isLateinit();


    public interface ReflectPropertyAccessor extends ReflectFunction {
    }
}
