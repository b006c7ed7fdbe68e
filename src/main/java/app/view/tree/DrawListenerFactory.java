/*
 * Builds a ViewTreeObserver draw listener from a list, a tree visitor and a traversal callback.
 */
package app.view.tree;

import app.view.traversal.TraversalCallback;
import app.view.traversal.TreeVisitor;

import android.view.ViewTreeObserver;

import java.util.List;

public interface DrawListenerFactory {
    ViewTreeObserver.OnDrawListener createDrawListener(List list, TreeVisitor treeVisitor, TraversalCallback traversalCallback);
}
