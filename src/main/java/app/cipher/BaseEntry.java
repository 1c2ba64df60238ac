package app.cipher;

import cn.crypto.lib.recipient.RecipientException;
import cn.crypto.lib.recipient.RecipientSpec;
import params.AlgorithmParams;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseEntry {
    private StreamSource options;
    private CertConfig callback;
    protected RecipientSpec spec;

    protected AlgorithmParams keyParams;
    protected AlgorithmParams ivParams;

    /**
     * Subclasses pass the record's key algorithm as the first argument, so it is stored in
     * keyParams.
     */
    BaseEntry(AlgorithmParams keyParams, AlgorithmParams ivParams, StreamSource options, CertConfig callback) {
        this.keyParams = keyParams;
        this.ivParams = ivParams;
        this.options = options;
        this.callback = callback;
    }

    public RecipientSpec getSpec() {
        return spec;
    }

    public StreamSource getOptions() {
        return options;
    }

    /**
     * The buffer size comes from available(), and a single read call fills it.
     */
    public byte[] readBytes() throws IOException, RecipientException {
        InputStream in = options.getContent().getInputStream();
        byte[] content = new byte[in.available()];
        in.read(content);
        return content;
    }

}
