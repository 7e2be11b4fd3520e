/*
 * Output sink for log lines; type is one of the constants below.
 */
package unnamed;

public interface LogPrinter {
	int TYPE_NORMAL = 0;
	int TYPE_LOCAL = 1;
	int TYPE_SECONDARY = 2;
	int TYPE_REPORT = 3;
	
	void println(String tag, int level, int type, String methodInfo, String content);
}
