/*
 * Builds a tree of content nodes that hold parent links, child lists and expand and lock flags.
 * addChild is the only method that sets parent links, and getHeight walks those links upward.
 * Expansion can be set per node or pushed down a whole subtree.
 */
package com.quatevik.widget.treeview

import com.quatevik.widget.treeview.LayoutItemType as TreeContent

class TreeNode<T : TreeContent>(var content: T) : Cloneable {

    var parent: TreeNode<*>? = null
    private var childList: MutableList<TreeNode<*>>? = ArrayList()
    private var isExpand = false
    private var isLocked = false

    /**
     * Cached depth; UNDEFINE means not yet computed.
     */
    private var height: Int = UNDEFINE

    fun getHeight(): Int {
        if (isRoot()) {
            height = 0
        } else if (height == UNDEFINE) {
            // Recurses upward and caches the result, so a grandchild of the root gets 0 + 1 + 1 =
            // 2, and later calls reuse the cached value.
            height = parent!!.getHeight() + 1
        }
        return height
    }

    fun isRoot(): Boolean {
        return parent == null
    }

    fun isLeaf(): Boolean {
        return childList == null || childList!!.isEmpty()
    }

    fun isExpand(): Boolean {
        return isExpand
    }

    fun toggle(): Boolean {
        isExpand = !isExpand
        return isExpand
    }


    fun lock(): TreeNode<T> {
        this.isLocked = true
        return this
    }

    fun isLocked(): Boolean {
        return this.isLocked
    }


    fun unlock(): TreeNode<T> {
        this.isLocked = false
        return this
    }


    fun addChild(node: TreeNode<*>): TreeNode<*> {
        if (childList == null) {
            childList = ArrayList()
        }
        childList!!.add(node)
        node.parent = this
        // Returns the parent rather than the added node, so sibling additions can be chained.
        return this
    }

    fun expand() {
        if (!isExpand) {
            isExpand = true
        }
    }

    fun collapse() {
        if (isExpand) {
            isExpand = false
        }
    }

    fun collapseAll() {
        collapse()
        if (childList != null && !childList!!.isEmpty()) {
            for (node in childList!!) {
                // Depth-first: this node collapses first, then each descendant in turn.
                node.collapseAll()
            }
        }
    }

    fun expandAll() {
        expand()
        if (childList != null && !childList!!.isEmpty()) {
            for (node in childList!!) {
                node.expandAll()
            }
        }
    }

    /**
     * 获取子节点集合
     */
    fun getChildList(): MutableList<TreeNode<*>>? {
        return childList
    }

    /**
     * 设置子节点，注意并不会更换childList，只是对childList的引用进行添加操作
     */
    fun setChildList(childList: List<TreeNode<*>>) {
        // Refills the existing list in place, so a reference obtained from getChildList sees the
        // new children, and addChild makes this node their parent.
        this.childList!!.clear()
        for (node in childList) {
            addChild(node)
        }
    }


    override fun toString(): String {
        return "{" +
                "content=" + content +
                ", parent=" + (if (parent == null) "null" else parent!!.content.toString()) +
                ", childList=" + (childList?.toString() ?: "null") +
                ", isExpand=" + isExpand +
                '}'.toString()
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): TreeNode<T> {
        // The copy shares the content object and keeps isExpand, but starts with no parent, an
        // empty child list, unlocked, and with its height uncomputed.
        var newNode = TreeNode<T>(content)
        newNode.isExpand = isExpand
        return newNode
    }

    companion object {
        private const val UNDEFINE = -1
    }
}
