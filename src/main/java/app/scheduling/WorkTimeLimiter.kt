/*
 * Stops a work item with a timeout reason once delayMillis (90 minutes by default) has passed
 * after startTimeout, unless cancelTimeout runs first for the same token. Pending runnables are
 * kept per token, and the map is only touched under the lock.
 */
package app.scheduling

import androidx.work.RunnableScheduler
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

import java.util.concurrent.TimeUnit

class WorkTimeLimiter @JvmOverloads constructor(
  private val runnableScheduler: RunnableScheduler,
  private val launcher: WorkLauncher,
  private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
  private val pendingRunnables = mutableMapOf<StartStopToken, Runnable>()
  private val lock = Any()

  fun cancelTimeout(token: StartStopToken) {
    // Removing the runnable under the lock before cancelling it means a second cancelTimeout for
    // the same token finds nothing and does nothing.
    val runnable = synchronized(lock) { pendingRunnables.remove(token) }
    if (runnable != null) {
      runnableScheduler.cancel(runnable)
    }
  }

  fun startTimeout(token: StartStopToken) {
    val runnable = Runnable {
      launcher.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT)
    }

    synchronized(lock) {
      pendingRunnables[token] = runnable
    }

    runnableScheduler.scheduleWithDelay(delayMillis, runnable)
  }
}
