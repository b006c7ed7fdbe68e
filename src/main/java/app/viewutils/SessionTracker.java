/*
 * Keeps a raw list of sessions; release acts only when entries exist.
 */
package app.viewutils;

import android.support.v4.media.session.b_2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class SessionTracker {

    private final ArrayList sessions = new ArrayList();

    public SessionTracker() {}

    public final void release() {
        // getLastIndex is size minus one, so an empty list gives -1 and skips the branch; three
        // entries give 2.
        int lastIndex = CollectionsKt.getLastIndex(this.sessions);
        // Fails whenever the list is not empty.
        if (-1 < lastIndex) {
            b_2.a(this.sessions.get(lastIndex));
            throw null;
        }
    }
}
