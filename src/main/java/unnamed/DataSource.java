package unnamed;

import java.io.InputStream;

public abstract class DataSource {

	private long offset;
	private SkipListener listener;
	
	/**
	 * 设置跳过数据的字节数
	 *
	 * @param offset 跳过数据的字节数量
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}
	
	/**
	 * 打开此数据源的输入流
	 *
	 * @return 数据源的输入流
	 * @throws Throwable
	 */
	public InputStream openStream() throws Throwable {
		// The offset is applied by skip, so those bytes are not counted or reported to the
		// listener.
		CountingInputStream ret = new CountingInputStream(openRawStream());
		ret.setListener(listener);
		if (offset > 0) {
			ret.skip(offset);
		}
		return ret;
	}
	
	/**
	 * 将此数据源转换为HttpEntity
	 *
	 * @return HttpEntity对象
	 * @throws Throwable
	 */
	public Object toHttpEntity() throws Throwable {
		InputStream stream = openStream();
		// Example: a 1000-byte source with offset 200 gives an 800-byte entity.
		long length = getLength() - offset;
		com.mob.tools.utils.catch_.do__3("org.apache.http.entity.InputStreamEntity");
		return com.mob.tools.utils.catch_.do__8("InputStreamEntity", stream, length);
	}
	
	/**
	 * 设置一个监听器来获取此数据源的当前读取进度
	 *
	 * @param listener 监听器
	 */
	public void setListener(SkipListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 打开一个实际的输入流
	 *
	 * @return 输入流
	 * @throws Throwable
	 */
	protected abstract InputStream openRawStream() throws Throwable;

	/**
	 * 获取此数据源的长度
	 *
	 * @return 此数据源的长度
	 * @throws Throwable
	 */
	protected abstract long getLength() throws Throwable;

}
