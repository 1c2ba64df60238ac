/*
 * Binds department rows of the tree view and handles taps on their checkbox. bindViewHolder
 * resets, then sets, the arrow, icons, root styling and checkbox for each node, and attaches a new
 * CheckBoxClickListener that holds that node and holder. In checkable mode a tap stores the
 * checkbox state on the DepartmentNode, and the next bind reads it back. Otherwise a tap posts a
 * SelectDepartmentEvent and saves the department as recent through DbUtil.
 */
package com.quatevik.widget.treeview.viewbinder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.utils.DebouncedClickListener;
import com.library.utils.EventBusUtils;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.db.DbUtil;
import com.quatevik.event.SelectDepartmentEvent;
import com.quatevik.ui.personwork.bean.NextExeUser;
import com.quatevik.widget.treeview.DepartmentNode;
import com.quatevik.widget.treeview.TreeNode;
import com.quatevik.widget.treeview.TreeViewBinder;

public class DirectoryNodeBinder extends TreeViewBinder<DirectoryNodeBinder.ViewHolder> {
    /**
     * When true, a tap toggles a per-department checked flag; when false, a tap selects the
     * department.
     */
    private boolean checkable;
    /**
     * When true, the checkbox ends up GONE on every row, whatever the checkable mode sets.
     */
    private boolean arrowHidden;

    public DirectoryNodeBinder(boolean checkable) {
        this(checkable, false);
    }

    public DirectoryNodeBinder(boolean checkable, boolean arrowHidden) {
        this.checkable = checkable;
        this.arrowHidden = arrowHidden;
    }

    /**
     * Debounced handler bound to one node and holder; each bind replaces it with a new instance,
     * so a recycled holder acts on its current node.
     */
    private class CheckBoxClickListener extends DebouncedClickListener {
        final  TreeNode treeNode;
        final  ViewHolder holder;

        CheckBoxClickListener(TreeNode treeNode, ViewHolder holder) {
            this.treeNode = treeNode;
            this.holder = holder;
        }

        @Override
        public void click(View view) {
            // Copies the checkbox state into the DepartmentNode so the next bindViewHolder
            // restores it; the cast assumes the node's content is a DepartmentNode.
            if (DirectoryNodeBinder.this.checkable) {
                DepartmentNode department = (DepartmentNode) this.treeNode.getContent();
                department.checked = DirectoryNodeBinder.ViewHolder.getCheckBox(this.holder).isChecked();
                DirectoryNodeBinder.ViewHolder.getFolderIcon(this.holder).setSelected(DirectoryNodeBinder.ViewHolder.getCheckBox(this.holder).isChecked());
            } else {
                // Selection mode posts the department's id and name for subscribers, then stores a
                // NextExeUser built from them with an empty string and true.
                DirectoryNodeBinder.ViewHolder.getFolderIcon(this.holder).setSelected(DirectoryNodeBinder.ViewHolder.getCheckBox(this.holder).isChecked());
                EventBusUtils.post(new SelectDepartmentEvent(((DepartmentNode)this.treeNode.getContent()).getId(), ((DepartmentNode)this.treeNode.getContent()).getName()));
                String.format("============%s================", ((DepartmentNode)this.treeNode.getContent()).name);
                DbUtil.INSTANCE.saveRecentDepartment((new NextExeUser(((DepartmentNode)this.treeNode.getContent()).id, ((DepartmentNode)this.treeNode.getContent()).name, "", true)));
            }

        }
    }
    @Override
    public void bindViewHolder(DirectoryNodeBinder.ViewHolder holder, int position, final TreeNode node) {
        // Rotation and image are reset first because holders are reused; the final angle is 90 for
        // an expanded node and 0 for a collapsed one.
        ViewHolder.getExpandIcon(holder).setRotation(0.0F);
        ViewHolder.getExpandIcon(holder).setImageResource(R.mipmap.ic_tree_arrow);
        int rotate = node.isExpand() ? 90 : 0;
        ViewHolder.getExpandIcon(holder).setRotation(rotate);

        final DepartmentNode directory = (DepartmentNode) node.getContent();
        ViewHolder.getNameText(holder).setText(directory.name);
        // Leaves get the leaf icon and an INVISIBLE arrow, which still keeps its space in the row;
        // other nodes show the arrow and the folder icon.
        if (node.isLeaf()) {
            ViewHolder.getExpandIcon(holder).setVisibility(View.INVISIBLE);
            ViewHolder.getFolderIcon(holder).setImageResource(R.drawable.icon_tree_leaf);
        }else{
            ViewHolder.getExpandIcon(holder).setVisibility(View.VISIBLE);
            ViewHolder.getFolderIcon(holder).setImageResource(R.drawable.icon_tree_folder);
        }
        // Root rows show the marker instead of the folder icon, where GONE also drops the icon's
        // space. Both branches set the typeface, so a reused holder never keeps the previous row's
        // style.
        if (node.isRoot()) {
            ViewHolder.getRootMarker(holder).setVisibility(View.VISIBLE);
            ViewHolder.getFolderIcon(holder).setVisibility(View.GONE);
            ViewHolder.getNameText(holder).setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            ViewHolder.getRootMarker(holder).setVisibility(View.INVISIBLE);
            ViewHolder.getFolderIcon(holder).setVisibility(View.VISIBLE);
            ViewHolder.getNameText(holder).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL
            ));
        }
        if (arrowHidden) {
            ViewHolder.getCheckBox(holder).setVisibility(View.GONE);
        }
        // Checkable mode gives every row a dark, bold name. Only leaves can show a checkbox,
        // restored from the department's checked flag; branch rows hide it.
        if (checkable){
            ViewHolder.getCheckBox(holder).setVisibility(arrowHidden ? View.GONE : View.VISIBLE);
            ViewHolder.getNameText(holder).setTextColor(Color.parseColor("#222222"));
            ViewHolder.getNameText(holder).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (!node.isLeaf()){
                ViewHolder.getCheckBox(holder).setVisibility(View.GONE);
            }else{
                LogUtil.log("DirectoryNodeBinder",String.valueOf(directory.isChecked()));
                LogUtil.log("DirectoryNodeBinder",node.toString());
                ViewHolder.getCheckBox(holder).setChecked(directory.isChecked());
                ViewHolder.getFolderIcon(holder).setSelected(directory.isChecked());
            }
        }
        // Attached on every bind, including rows whose checkbox is hidden.
        ViewHolder.getCheckBox(holder).setOnClickListener(new CheckBoxClickListener(node, holder));
    }

    @Override
    public DirectoryNodeBinder.ViewHolder createViewHolder(View view) {
        return new DirectoryNodeBinder.ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }

    /**
     * Looks up the row's child views once per inflated row; the static getters let the outer
     * binder and the listener read the private fields.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView expandIcon;
        private ImageView folderIcon;
        private ImageView rootMarker;
        private TextView nameText;
        private CheckBox checkBox;
        public ImageView getExpandIcon() {
            return this.expandIcon;
        }

        public ViewHolder(View rootView) {
            super(rootView);
            this.expandIcon = (ImageView)rootView.findViewById(R.id.expand_icon);
            this.folderIcon = (ImageView)rootView.findViewById(R.id.folder_icon);
            this.rootMarker = (ImageView)rootView.findViewById(R.id.root_marker);
            this.nameText = (TextView)rootView.findViewById(R.id.name_text);
            this.checkBox = (CheckBox)rootView.findViewById(R.id.checkbox);
        }

        static CheckBox getCheckBox(DirectoryNodeBinder.ViewHolder holder) {
            return holder.checkBox;
        }
        static ImageView getExpandIcon(DirectoryNodeBinder.ViewHolder holder) {
            return holder.expandIcon;
        }
        static ImageView getRootMarker(DirectoryNodeBinder.ViewHolder holder) {
            return holder.rootMarker;
        }

        static ImageView getFolderIcon(DirectoryNodeBinder.ViewHolder holder) {
            return holder.folderIcon;
        }
        static TextView getNameText(DirectoryNodeBinder.ViewHolder holder) {
            return holder.nameText;
        }
    }
}
