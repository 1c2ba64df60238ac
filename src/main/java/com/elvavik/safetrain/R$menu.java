/*
 * Two int identifiers, one per menu name, held as compile-time constants in a non-instantiable
 * class.
 */
package com.elvavik.safetrain;

public final class R$menu {
    public static final int example_menu = 2131558401;
    public static final int example_menu2 = 2131558402;

    private R$menu() {
    }
}
