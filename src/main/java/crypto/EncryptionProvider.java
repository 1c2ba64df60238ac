/*
 * Each createRecipientInfo call returns a new anonymous subclass instance that overrides nothing.
 */
package crypto;

import cn.a.a.g.h_2;

import d1.e_2;

public class EncryptionProvider {
    private ContentCipher cipher = new ContentCipher(new n1.a_2());

    public e_2 createRecipientInfo() throws h_2 {
        return new e_2() {

        };
    }
}
