/*
 * Carries a list of id/name entries. Each entry has a checked flag that both constructors leave
 * false.
 */
package com.quatevik.ui.personwork.bean;

import java.util.List;

/**
 * Entries of one dictionary category (trouble categories, check periods, ...).
 */
public class DictionaryItemBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String id;
        private String name;
        private boolean checked;

        /**
         * Leaves id and name null; TroubleCategoryDialog shows a null name as empty text.
         */
        public ItemsBean() {
        }

        /**
         * checked is not a parameter, so a new entry always starts unchecked.
         */
        public ItemsBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
