/*
 * Accumulates written byte arrays in one growable in-memory buffer and serves them back as a
 * stream, a length and text. Length and stream cover only the bytes written so far, not the
 * buffer's spare capacity.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayDataSource extends DataSource {
	
	private ExposedByteArrayStream buffer;
	
	public ByteArrayDataSource write(byte[] data) throws Throwable {
		// The buffer is created on the first write, sized to that first chunk; later writes append
		// and let the stream grow it.
		if (buffer == null) {
			buffer = new ExposedByteArrayStream(data.length);
		}
		buffer.write(data);
		buffer.flush();
		return this;
	}

	/**
	 * 打开一个实际的输入流
	 *
	 * @return 输入流
	 * @throws Throwable
	 */
	protected InputStream openRawStream() throws Throwable {
		if (buffer == null) {
			return new ByteArrayInputStream(new byte[]{});
		} else {
			byte[] buf = buffer.getBuffer();
			if (buf == null || buffer.size() <= 0) {
				return new ByteArrayInputStream(new byte[]{});
			} else {
				// The backing array can be larger than the content, so the stream is limited to
				// size().
				return new ByteArrayInputStream(buf, 0, buffer.size());
			}
		}
	}

	/**
	 * 获取此数据源的文本标识
	 *
	 * @return 用于表示此数据源的文本
	 */
	public String toString() {
		// Null text means nothing has been written yet.
		if (buffer == null) {
			return null;
		}
		byte[] buf = buffer.getBuffer();
		if (buf == null) {
			return null;
		}
		return com.mob.tools.utils.byte_.do__13(buf, 0, buffer.size());
	}

	/**
	 * 获取此数据源的长度
	 *
	 * @return 此数据源的长度
	 * @throws Throwable
	 */
	protected long getLength() throws Throwable {
		return buffer == null ? 0 : buffer.size();
	}

}
