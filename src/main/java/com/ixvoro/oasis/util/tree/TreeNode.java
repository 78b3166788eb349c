package com.ixvoro.oasis.util.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree shown by the Flex client. Every property has a setter because BlazeDS only
 * sends properties that have both a getter and a setter.
 * <p>
 * checkboxState: {@link #CHECKED} (0) = the node is checked, {@link #PARTLY_CHECKED} (1) = the
 * node is not checked but a descendant is, {@link #UNCHECKED} (2) = neither (the default).
 * <p>
 * children is null for a node that never had a child (a leaf); otherwise a mutable list.
 */
public class TreeNode implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int CHECKED = 0;
    public static final int PARTLY_CHECKED = 1;
    public static final int UNCHECKED = 2;

    private String key;
    private String label;
    private String parentKey;
    private Object data;
    private List<TreeNode> children;
    private int checkboxState = UNCHECKED;
    private boolean visible = true;

    public TreeNode() {
    }

    public TreeNode(String key, String label, String parentKey, Object data) {
        this.key = key;
        this.label = label;
        this.parentKey = parentKey;
        this.data = data;
    }

    public void addChild(TreeNode child) {
        if (children == null) {
            children = new ArrayList<TreeNode>();
        }
        children.add(child);
    }

    /**
     * Visits this node, then (when the visitor returns true) each child's subtree in order. The
     * children are read after the visit and iterated over a copy, so a visitor may remove
     * children of the node it visits.
     */
    public void traverse(Visitor visitor) {
        if (!visitor.visit(this) || children == null) {
            return;
        }
        for (TreeNode child : new ArrayList<TreeNode>(children)) {
            child.traverse(visitor);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    public int getCheckboxState() {
        return checkboxState;
    }

    public void setCheckboxState(int checkboxState) {
        this.checkboxState = checkboxState;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
