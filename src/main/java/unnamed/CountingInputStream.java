/*
 * Wraps an input stream and forwards every call to it. It counts the bytes actually read and,
 * after each read that returns data, passes the running total to the listener. It is the
 * progress-tracking wrapper that DataSource.openStream puts around raw streams.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {
	
	private InputStream in;
	private long count;
	private SkipListener listener;
	
	public CountingInputStream(InputStream in) {
		this.in = in;
	}
	
	public int read() throws IOException {
		int result = in.read();
		// End of stream (-1) is neither counted nor reported.
		if (result >= 0) {
			count++;
			if (listener != null) {
				listener.onSkipped(count);
			}
		}
		return result;
	}
	
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int result = in.read(buffer, offset, length);
		if (result > 0) {
			count += result;
			if (listener != null) {
				listener.onSkipped(count);
			}
		}
		return result;
	}
	
	public void mark(int readlimit) {
		in.mark(readlimit);
	}
	
	public boolean markSupported() {
		return in.markSupported();
	}
	
	public synchronized void reset() throws IOException {
		in.reset();
		// After reset the count starts again from 0, not from the byte position of the mark.
		count = 0;
	}
	
	public long skip(long byteCount) throws IOException {
		// Skipped bytes pass straight through and do not change the count or notify the listener.
		return in.skip(byteCount);
	}
	
	public int available() throws IOException {
		return in.available();
	}
	
	public void close() throws IOException {
		in.close();
	}
	
	public void setListener(SkipListener listener) {
		this.listener = listener;
	}
}
