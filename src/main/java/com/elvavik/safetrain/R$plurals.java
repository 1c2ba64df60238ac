/*
 * One int identifier for a plurals name, a compile-time constant in a non-instantiable class.
 */
package com.elvavik.safetrain;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131689472;

    private R$plurals() {
    }
}
