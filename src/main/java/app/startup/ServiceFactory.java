/*
 * Builds ViewCallbacks from a list adapter, a result callback, a click callback and the
 * Application instance.
 */
package app.startup;

import android.app.Application;

import app.view.tree.ViewCallbacks;
import provideradapter.ProviderListAdapter;
import events.ClickCallback;
import events.ResultCallback;

public interface ServiceFactory {
    ViewCallbacks create(ProviderListAdapter adapter, ResultCallback resultCallback, ClickCallback clickCallback, Application app);
}
