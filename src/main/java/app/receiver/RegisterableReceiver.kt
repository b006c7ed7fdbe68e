/*
 * Registers the receiver as non-exported and records that in an atomic flag, so unregister reaches
 * the platform only once per registration.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean

abstract class RegisterableReceiver : BroadcastReceiver() {

    companion object {
        const val RECEIVER_NOT_EXPORTED = 4
    }

    private val registered = AtomicBoolean(false)

    fun register(context: Context, filter: IntentFilter): Intent? {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(this, filter, RECEIVER_NOT_EXPORTED)
        else
            context.registerReceiver(this, filter, RECEIVER_NOT_EXPORTED)
        registered.set(true)
        return intent
    }

    fun unregister(context: Context) {
        // Only the call that flips the flag from true to false unregisters; repeated calls, or
        // calls made before register, do nothing.
        if (registered.compareAndSet(true, false))
            context.unregisterReceiver(this)
    }
}
