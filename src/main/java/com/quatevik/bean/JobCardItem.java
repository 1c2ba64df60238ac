/*
 * Represents one position node in a tree shown in a multi-type list: an item type, identity
 * fields, child positions and a staff list. getItemType gives the list adapter the stored type,
 * and getDeparmentUserNum sums staff over the whole subtree for display.
 */
package com.quatevik.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 岗位匹配 - Item 内容
 */
public class JobCardItem  implements MultiItemEntity{
    /**
     * Item-type codes for this class; getItemType returns whatever the constructor or setItemType
     * stored, and nothing here checks that it is one of these two.
     */
    public static final int CHILD = 1; //子项
    public static final int DEPART = 2; //部门

    private int itemType;

    private String id;
    private String name;
    private long companyId;

    private List<JobCardItem> children;// 下一级岗位列表
    private List<Staff> user;//员工列表

    /**
     * There is no no-argument constructor, so code that creates one directly must supply an item
     * type.
     */
    public JobCardItem(int itemType){
        this.itemType = itemType;
    }

    public List<JobCardItem> getChildren() {
        return children;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public List<Staff> getUser() {
        return user;
    }

    public void setChildren(List<JobCardItem> children) {
        this.children = children;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setUser(List<Staff> user) {
        this.user = user;
    }

    /**
     * 提供一个方法来获取此职位及其所有子职位的员工数量，用于展示
     *
     * @return 此职位及其所有子职位的员工数量
     */
    public int getDeparmentUserNum() {
        // Same walk as Department's count: own staff first, then each child's subtree, skipping
        // null lists. A node with 1 staff and two children holding 2 and 4 gives 7.
        int deparmentUserNum = 0;
        List<Staff> staffList = getUser();
        if (staffList != null) {
            deparmentUserNum += staffList.size();
        }
        List<JobCardItem> persons = getChildren();
        if (persons != null) {
            for (JobCardItem p : persons) {
                deparmentUserNum += p.getDeparmentUserNum();
            }
        }
        return deparmentUserNum;
    }
}
