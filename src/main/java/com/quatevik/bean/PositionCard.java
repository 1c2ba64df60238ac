/*
 * Models one node in a tree of positions shown in a multi-type list: identity fields, a stored
 * total, a list of RiskChildrenBean entries and child PositionCard nodes. getItemType returns
 * typeId for the list adapter, and getDeparmentCardNum walks the tree to count risk entries across
 * the whole subtree.
 */
package com.quatevik.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PositionCard implements MultiItemEntity {
    /**
     * Item-type codes for this class; getItemType returns typeId, and nothing here checks that
     * typeId equals either of them.
     */
    public static final int CHILD = 1; //子项
    public static final int DEPART = 2; //部门

    /**
     * companyId is a string here, while Department and JobCardItem keep companyId as a long.
     */
    private String companyId;
    private String id;
    private String name;
    /**
     * total is a stored value; getDeparmentCardNum does not read it and can give a different
     * count.
     */
    private int total;
    private List<PositionCard.RiskChildrenBean> riskChildren;
    private List<PositionCard> children;

    /**
     * 使用 typeId 来做 item type 类型
     */
    private int typeId;

    @Override
    public int getItemType() {
        return typeId;
    }

    public List<PositionCard> getChildren() {
        return children;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RiskChildrenBean> getRiskChildren() {
        return riskChildren;
    }

    public int getTotal() {
        return total;
    }

    public void setChildren(List<PositionCard> children) {
        this.children = children;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRiskChildren(List<RiskChildrenBean> riskChildren) {
        this.riskChildren = riskChildren;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One leaf entry attached to a card; each entry in riskChildren adds 1 to getDeparmentCardNum.
     * Its fields are strings that stay null until set.
     */
    public static class RiskChildrenBean {
        private String companyId;
        private String departmentId;
        private String departmentName;
        private String id;
        private String positionName;

        public String getCompanyId() {
            return companyId;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getId() {
            return id;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }
    }

    /**
     * 提供一个方法来获取此部门及其所有子部门的岗位数量，用于展示
     *
     * @return 此部门及其所有子部门的岗位数量
     */
    public int getDeparmentCardNum() {
        // Counts this node's riskChildren first, then adds each child card's full subtree count;
        // null lists add nothing. For example, 2 risk entries here, a child with 1 and that
        // child's own child with 3 give 6.
        int deparmentPositionNum = 0;
        List<PositionCard.RiskChildrenBean> positionList = getRiskChildren();
        if (positionList != null) {
            deparmentPositionNum += positionList.size();
        }
        List<PositionCard> persons = getChildren();
        if (persons != null) {
            for (PositionCard p : persons) {
                // Like the other tree counts, this assumes no card appears among its own
                // descendants; otherwise the recursion would not end.
                deparmentPositionNum += p.getDeparmentCardNum();
            }
        }
        return deparmentPositionNum;
    }
}
