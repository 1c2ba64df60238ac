/*
 * Binds a leaf row of the checkable tree view: it uses the file-row layout, shows the node
 * content's string form as the title, and gives the base class the checkbox id used for checking.
 */
package com.quatevik.widget.multipletreeview;

import android.view.View;
import android.widget.TextView;

import com.quatevik.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class ThirdLevelNodeViewBinder extends CheckableNodeViewBinder {
    TextView titleView;

    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.name_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }

    @Override
    public void bindView(TreeNode certConfig) {
        titleView.setText(certConfig.getContent().toString());
    }


    @Override
    public int getCheckableViewId() {
        return R.id.checkbox;
    }

}
