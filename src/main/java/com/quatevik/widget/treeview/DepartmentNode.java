/*
 * Holds a department row's name, id and checked flag. getLayoutId returns item_dir, which the tree
 * adapter uses both as the row's view type and to pick the binder with the same layout id, so it
 * must differ from the staff row's id.
 */
package com.quatevik.widget.treeview;

import com.quatevik.R;

/**
 * Content of a department row: its name, id and checked state. Shown by DirectoryNodeBinder.
 */
public class DepartmentNode implements LayoutItemType {
    public String name;
    public String id;
    /**
     * Public and mutable, so code can flip the row's state directly; isChecked reads this same
     * field.
     */
    public boolean checked;

    public DepartmentNode(String name, String id, boolean checked) {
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
        return R.layout.item_dir;
    }
}
