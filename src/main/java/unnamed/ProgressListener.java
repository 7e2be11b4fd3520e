/*
 * Base for transfer progress callbacks with a cancel flag. cancel only sets the flag; stopping is
 * left to code that checks isCancelled.
 */
package unnamed;

public abstract class ProgressListener {
	
	private boolean cancelled = false;
	
	/**
	 * 取消传输
	 */
	public void cancel() {
		cancelled = true;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * 回调函数，用于监听传输过程的进度
	 */
	protected abstract void onProgress(int n, long total, long last);

}
