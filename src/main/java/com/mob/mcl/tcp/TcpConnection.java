/*
 * Owns one socket: the constructor registers the connection with its ConnectionManager and starts
 * a daemon reader that buffers incoming bytes, decodes packets and dispatches them. Packets with
 * codes below 9001 complete the ResponseFuture whose id matches an entry in pending, while codes
 * 9001 and up go to the manager. Close shuts the socket once and may schedule a reconnect check.
 */
package com.mob.mcl.tcp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SdkImpl;
import unnamed.SdkLogger;

/**
 * TCP链接的核心类，负责包的解析
 */
public class TcpConnection {

    public SocketAddress remoteAddress;
    /**
     * Cast to ConnectionManager in the constructor, dispatch, close and the reader, so any other
     * type fails there.
     */
    public final TcpListener listener;
    public final AtomicBoolean running = new AtomicBoolean(false);
    final Socket socket;
    /**
     * Weak keys let an entry vanish once its caller drops the future; the map is synchronized, and
     * iteration in dispatch also locks it.
     */
    final Map<ResponseFuture, Long> pending = Collections.synchronizedMap(new WeakHashMap<ResponseFuture, Long>());

    public TcpConnection(Socket socket, TcpListener listener) {
        this.socket = socket;
        this.listener = listener;
        running.getAndSet(true);
        ((ConnectionManager) listener).addConnection(this);
        new ReaderThread("mlp-worker").start();
    }

    void dispatch(List<Packet> list) {
        for (Packet p : list) {

            if (null != listener && p.code >= 9001) {
                ((ConnectionManager) listener).handlePacket(this, p);
            }
            if (p.code < 9001) synchronized (pending) {
                for (Map.Entry<ResponseFuture, Long> entry : pending.entrySet()) {
                    // Only the first future with a matching id is completed, because of the break.
                    if (entry.getValue().equals(p.id)) {
                        ResponseFuture rf = entry.getKey();
                        synchronized (rf.latch) {
                            rf.result.set(p);
                            rf.latch.countDown();
                            break;
                        }
                    }
                }
            }
        }
    }

    public void close(boolean reconnect) {
        // getAndSet makes close run once: a second call sees false and returns.
        if (!running.getAndSet(false)) return;
        try {
            socket.close();
            ConnectionManager manager = (ConnectionManager) listener;
            SdkLogger.getInstance().d("sc " + reconnect);
            if (reconnect) {
                // The check runs on the executor rather than on the thread that called close.
                SdkImpl.executor.execute(new ConnectionChecker(manager));
            }
        } catch (Throwable t) {
        }

        running.getAndSet(false);
        pending.clear();
    }

    class ReaderThread extends Thread {

        public ReaderThread(String name) {
            super(name);
            setDaemon(true);
        }

        @Override
        public void run() {
            InputStream is = null;
            byte[] temp;
            List<Packet> list;
            ByteBuffer buffer;
            int count;
            byte[] data;
            try {
                is = socket.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                temp = new byte[8096];
                while (-1 != (count = is.read(temp))) {
                    bos.write(temp, 0, count);
                    // A short read is taken as the end of a burst, so only then are the buffered
                    // bytes parsed.
                    if (count < temp.length) {
                        // 是否有单包
                        bos.flush();
                        data = bos.toByteArray();
                        buffer = ByteBuffer.wrap(data);
                        int p = 0;
                        // Skips bytes until the start marker 1; p counts the skipped bytes, and
                        // position(p) rewinds onto the marker.
                        while (buffer.hasRemaining() && buffer.get() != 1) {
                            p++;
                        }
                        buffer.position(p);
                        list = Packet.decode(buffer);
                         // 解析后剩余的字节数组
                        for (Packet i : list) {
                            // Example: 3 skipped bytes and one packet of size 10 give p = 3 + 27 =
                            // 30; any bytes past p are kept in bos for the next read.
                            p += 17 + i.size;
                        }
                        dispatch(list);
                        bos.reset();
                        // 单包剩余数据写入
                        if (data.length - p > 0) {
                            bos.write(data, p, data.length - p);
                        }
                    }
                }
                // End of stream closes the connection with a reconnect check.
                close(true);
            } catch (Throwable th) {
                ((ConnectionManager) listener).handleError(TcpConnection.this, th);
                close(true);
            }
        }
    }

}
