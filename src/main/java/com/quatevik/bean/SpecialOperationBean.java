/*
 * Holds a list of categories, each an ItemsBean with an id, a name and its own list of
 * ItemChooseBean operations, so the data forms a two-level tree. Every field starts as null until
 * a setter runs.
 */
package com.quatevik.bean;

import java.util.List;

/**
 * Special-operation categories (特种作业类别), each with its operations.
 */
public class SpecialOperationBean {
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
        /**
         * Each category's operations reuse ItemChooseBean and stay null when no list was set.
         */
        private List<ItemChooseBean> operations;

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

        public List<ItemChooseBean> getOperations() {
            return operations;
        }

        public void setOperations(List<ItemChooseBean> operations) {
            this.operations = operations;
        }
    }
}
