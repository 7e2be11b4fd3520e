// Stand-in for DSBridge's CompletionHandler (com.github.wendux:DSBridge-Android, JitPack only): returns a result, or a progress value, to the caller in the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /**
     * Lacks DSBridge's no-argument complete().
     */
    void complete(T retValue);

    void setProgressData(T value);
}
