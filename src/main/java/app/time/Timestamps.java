package app.time;

import java.util.concurrent.TimeUnit;

/**
 * Converts epoch milliseconds into a Timestamp whose nano value is measured from a reference
 * Timestamp.
 */
public abstract class Timestamps {
   
   public static final Timestamp ofEpochMilli(long epochMilli) {
      final Timestamp epoch = new Timestamp();
      // Offset from a fresh reference Timestamp; negative when epochMilli is earlier than it.
      final long millis = epochMilli - epoch.getEpochMillis();
      // Shift the reference nano time by the distance in milliseconds from the reference.
      final long nanos = epoch.getNanos() + TimeUnit.MILLISECONDS.toNanos(millis);
      return new Timestamp(epochMilli, nanos);
   }
}
