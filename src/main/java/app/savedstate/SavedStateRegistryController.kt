/*
 * Binds a SavedStateRegistry to an owner's lifecycle. Attaching is allowed only while the
 * lifecycle is still INITIALIZED, and restoring only before STARTED. A restore without a prior
 * attach performs the attach itself. Saving hands the registry a bundle to write into, and the
 * registry itself is exposed for consumers.
 */
package app.savedstate

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateRegistryController private constructor(
    private val owner: SavedStateOwner,
) {
    private val savedStateRegistry = SavedStateRegistry()
    /**
     * This flag is set only by performAttach, so it records whether attachment happened.
     * performRestore relies on it to attach at most once itself.
     */
    private var isRestored = false

    fun performAttach() {
        val lifecycle = owner.lifecycle
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifecycle.a(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        isRestored = true
    }

    fun performRestore(savedState: Bundle?) {
        // Attach lazily when restore is requested before an explicit attach
        if (!isRestored) {
            // The lazy attach goes through the same INITIALIZED check. A restore first reached
            // once the lifecycle is CREATED therefore fails unless attach already ran.
            performAttach()
        }

        val lifecycle = owner.lifecycle
        // CREATED passes this check, while STARTED and later states throw IllegalStateException.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }

        savedStateRegistry.f(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateRegistry.g(outBundle)
    }

    fun getSavedStateRegistry(): SavedStateRegistry {
        return savedStateRegistry
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner) = SavedStateRegistryController(owner)
    }
}
