/*
 * Attaches a saved-state owner to a view as a tag under the ViewTreeTags.savedStateOwner key.
 */
package app.savedstate

import android.view.View

fun View.set(owner: SavedStateOwner) {
    setTag(ViewTreeTags.savedStateOwner, owner)
}
