/*
 * Models a three-level expandable list for the chad node adapter, with MyNewsSettingItem at the
 * top, ChildBean beneath it and ChildBeanX at the bottom. Each level extends BaseExpandNode and
 * carries the same id, code, name, parent, sort, type, remark, tag and two flag properties. Each
 * level also keeps two separate child collections: a typed child list reached through getChild and
 * setChild, and an untyped childNode list that the adapter reads through getChildNode. The two are
 * not linked, so setting child leaves getChildNode unchanged. childNode grows only through
 * addChildNode, so a caller must copy entries across for them to appear in the expandable tree.
 */
package com.quatevik.ui.personwork.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyNewsSettingItem extends BaseExpandNode {
    private int id;
    private String msgCode;
    private String msgName;
    private int parentId;
    private int sort;
    private int msgType;
    private String remark;
    private String tag;
    private boolean actStatus;
    private boolean enabled;
    /**
     * Typed children of this item, read and written only through getChild and setChild and never
     * consulted by getChildNode.
     */
    private List<ChildBean> child;
    /**
     * Children the adapter sees; it stays null until the first non-null addChildNode call, so an
     * item never given a node returns null from getChildNode.
     */
    private List<BaseNode> childNode;

    /**
     * Appends a node to childNode, creating the list lazily when the first non-null node arrives.
     * A null argument returns early and leaves childNode untouched, so an item that only ever
     * receives nulls still reports null. Duplicates are not checked, so adding the same node twice
     * stores it twice.
     */
    public void addChildNode(BaseNode baseNode) {
        if (baseNode == null) {
            return;
        }
        if (childNode == null) {
            childNode = new ArrayList<>();
        }
        childNode.add(baseNode);
    }

    /**
     * Returns the live childNode list rather than a copy, so changes made to it elsewhere change
     * this item's children; the result is null before any node is added.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public int getId() {
        return id;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgName() {
        return msgName;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSort() {
        return sort;
    }

    public String getRemark() {
        return remark;
    }

    public String getTag() {
        return tag;
    }

    public boolean isActStatus() {
        return actStatus;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setActStatus(boolean actStatus) {
        this.actStatus = actStatus;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * Middle level of the tree; it mirrors the top level field for field, but its typed child list
     * holds ChildBeanX entries.
     */
    public static class ChildBean extends BaseExpandNode {
        private int id;
        private String msgCode;
        private String msgName;
        private int parentId;
        private int sort;
        private int msgType;
        private String remark;
        private String tag;
        private boolean actStatus;
        private boolean enabled;
        /**
         * Typed third-level entries, kept apart from childNode just as on the top level.
         */
        private List<ChildBeanX> child;
        private List<BaseNode> childNode;

        public void addChildNode(BaseNode baseNode) {
            if (baseNode == null) {
                return;
            }
            // Same lazy creation as the top level: the list exists only after a non-null node
            // arrives, and null input returns early.
            if (childNode == null) {
                childNode = new ArrayList<>();
            }
            childNode.add(baseNode);
        }

        /**
         * Hands out the list itself, so once it exists it can also be changed outside
         * addChildNode.
         */
        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return childNode;
        }

        public int getId() {
            return id;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public String getMsgName() {
            return msgName;
        }

        public int getParentId() {
            return parentId;
        }

        public int getSort() {
            return sort;
        }

        public String getRemark() {
            return remark;
        }

        public String getTag() {
            return tag;
        }

        public boolean isActStatus() {
            return actStatus;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }
        public int getMsgType() {
            return msgType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setActStatus(boolean actStatus) {
            this.actStatus = actStatus;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setChild(List<ChildBeanX> child) {
            this.child = child;
        }

        /**
         * Bottom level of the tree, with no typed child list. It still accepts adapter children
         * through addChildNode, so nothing in this class stops the tree from going deeper than
         * three levels.
         */
        public static class ChildBeanX extends BaseExpandNode {
            private int id;
            private String msgCode;
            private String msgName;
            private int parentId;
            private int sort;
            private int msgType;
            private String remark;
            private String tag;
            private boolean actStatus;
            private boolean enabled;
            private List<BaseNode> childNode;

            public void addChildNode(BaseNode baseNode) {
                if (baseNode == null) {
                    return;
                }
                // Created lazily as on the upper levels; until then getChildNode returns null and
                // this leaf has no expandable children.
                if (childNode == null) {
                    childNode = new ArrayList<>();
                }
                childNode.add(baseNode);
            }

            @Nullable
            @Override
            public List<BaseNode> getChildNode() {
                return childNode;
            }

            public int getId() {
                return id;
            }

            public String getMsgCode() {
                return msgCode;
            }

            public String getMsgName() {
                return msgName;
            }

            public int getParentId() {
                return parentId;
            }

            public int getSort() {
                return sort;
            }

            public String getRemark() {
                return remark;
            }

            public String getTag() {
                return tag;
            }

            public boolean isActStatus() {
                return actStatus;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public int getMsgType() {
                return msgType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMsgCode(String msgCode) {
                this.msgCode = msgCode;
            }

            public void setMsgName(String msgName) {
                this.msgName = msgName;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }
            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setActStatus(boolean actStatus) {
                this.actStatus = actStatus;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }
        }
    }
}
