/*
 * Accepts Registration objects through a single register method.
 */
package app.startup;

import app.registry.Registration;

public interface ResultRegistrar {
    void register(Registration registration);
}
