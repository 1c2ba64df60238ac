package com.quatevik.widget.multipletreeview;

import android.widget.TextView;

import checkabletree.CertConfig;

import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * Binder for the deepest level; it shows only the title, with no arrow or expand animation.
 */
public class ThirdLevelNodeViewBinder extends CheckableNodeViewBinder {
    TextView titleView;

    @Override
    public void a(CertConfig certConfig) {
        titleView.setText(certConfig.getContent().toString());
    }


    @Override
    public int d() {
        return 2131296514;
    }

}
