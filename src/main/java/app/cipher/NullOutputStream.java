/*
 * A byte sink whose writes all return at once.
 */
package app.cipher;

import java.io.IOException;
import java.io.OutputStream;

// Discards everything written to it.
class NullOutputStream extends OutputStream {
    @Override
    public void write(int b) throws IOException {
    }

    @Override
    public void write(byte[] b) throws IOException {
    }

    /**
     * Overriding the array forms skips OutputStream's default loop, which would call write(int)
     * once per byte.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {

    }
}
