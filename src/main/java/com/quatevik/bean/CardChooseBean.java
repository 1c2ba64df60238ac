/*
 * Wraps a single list of ItemChooseBean entries; the list stays null until setItems is called.
 */
package com.quatevik.bean;

import java.util.List;

public class CardChooseBean {
    private List<ItemChooseBean> items;

    public List<ItemChooseBean> getItems() {
        return items;
    }

    public void setItems(List<ItemChooseBean> items) {
        this.items = items;
    }

}
