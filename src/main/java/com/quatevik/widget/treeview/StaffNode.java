/*
 * Holds a person row's name, id and checked flag. Its layout id, item_file, is the adapter's view
 * type and binder key, and it is kept apart from the department rows' item_dir so the two kinds
 * get different binders.
 */
package com.quatevik.widget.treeview;

import com.quatevik.R;

/**
 * Content of a staff (person) row: name, user id and checked state. Shown by FileNodeBinder.
 */
public class StaffNode implements LayoutItemType {
    public String name;
    public String id;
    /**
     * Public and mutable; isChecked returns this same field.
     */
    public boolean checked;

    public StaffNode(String name, String id, boolean checked) {
        this.name = name;
        this.id = id;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }
}
