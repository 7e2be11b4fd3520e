/*
 * Data source whose body is text built up by chained append calls, served as a fresh UTF-8 byte
 * stream each time it is opened.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StringRequestBody extends DataSource {
    private StringBuilder content = new StringBuilder();

    @Override
    protected InputStream openRawStream() throws Throwable {
        byte[] bytes = content.toString().getBytes("utf-8");
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public String toString() {
        return content.toString();
    }
    @Override
    protected long getLength() throws Throwable {
        // Counts UTF-8 bytes rather than characters, matching what openRawStream produces; "é" is
        // 1 character but 2 bytes.
        return content.toString().getBytes("utf-8").length;
    }

    public StringRequestBody append(String content) {
        this.content.append(content);
        return this;
    }
}
