package com.ixvoro.oasis.util.tree;

/**
 * Called by {@link TreeNode#traverse(Visitor)} for every node of a tree.
 */
public interface Visitor {

    /**
     * @param node the visited {@link TreeNode}
     * @return true to go on into the node's children, false to skip them
     */
    boolean visit(Object node);
}
