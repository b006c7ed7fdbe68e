/*
 * Runnable meant to be scheduled after a delay to enforce a timeout on a pending Future. When it
 * runs, it cancels the future if it is still unfinished, logs a warning and then runs the optional
 * fallback.
 */
package billing2;

import com.google.android.gms.internal.play_billing.zzc;

import java.util.concurrent.Future;

public final class
TimeoutTask
        implements Runnable {
  public final Future future;
  public final Runnable fallback;

  public TimeoutTask(final Future future, final Runnable fallback) {
    this.future = future;
    this.fallback = fallback;
  }

  @Override
  public final void run() {
    final Future future = this.future;
    final Runnable fallback = this.fallback;
    // If the task already finished or was cancelled, nothing happens and the fallback is skipped,
    // so the fallback runs at most once per task.
    if (!future.isDone() && !future.isCancelled()) {
      future.cancel(true);
      zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
      if (fallback != null) {
        fallback.run();
      }
    }
  }
}
