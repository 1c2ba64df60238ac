/*
 * Turns a Bouncy Castle GenericKey into a JCA Key. A Key representation is returned as it is, raw
 * bytes are wrapped in a SecretKeySpec, and any other representation throws.
 */
package crypto;

import org.bouncycastle.operator.GenericKey;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

class KeyExtractor {
    static Key toKey(GenericKey key) {
        if (key.getRepresentation() instanceof Key) {
            return (Key) key.getRepresentation();
        }

        if (key.getRepresentation() instanceof byte[]) {
            return new SecretKeySpec((byte[]) key.getRepresentation(), "ENC");
        }

        throw new IllegalArgumentException("unknown generic key type");
    }
}
