package com.ixvoro.oasis.util.tree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds trees of {@link TreeNode} from flat node lists and marks their nodes.
 */
public class TreeUtil {

    /**
     * Builds the tree below the node whose key is rootKey. Each node becomes a child of the node
     * whose key is its parentKey; children keep the order of the list. A key met again later in
     * the list (the callers append the root to a list that already holds it) is skipped. Nodes
     * whose parent is not in the list are left out.
     *
     * @param unused not read; the callers pass null
     * @return the root node, or null when no node has rootKey
     */
    public static TreeNode buildTreeFromFlatTreeNodeList(String rootKey, List<FlatTreeNode> flatTreeNodes,
            Object unused) {
        Map<String, TreeNode> nodes = new LinkedHashMap<String, TreeNode>();
        for (FlatTreeNode flat : flatTreeNodes) {
            if (!nodes.containsKey(flat.getKey())) {
                nodes.put(flat.getKey(),
                        new TreeNode(flat.getKey(), flat.getLabel(), flat.getParentKey(), flat.getData()));
            }
        }
        TreeNode root = nodes.get(rootKey);
        if (root == null) {
            return null;
        }
        for (TreeNode node : nodes.values()) {
            if (node == root) {
                continue;
            }
            TreeNode parent = nodes.get(node.getParentKey());
            if (parent != null) {
                parent.addChild(node);
            }
        }
        return root;
    }

    /**
     * Sets the checkbox state of every node: CHECKED when its key is in checkedKeys, else
     * PARTLY_CHECKED when a descendant's key is, else UNCHECKED.
     */
    public static void markCheckedNode(TreeNode root, List<String> checkedKeys) {
        mark(root, new HashSet<String>(checkedKeys));
    }

    private static boolean mark(TreeNode node, Set<String> checkedKeys) {
        boolean descendantChecked = false;
        if (node.getChildren() != null) {
            for (TreeNode child : node.getChildren()) {
                if (mark(child, checkedKeys)) {
                    descendantChecked = true;
                }
            }
        }
        if (checkedKeys.contains(node.getKey())) {
            node.setCheckboxState(TreeNode.CHECKED);
        } else if (descendantChecked) {
            node.setCheckboxState(TreeNode.PARTLY_CHECKED);
        } else {
            node.setCheckboxState(TreeNode.UNCHECKED);
        }
        return node.getCheckboxState() != TreeNode.UNCHECKED;
    }

    /**
     * Marks the nodes whose keys are in invisibleKeys as not visible.
     */
    public static void markInVisibleNode(TreeNode root, final List<String> invisibleKeys) {
        final Set<String> keys = new HashSet<String>(invisibleKeys);
        root.traverse(new Visitor() {
            public boolean visit(Object node) {
                TreeNode treeNode = (TreeNode) node;
                if (keys.contains(treeNode.getKey())) {
                    treeNode.setVisible(false);
                }
                return true;
            }
        });
    }

    /**
     * @return true when a node below the given one (not the node itself) is CHECKED
     */
    public static boolean isNodeHasDescendantChecked(TreeNode node) {
        if (node.getChildren() == null) {
            return false;
        }
        for (TreeNode child : node.getChildren()) {
            if (child.getCheckboxState() == TreeNode.CHECKED || isNodeHasDescendantChecked(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A checked node stands for its whole subtree (as in OpOrganizationServiceImpl, where a new
     * organisation role is given to every role group holding one of its ancestor roles), so the
     * result is checkedKeys followed by the keys of all descendants of checked nodes, each key
     * once.
     */
    public static List<String> redefineCheckedNodeKeys(TreeNode root, List<String> checkedKeys) {
        Set<String> result = new LinkedHashSet<String>(checkedKeys);
        addCheckedSubtreeKeys(root, false, new HashSet<String>(checkedKeys), result);
        return new ArrayList<String>(result);
    }

    private static void addCheckedSubtreeKeys(TreeNode node, boolean ancestorChecked, Set<String> checkedKeys,
            Set<String> result) {
        boolean checked = ancestorChecked || checkedKeys.contains(node.getKey());
        if (checked) {
            result.add(node.getKey());
        }
        if (node.getChildren() != null) {
            for (TreeNode child : node.getChildren()) {
                addCheckedSubtreeKeys(child, checked, checkedKeys, result);
            }
        }
    }
}
