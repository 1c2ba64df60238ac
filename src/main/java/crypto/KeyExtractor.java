package crypto;

import d1.f;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

class KeyExtractor {
    /**
     * Key values pass through as they are, raw bytes become a SecretKeySpec, and anything else,
     * null included, throws.
     */
    static Key toKey(f key) {
        if (key.a() instanceof Key) {
            return (Key) key.a();
        }

        if (key.a() instanceof byte[]) {
            return new SecretKeySpec((byte[]) key.a(), "ENC");
        }

        throw new IllegalArgumentException("unknown generic key type");
    }
}
