/*
 * Stand-in for me.texy TreeView (me.texy.treeview:treeview_lib, not served by any registry here):
 * a node of the tree, holding its content (value), its children and whether it is expanded.
 */
package me.texy.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private Object value;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    public Object getContent() {
        return value;
    }

    public void setContent(Object value) {
        this.value = value;
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** 0 for a root, one more for each parent above. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
