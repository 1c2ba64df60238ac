/*
 * Keeps a single JcaJceHelper, set once through the package-private constructor and never
 * replaced.
 */
package crypto;

import org.bouncycastle.jcajce.util.JcaJceHelper;

/**
 * Holds the JCA helper that the key wrappers of this package get their cipher objects from.
 */
class ContentCipher {
    private final JcaJceHelper helper;

    ContentCipher(JcaJceHelper helper) {
        this.helper = helper;
    }
}
