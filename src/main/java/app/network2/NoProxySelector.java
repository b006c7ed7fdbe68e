/*
 * ProxySelector singleton that sends every URI straight to its destination with no proxy and
 * ignores connection failures.
 */
package app.network2;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import java.util.Collections;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    private NoProxySelector() {
    }

    @Override
    public List<Proxy> select(URI uri) {

        // A null URI is rejected with IllegalArgumentException rather than given a proxy list.
        if (uri != null) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        throw new IllegalArgumentException("uri must not be null");
    }

    @Override
    public void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {

    }
}
