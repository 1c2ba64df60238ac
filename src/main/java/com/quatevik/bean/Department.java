/*
 * Models one node of a department tree, with its own staff list, its child departments and a
 * checked flag for selection. getDeparmentUserNum walks the whole tree below a node to give a head
 * count for display.
 */
package com.quatevik.bean;

import java.util.List;

/**
 * 岗位匹配 - 部门
 */
public class Department {
    private String id;
    private String name;
    private long companyId;
    private List<Department> children;
    private List<Staff> user;

    /**
     * 是否被选中 默认 false
     */
    private boolean isChecked = false;

    /**
     * 提供一个方法来获取此部门及其所有子部门的员工数量，用于展示
     *
     * @return 此部门及其所有子部门的员工数量
     */
    public int getDeparmentUserNum() {
        // Counts this node's staff first, then adds each child's full subtree count; a null staff
        // or child list adds nothing. For example, 2 staff here, a child with 3 staff and a
        // grandchild with 1 give 6.
        int deparmentUserNum = 0;
        List<Staff> staffList = getUser();
        if (staffList != null) {
            deparmentUserNum += staffList.size();
        }
        List<Department> persons = getChildren();
        if (persons != null) {
            // The recursion assumes the children form a tree; a department that appears among its
            // own descendants would recurse without end.
            for (Department p : persons) {
                deparmentUserNum += p.getDeparmentUserNum();
            }
        }
        return deparmentUserNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<Department> getChildren() {
        return children;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Staff> getUser() {
        return user;
    }

    public void setChildren(List<Department> children) {
        this.children = children;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(List<Staff> user) {
        this.user = user;
    }
}
