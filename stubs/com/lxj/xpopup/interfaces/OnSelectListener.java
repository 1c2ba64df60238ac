/*
 * Stand-in for XPopup (com.github.li-xiaojun:XPopup, not served by any registry here): called with the position and text of the
 * picked list row.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
