/*
 * Two distinct compile-time int constants, 2131558401 and 2131558402, in a non-instantiable final
 * class.
 */
package com.library;

public final class R$menu {

    public static final int example_menu = 2131558401;
    public static final int example_menu2 = 2131558402;

    private R$menu() {}
}
