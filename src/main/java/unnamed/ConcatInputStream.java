/*
 * Presents a list of input streams as one stream, reading them in the order they were added and
 * moving to the next only when the current one reports end of stream. The index of the current
 * stream is the shared state: both read methods advance it, available asks only the current
 * stream, and close closes every added stream. Skipping always throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ConcatInputStream extends InputStream {
    private ArrayList<InputStream> streams = new ArrayList<>();
    private int index;

    /* package */ ConcatInputStream() {}

    public void addStream(InputStream is) throws Throwable{
        streams.add(is);
    }

    private boolean isEmpty() {
        return null == streams || streams.size() <= 0;
    }

    @Override
    public int available() throws IOException {
        if (isEmpty()) {
            return 0;
        }
        // Only the current stream is asked, so bytes waiting in later streams are not counted.
        return streams.get(index).available();
    }

    @Override
    public void close() throws IOException {
        for (InputStream is : streams) {
            is.close();
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        throw new IOException();
    }

    @Override
    public int read() throws IOException {
        if (isEmpty()) {
            return -1;
        }
        int result = streams.get(index).read();
        // Loops rather than advancing once so that empty streams in the middle are passed over;
        // with streams A (at its end), B (empty) and C, a read moves index to 2 and returns C's
        // first byte.
        while (result < 0) {
            // stay on the last stream once every stream is exhausted
            if (index + 1 >= streams.size()) {
                return result;
            }
            index++;
            result = streams.get(index).read();
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        if (isEmpty()) {
            return -1;
        }
        int readCount = streams.get(index).read(buffer, byteOffset, byteCount);
        while (readCount < 0) {
            // stay on the last stream once every stream is exhausted
            if (index + 1 >= streams.size()) {
                return readCount;
            }
            index++;
            readCount = streams.get(index).read(buffer, byteOffset, byteCount);
        }
        return readCount;
    }
}
