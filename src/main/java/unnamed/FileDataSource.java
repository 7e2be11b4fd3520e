/*
 * A data source that reads a file from disk. setFile or setFilePath must be called before the
 * stream, length or text is used.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileDataSource extends DataSource {
	
	private File file;
	
	public void setFile(File file) {
		this.file = file;
	}
	
	public void setFilePath(String path) {
		this.file = new File(path);
	}

	/**
	 * 打开一个实际的输入流
	 *
	 * @return 输入流
	 * @throws Throwable
	 */
	protected InputStream openRawStream() throws Throwable {
		// FileInputStream throws FileNotFoundException if the file is missing or cannot be read.
		return new FileInputStream(file);
	}

	/**
	 * 获取此数据源的文本标识
	 *
	 * @return 用于表示此数据源的文本
	 */
	public String toString() {
		return file.toString();
	}

	/**
	 * 获取此数据源的长度
	 *
	 * @return 此数据源的长度
	 * @throws Throwable
	 */
	protected long getLength() throws Throwable {
		// File.length() returns 0 for a missing file, so the length can be 0 while opening the
		// stream fails.
		return file.length();
	}

}
