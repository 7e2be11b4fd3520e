/*
 * Opens a FileOutputStream on a lock path and takes a FileLock on its channel: a blocking lock()
 * when exclusion is true, a non-blocking tryLock() otherwise. open must come first. When
 * lockWithTimeout fails by error or timeout, it releases the lock and closes the stream, so open
 * is needed again.
 */
package com.mob.tools.utils;

import android.os.SystemClock;

import com.mob.tools.Logger;

import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/** 文件锁工具 */
public class FileLocker {
	private FileLock fileLock;
	private FileOutputStream stream;

	public synchronized void open(String lockPath) {
		try {
			// If opening fails, any earlier stream is closed and cleared, so later lock calls
			// return false.
			stream = new FileOutputStream(lockPath);
		} catch (Throwable t) {
			if (stream != null) {
				try {
					stream.close();
				} catch (Throwable t1) {}
				stream = null;
			}
		}
	}

	public synchronized boolean lock2(boolean exclusion) {
		// Waits up to 1000 ms in blocking mode and 500 ms otherwise, retrying every 16 ms.
		long timeout = exclusion ? 1000 : 500;
		long loopInterval = 16;
		return lockWithTimeout(exclusion, timeout, loopInterval);
	}

	public synchronized boolean lockWithTimeout(boolean exclusion, long timeout, long loopInterval) {
		if (stream == null) {
			return false;
		}

		try {
			return acquireLock(exclusion);
		} catch (Throwable t) {
			// Only OverlappingFileLockException is retried; any other error goes straight to
			// cleanup.
			if (timeout > 0 && t instanceof OverlappingFileLockException) {
				long deadline = SystemClock.elapsedRealtime() + timeout;
				while (true) {
					boolean result;
					if (timeout > 0) {
						try {
							Thread.sleep(loopInterval);
						} catch (Throwable tt) {}
						try {
							// Remaining time is recomputed before each try, e.g. 1000 ms left
							// becomes about 984 after one sleep; once it reaches zero, the next
							// pass breaks to cleanup.
							timeout = deadline - SystemClock.elapsedRealtime();
							result = acquireLock(exclusion);
						} catch (Throwable tt) {
							if (tt instanceof OverlappingFileLockException) {
								if (timeout <= 0) {
									Logger.getInstance().w("OverlappingFileLockException and timeout");
								}
								continue;
							}
							Logger.getInstance().e(t);
							// Any other error sets timeout to -1, so the next pass ends the loop.
							timeout = -1;
							continue;
						}
					} else {
						result = false;
					}
					// 只有在超时前拿到的结果才返回，否则释放资源
					if (timeout > 0) {
						return result;
					}
					break;
				}
			} else {
				Logger.getInstance().e(t);
			}
		}
		if (fileLock != null) {
			try {
				fileLock.release();
			} catch (Throwable tt) {}
			fileLock = null;
		}
		if (stream != null) {
			try {
				stream.close();
			} catch (Throwable tt) {}
			stream = null;
		}
		return false;
	}

	private boolean acquireLock(boolean exclusion) throws Throwable {
		if (exclusion) {
			fileLock = stream.getChannel().lock();
		} else {
			fileLock = stream.getChannel().tryLock();
		}
		// A null from tryLock gives false without cleanup, keeping the stream open.
		return (fileLock == null ? false : true);
	}

	/** 获取锁后执行代码块 */
	public synchronized void runLocked(Runnable runnable, boolean exclusion) {
		if (lock2(exclusion)) {
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	public synchronized void unlock() {
		if (fileLock == null) return;
		try {
			fileLock.release();
		} catch (Throwable t) {}
		fileLock = null;
	}

	public synchronized void close() {
		if (stream == null) return;
		unlock();
		try {
			stream.close();
		} catch (Throwable t) {}
		stream = null;
	}
}
