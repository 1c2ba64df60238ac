/*
 * Stand-in for Bakumon's StatusLayoutManager (me.bakumon:statuslayoutmanager, not served by any
 * registry here): the clicks on the empty and error layouts.
 */
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
