/*
 * A one-method interface, so a lambda can supply the CMS byte-array content when the recipient
 * entry asks for it.
 */
package app.cipher;

import org.bouncycastle.cms.CMSProcessableByteArray;

/**
 * Where a recipient entry reads the enveloped content from.
 */
public interface StreamSource {
    CMSProcessableByteArray getContent();
}
