/*
 * Implements Clock with the system wall clock and with SystemClock.elapsedRealtime, which counts
 * from boot and keeps counting through deep sleep.
 */
package app.time2;

import android.os.SystemClock;

import app.bradafen.Clock;

public final class SystemTimeSource implements Clock {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
