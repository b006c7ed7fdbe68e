// Stand-in for ML Kit entity extraction, which no registry here serves: the shared
// registry that hands out one instance of each component class asked for.
package com.google.mlkit.common.sdkinternal;

import java.util.HashMap;
import java.util.Map;

public class MlKitContext {

    private static final MlKitContext INSTANCE = new MlKitContext();

    private final Map<Class<?>, Object> components = new HashMap<>();

    private MlKitContext() {
    }

    public static MlKitContext getInstance() {
        return INSTANCE;
    }

    /** Returns the one instance of the component, made with its no-argument constructor. */
    public synchronized <T> T get(Class<T> componentClass) {
        Object component = components.get(componentClass);
        if (component == null) {
            try {
                component = componentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No component " + componentClass.getName(), e);
            }
            components.put(componentClass, component);
        }
        return componentClass.cast(component);
    }
}
