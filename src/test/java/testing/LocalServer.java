package testing;

import org.junit.rules.ExternalResource;

import server.AppServer;

/** Starts the stand-in of the app's server (stubs/server) where the settings point, for one test. */
public class LocalServer extends ExternalResource {
    public AppServer server;

    @Override
    protected void before() throws Throwable {
        server = AppServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
