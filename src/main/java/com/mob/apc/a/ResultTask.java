/*
 * Runs one blocking MessageSender.sendMessage call on behalf of a waiting caller and offers its
 * outcome to the queue q, whether the send returned or threw. On a thrown error the offered result
 * holds only the request's messageId and the timeout, plus the exception when it is an
 * APCException.
 */
package com.mob.apc.a;

import com.mob.apc.APCException;

import java.util.concurrent.BlockingQueue;

class ResultTask implements Runnable {

	final MessageSender owner;
	final String key;
	final BlockingQueue q;
	final MobACResult request;
	final long timeout;

	ResultTask(MessageSender owner, String key, MobACResult request,
					  long timeout, BlockingQueue q) {
		this.owner = owner;
		this.key = key;
		this.request = request;
		this.timeout = timeout;
		this.q = q;
	}

	@Override
	public void run() {
		MobACResult ret = null;
		try {
			try {
				ret = MessageSender.sendMessage(owner, key, request, timeout);
			} catch (Throwable err) {
				ret = new MobACResult(null, request.messageId, timeout);
				if (err instanceof APCException) {
					ret.exception = (APCException)err;
				}
			} finally {
				// 无论成功与否都把结果放入队列
				q.offer(ret);
			}
		} catch (Throwable t) {
			ApcLogger.getInstance().logError(t);
		}
	}

}
