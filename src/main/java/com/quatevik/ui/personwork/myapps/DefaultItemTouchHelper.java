/*
 * Subclasses ItemTouchHelper without changes, passing the callback straight through.
 */
package com.quatevik.ui.personwork.myapps;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {

    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }

}
