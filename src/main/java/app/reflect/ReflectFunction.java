/*
 * A callable declaration with function modifier flags such as infix, inline, operator and
 * external.
 */
package app.reflect;

import app.core.ReflectDeclaration;

public interface ReflectFunction extends ReflectCallable, ReflectDeclaration {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
