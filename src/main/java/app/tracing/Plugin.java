/*
 * Plugin lifecycle: initialized with a Context, named, and stopped.
 */
package app.tracing;

import android.content.Context;

public interface Plugin {

    void initialize(Context context);

    String getName();

    void onStop();

}
