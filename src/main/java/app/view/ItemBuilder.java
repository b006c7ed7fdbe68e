/*
 * Builds a raw List of items from a view, an item context, a layout state and item options.
 */
package app.view;

import android.view.View;

import java.util.List;

import layout.LayoutState;
import ui.ItemContext;
import app.item.ItemOptions;

public interface ItemBuilder {

    List buildItems(View view, ItemContext itemContext, LayoutState layoutState, ItemOptions itemOptions);
}
