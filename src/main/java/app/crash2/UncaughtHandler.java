/*
 * Acts as a coroutine exception handler, registered under CoroutineExceptionHandler.Key. Below
 * Android API 28 it looks up Thread's public static getUncaughtExceptionPreHandler by reflection
 * and caches the lookup in _preHandler. It then calls that method and passes the exception, with
 * the current thread, to the handler it returns. On API 28 and above, or when no pre-handler is
 * found, nothing is done with the exception here.
 */
package app.crash2;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UncaughtHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    // Holds `this` until the reflective lookup has run, then the found method or null.
    private volatile Object _preHandler;

    public UncaughtHandler() {
        super(CoroutineExceptionHandler.Key);
        // Storing this marks the lookup as not yet done, because null is a valid cached outcome
        // meaning no method.
        this._preHandler = this;
    }

    /**
     * Returns the cached outcome once a lookup has run. A missing method, one that is not both
     * public and static, or any throwable during the lookup caches null.
     */
    private final Method findUncaughtPreHandler() {
        Object obj = this._preHandler;
        if (obj != this) {
            return (Method) obj;
        }
        Method method = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable unused) {
        }
        this._preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        Object invoke;
        Method findUncaughtPreHandler;
        if (Build.VERSION.SDK_INT < 28) {
            findUncaughtPreHandler = findUncaughtPreHandler();
            if (findUncaughtPreHandler != null) {
                try {
                    // The method is static, so the receiver is null. An access failure, or an
                    // exception thrown inside the method, is rethrown wrapped in a
                    // RuntimeException.
                    invoke = findUncaughtPreHandler.invoke(null, new Object[0]);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            } else {
                invoke = null;
            }
            // A returned object that is not an UncaughtExceptionHandler, including null, is
            // treated as no handler.
            if (!(invoke instanceof Thread.UncaughtExceptionHandler)) {
                invoke = null;
            }
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) invoke;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
