/*
 * A ByteArrayOutputStream that exposes its internal array and capacity and can take bytes directly
 * from a ByteBuffer. Callers reading getBuffer must bound themselves by size(), because the array
 * beyond count holds no written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ExposedByteArrayStream extends ByteArrayOutputStream {

	public ExposedByteArrayStream() {
		super();
	}

	public ExposedByteArrayStream(int size) {
		super(size);
	}

	public boolean replaceBuffer(byte[] buf) {
		// The swap is accepted only when lengths match, so count stays within the new array.
		if (buf == null || buf.length != this.buf.length) {
			return false;
		}
		byte[] newBuf = this.buf;
		this.buf = buf;
		buf = (byte[]) newBuf;
		return true;
	}

	public byte[] getBuffer() {
		return buf;
	}

	public int getCapacity() {
		return buf.length;
	}

	public void writeFromBuffer(ByteBuffer bb) throws IOException {
		writeFromBufferLength(bb, bb.limit());
	}

	public void writeFromBufferLength(ByteBuffer bb, int length) throws IOException {
		// If the bytes fit in the spare capacity they are copied in place; otherwise they go
		// through a temporary array and write(), which grows the buffer. bb.get throws
		// BufferUnderflowException when fewer than length bytes remain.
		if (buf.length - count >= length) {
			bb.get(buf, count, length);
			count += length;
		} else {
			byte[] tmp = new byte[length];
			bb.get(tmp);
			write(tmp);
		}
	}

}
