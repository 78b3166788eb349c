package com.ixvoro.oasis.util.tree;

/**
 * One node of a tree given as a flat list: its key and the key of its parent.
 */
public class FlatTreeNode {

    private String key;
    private String label;
    private String parentKey;
    private Object data;

    public FlatTreeNode(String key, String label, String parentKey, Object data) {
        this.key = key;
        this.label = label;
        this.parentKey = parentKey;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getParentKey() {
        return parentKey;
    }

    public Object getData() {
        return data;
    }
}
