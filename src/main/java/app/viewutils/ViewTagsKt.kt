/*
 * Keeps a ViewState in a view tag, creating it on first access, and resets it across a view tree;
 * setFlagTag stores a Boolean under a separate tag key.
 */
package app.viewutils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.descendants

private val stateTagKey = ViewTagIds.STATE

private val flagTagKey = ViewTagIds.FLAG

/**
 * allViews includes this view itself, while resetChildren uses descendants and leaves the group's
 * own state untouched.
 */
fun View.resetDescendants() {
    allViews.forEach {
        it.getOrCreateState().reset()
    }
}

fun ViewGroup.resetChildren() {
    descendants.forEach {
        it.getOrCreateState().reset()
    }
}

/**
 * Creates and stores a ViewState on the first call, so later calls on that view return the same
 * object.
 */
private fun View.getOrCreateState() =
    (getTag(stateTagKey) as ViewState?) ?: ViewState().also { setTag(stateTagKey, it) }

fun View.setFlagTag(enable: Boolean) {
    setTag(flagTagKey, enable)
}
