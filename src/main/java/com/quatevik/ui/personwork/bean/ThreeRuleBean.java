/*
 * Groups three lists of category entries under management, manual and responsibility headings,
 * each entry being a ResponsibilityListBean. Only the entry type is Parcelable, so single entries
 * or lists of them can travel through a Parcel, for example as Intent extras, while the outer
 * holder cannot. Entries round-trip through writeToParcel and the Parcel constructor, which must
 * read fields back in exactly the order they are written.
 */
package com.quatevik.ui.personwork.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ThreeRuleBean {


    private List<ResponsibilityListBean> managementList;
    private List<ResponsibilityListBean> manualList;
    private List<ResponsibilityListBean> responsibilityList;

    public List<ResponsibilityListBean> getManagementList() {
        return managementList;
    }

    public List<ResponsibilityListBean> getManualList() {
        return manualList;
    }

    public List<ResponsibilityListBean> getResponsibilityList() {
        return responsibilityList;
    }

    public void setManagementList(List<ResponsibilityListBean> managementList) {
        this.managementList = managementList;
    }

    public void setManualList(List<ResponsibilityListBean> manualList) {
        this.manualList = manualList;
    }

    public void setResponsibilityList(List<ResponsibilityListBean> responsibilityList) {
        this.responsibilityList = responsibilityList;
    }

    /**
     * One category entry with string ids, a type code, a display position, a description and a
     * count; all eight fields are written to and restored from a Parcel.
     */
    public static class ResponsibilityListBean implements Parcelable {
        private String id;
        private String companyId;
        private String categoryName;
        private String parentId;
        private int categoryType;
        private int displayOrder;
        private String description;
        private int count;

        public String getCategoryName() {
            return categoryName;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public String getCompanyId() {
            return companyId;
        }

        public int getCount() {
            return count;
        }

        public String getDescription() {
            return description;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public int describeContents() {
            // Zero signals that the parcel carries no file descriptors, which holds because only
            // strings and ints are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes four strings, two ints, one string and one int, in that order. The Parcel
            // constructor reads the same sequence, so adding, removing or reordering a field here
            // needs the same change there, or every later field is read from the wrong slot.
            dest.writeString(this.id);
            dest.writeString(this.companyId);
            dest.writeString(this.categoryName);
            dest.writeString(this.parentId);
            dest.writeInt(this.categoryType);
            dest.writeInt(this.displayOrder);
            dest.writeString(this.description);
            dest.writeInt(this.count);
        }

        /**
         * Empty constructor for building entries field by field; the fields start as null strings
         * and zero ints.
         */
        public ResponsibilityListBean() {
        }

        /**
         * Restores an entry in the order writeToParcel used; null strings written there come back
         * as null.
         */
        protected ResponsibilityListBean(Parcel in) {
            this.id = in.readString();
            this.companyId = in.readString();
            this.categoryName = in.readString();
            this.parentId = in.readString();
            this.categoryType = in.readInt();
            this.displayOrder = in.readInt();
            this.description = in.readString();
            this.count = in.readInt();
        }

        /**
         * Factory Android uses to rebuild entries from a Parcel by delegating to the Parcel
         * constructor; newArray only allocates an array of nulls of the requested size.
         */
        public static final Parcelable.Creator<ResponsibilityListBean> CREATOR = new Parcelable.Creator<ResponsibilityListBean>() {
            @Override
            public ResponsibilityListBean createFromParcel(Parcel source) {
                return new ResponsibilityListBean(source);
            }

            @Override
            public ResponsibilityListBean[] newArray(int size) {
                return new ResponsibilityListBean[size];
            }
        };
    }
}
