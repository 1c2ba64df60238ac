/*
 * Holds what every recipient entry shares: two algorithm identifiers, the content source, a
 * callback and the recipient id. Subclasses assign that id in their constructors, and getSpec
 * returns null for any subclass that never does.
 */
package app.cipher;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.RecipientId;

import org.bouncycastle.util.io.Streams;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseEntry {
    private StreamSource options;
    private Marker callback;
    /**
     * Protected so a subclass constructor can set it after calling super; EntryGroups reads it to
     * group entries.
     */
    protected RecipientId spec;

    protected AlgorithmIdentifier keyParams;
    protected AlgorithmIdentifier ivParams;

    BaseEntry(AlgorithmIdentifier keyParams, AlgorithmIdentifier ivParams, StreamSource options, Marker callback) {
        this.keyParams = keyParams;
        this.ivParams = ivParams;
        this.options = options;
        this.callback = callback;
    }

    public RecipientId getSpec() {
        return spec;
    }

    public StreamSource getOptions() {
        return options;
    }

    /**
     * The content stream is read until its end.
     */
    public byte[] readBytes() throws IOException, CMSException {
        // Loads the entire content into memory, opening a new stream through options on each call.
        InputStream in = options.getContent().getInputStream();
        byte[] content = Streams.readAll(in);
        return content;
    }

}
