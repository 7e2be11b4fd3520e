/*
 * Frames packets and writes them to the current TcpConnection's socket. It returns a
 * ResponseFuture that the connection's reader completes when a reply with the same id arrives. The
 * worker field must be set before send is called.
 */
package com.mob.mcl.tcp;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 请求发送，返回ResponseFuture
 */
public class PacketSender {

    TcpConnection worker;
    final TcpListener listener;
    final AtomicLong sequence = new AtomicLong();

    public PacketSender(TcpListener listener) {
        this.listener = listener;
    }

    /**
     * 向服务器发送请求
     */
    public ResponseFuture send(Packet p) {
        // An id of 0 means unassigned; ids drawn from sequence start at 1.
        if (p.id == 0) {
            p.id = sequence.incrementAndGet();
        }
        TcpConnection worker = this.worker;
        ResponseFuture sent = null;
        ResponseFuture future = new ResponseFuture();
        // Registering before the write lets a fast reply find its future.
        synchronized (worker.pending) {
            worker.pending.put(future, p.id);
        }
        try {
            OutputStream os = worker.socket.getOutputStream();
            // 包头17字节：起始标记1、长度、类型、序号
            ByteBuffer buffer = ByteBuffer.allocate(p.size + 17);
            buffer.put((byte) 1);
            buffer.putInt(p.size);
            buffer.putInt(p.code);
            buffer.putLong(p.id);
            String body = p.body;
            if (body != null) {
                buffer.put(body.getBytes(Charset.forName("UTF-8")));
            }
            os.write(buffer.array());
            os.flush();
            sent = future;
        } catch (Throwable t) {
            ((ConnectionManager) worker.listener).handleError(worker, t);
        }
        // Null here means the write failed and the error went to the manager.
        return sent;
    }

}
