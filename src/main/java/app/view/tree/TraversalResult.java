/*
 * Three outcomes of visiting a node: go into all children, stop and return the node, or stop and
 * drop it.
 */
package app.view.tree;

public enum TraversalResult {
    TRAVERSE_ALL_CHILDREN,
    STOP_AND_RETURN_NODE,
    STOP_AND_DROP_NODE
}
