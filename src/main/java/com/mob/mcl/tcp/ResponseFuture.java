/*
 * One-shot reply slot for a request. The connection's reader stores the packet and counts down the
 * latch, and callers block on the latch until that happens or a timeout passes.
 */
package com.mob.mcl.tcp;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 响应跨线程同步
 */
public class ResponseFuture implements Future {

    final CountDownLatch latch = new CountDownLatch(1);
    final AtomicReference<Packet> result = new AtomicReference<Packet>();

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation is not supported, so this always reports false.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return latch.getCount() == 0;
    }

    @Override
    public Object get() throws ExecutionException, InterruptedException {
        // Waits with no time limit.
        latch.await();
        return result.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return awaitResult(timeout, unit);
    }

    public Packet awaitResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // False from await means the timeout passed without a reply, which becomes a
        // TimeoutException.
        if (latch.await(timeout, unit)) {
            return result.get();
        }
        throw new TimeoutException("tcp get msg timeout");
    }

}
