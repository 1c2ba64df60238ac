/*
 * One-method callback that hands a removed FunctionItem to whoever listens for removals.
 */
package com.quatevik.ui.personwork.myapps;

import com.quatevik.ui.personwork.bean.FunctionItem;

/**
 * Told about a function that FunctionBlockAdapter has taken out of its list.
 */
public interface OnItemRemoveListener {
    void remove(FunctionItem item);
}
