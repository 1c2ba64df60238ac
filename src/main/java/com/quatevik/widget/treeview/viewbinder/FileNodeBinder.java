/*
 * Binds staff rows of the tree view, each with a name and a checkbox. Every bind attaches a click
 * listener that writes the checkbox state back onto the StaffNode, records it by adapter position,
 * and posts a MultipleSelectedUserEvent carrying the user and that state. The StaffNode's checked
 * field is what the next bind reads.
 */
package com.quatevik.widget.treeview.viewbinder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.library.utils.EventBusUtils;
import com.quatevik.R;
import com.quatevik.event.MultipleSelectedUserEvent;
import com.quatevik.ui.personwork.bean.NextExeUser;
import com.quatevik.widget.treeview.StaffNode;
import com.quatevik.widget.treeview.TreeNode;
import com.quatevik.widget.treeview.TreeViewBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds staff nodes, tracking the checked state on each node so reused holders do not show
 * a stale tick.
 */
public class FileNodeBinder extends TreeViewBinder<FileNodeBinder.ViewHolder> {
    private boolean checkable;
    /**
     * Maps adapter position to the last known checked state; a bind adds only true entries, while
     * clicks record both true and false.
     */
    private Map<Integer, Boolean> selectedStates = new HashMap<>();
    public FileNodeBinder(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void bindViewHolder(final FileNodeBinder.ViewHolder holder, final int position, final  TreeNode treeNode) {
       final StaffNode entity = (StaffNode) treeNode.getContent();
        holder.nameText.setText(entity.name);
        if (entity.checked){
            getCheckBox(holder).setChecked(entity.checked);
            selectedStates.put(position,entity.checked);
        }
        // A new listener on each bind captures this row's position and entity, so a recycled
        // holder's checkbox reports for its current node.
        getCheckBox(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String.format("============%s=======%s=========",position,getCheckBox(holder).isChecked());
                // For a CheckBox, isChecked inside onClick already returns the toggled value, so
                // the map, the node and the event all get the new state.
                selectedStates.put(position,getCheckBox(holder).isChecked());
                entity.checked = getCheckBox(holder).isChecked();
                EventBusUtils.post(new MultipleSelectedUserEvent(new NextExeUser(entity.id,entity.name,"",getCheckBox(holder).isChecked()),getCheckBox(holder).isChecked()));
                String.format("============%s================", entity.name);
            }
        });
        // The node's own checked state is used; this always overwrites any state left on a reused
        // holder.
        if (entity.checked) {
            getCheckBox(holder).setChecked(true);
        } else {
            getCheckBox(holder).setChecked(false);
        }

    }

    @Override
    public FileNodeBinder.ViewHolder createViewHolder(View view) {
        return new FileNodeBinder.ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
       return R.layout.item_file;
    }

    /**
     * Inner non-static class, so each holder keeps a reference to the FileNodeBinder that created
     * it.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {

        public TextView nameText;
        private CheckBox checkBox;

        public ViewHolder(View rootView) {
            super(rootView);
            this.nameText = (TextView) rootView.findViewById(R.id.name_text);
            this.checkBox = (CheckBox)rootView.findViewById(R.id.checkbox);
        }

    }
    /**
     * Static accessor for the holder's private checkBox, used by the bind and click code above.
     */
    static CheckBox getCheckBox(FileNodeBinder.ViewHolder holder) {
        return holder.checkBox;
    }
}
