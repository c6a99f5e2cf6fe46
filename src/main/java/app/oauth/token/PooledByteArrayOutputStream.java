/*
 * Byte output stream whose backing arrays come from and go back to a ByteArrayPool, starting at no
 * less than 256 bytes, so growth swaps pooled buffers instead of allocating.
 */
package app.oauth.token;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int initialCapacity) {
        this.pool = pool;
        this.buf = this.pool.getBuf(Math.max(initialCapacity, 256));
    }

    public final void ensureCapacity(int spareCapacity) {
        int requiredLength = this.count + spareCapacity;
        if (requiredLength > this.buf.length) {
            // Grows to twice the needed length: with count 300, a 256-byte buffer and 100 more
            // bytes, 400 are needed, so an 800-byte buffer is fetched; only count bytes are copied
            // before the old array goes back to the pool.
            byte[] newBuf = this.pool.getBuf(requiredLength * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }
    }

    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }

    public synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
