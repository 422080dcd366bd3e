/*
 * Streams video frames from a server over a non-blocking socket channel, which is stored on the
 * activity. The thread reads host and port from configure.properties, connects, and sends a
 * request made of the device serial followed by "0". It then repeatedly reads a 4-byte length
 * prefix and that many image bytes. Each complete frame is decoded into activity.frame and
 * announced with message 1, and the same request is sent again for the next frame. End of stream,
 * a bad length or any other I/O error ends the loop with a connection-failure toast.
 */
package com.dalleRo.maven.activities;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.dalleRo.maven.util.ConfigUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

class VideoSocketThread extends Thread {
	/**
	 * Upper bound for one frame's length prefix, and the size of the initial read buffer.
	 */
	private static final int MAX_FRAME_LENGTH = 64512;

	final VideoMonitorActivity activity;

	VideoSocketThread(VideoMonitorActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String host = ConfigUtil.getConfig(activity, "configure.properties", "video_socket_host");
		// The port text must parse as an integer; this runs before the try, so the catches below
		// do not cover a bad value.
		int port = Integer.parseInt(ConfigUtil.getConfig(activity, "configure.properties", "video_socket_port"));
		try {
			// 构造通道管理器
			Selector selector = Selector.open();
			// 创建通道
			activity.socketChannel = SocketChannel.open();
			// 设置为非阻塞
			activity.socketChannel.configureBlocking(false);
			// Connect interest is registered before connect is called, so the selector reports
			// when the connection completes.
			activity.socketChannel.register(selector, SelectionKey.OP_CONNECT);
			// 连接服务器
			activity.socketChannel.connect(new InetSocketAddress(host, port));
			// The request is the serial number with "0" appended; it must fit in 13 bytes or put
			// throws BufferOverflowException.
			ByteBuffer sendBuf = ByteBuffer.allocate(13);
			ByteBuffer readBuf = ByteBuffer.allocate(MAX_FRAME_LENGTH);
			ByteBuffer lenBuf = ByteBuffer.allocate(4);
			sendBuf.put((activity.deviceSn + "0").getBytes());
			// Flipping makes the request bytes readable for the first write.
			sendBuf.flip();
			// 0 means the thread is waiting for a length prefix; any other value is the length of
			// the frame body being read.
			int totalLen = 0;
			// The loop ends when select returns 0 ready keys.
			while (selector.select() > 0) {
				Set<SelectionKey> keys = selector.selectedKeys();
				Iterator<SelectionKey> it = keys.iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					// 删除已选的key 防止重复处理
					it.remove();
					// finishConnect runs only while a connection is pending, so a stray connect
					// event is ignored.
					if (key.isConnectable() && activity.socketChannel.isConnectionPending()) {
						// 如果正在连接，则完成连接
						activity.socketChannel.finishConnect();
						// 改为监听读事件
						activity.socketChannel.register(selector, SelectionKey.OP_READ);
						// The request is sent once the connection is up and read interest has
						// replaced connect interest on the same key.
						activity.socketChannel.write(sendBuf);
					} else if (key.isReadable()) {
						if (totalLen == 0) {
							// -1 means the server closed the connection.
							if (activity.socketChannel.read(lenBuf) < 0) {
								throw new EOFException();
							}
							// A prefix split over reads is completed by the next readable event.
							if (lenBuf.hasRemaining()) {
								continue;
							}
							// Resets the position for the next prefix, while the array still holds
							// the 4 bytes just read.
							lenBuf.clear();
							totalLen = VideoMonitorActivity.bytesToInt(lenBuf.array());
							// Only lengths from 1 to 64512 are accepted; anything else ends the
							// stream.
							if (totalLen <= 0 || totalLen > MAX_FRAME_LENGTH) {
								throw new IOException("Invalid frame length: " + totalLen);
							}
							// The buffer is sized exactly to the frame, so "no remaining space"
							// means the frame is complete. A prefix of 5000 needs reads totalling
							// 5000 bytes.
							readBuf = ByteBuffer.allocate(totalLen);
						}
						if (activity.socketChannel.read(readBuf) < 0) {
							throw new EOFException();
						}
						// A body split over several readable events keeps filling readBuf until it
						// is full.
						if (!readBuf.hasRemaining()) {
							byte[] readBytes = new byte[totalLen];
							readBuf.flip();
							readBuf.get(readBytes);
							activity.frame = BitmapFactory.decodeByteArray(readBytes, 0, readBytes.length);
							Message msg = activity.handler.obtainMessage();
							msg.what = 1;
							activity.handler.sendMessage(msg);
							// After a full write the position equals the request length, so flip
							// rewinds to the same bytes and resends them.
							sendBuf.flip();
							activity.socketChannel.write(sendBuf);
							// Back to waiting for the next length prefix.
							totalLen = 0;
						}
					}
				}
			}
		} catch (ClosedChannelException e) {
			// ClosedChannelException is an IOException and is caught first. Both paths show the
			// same toast, but only the other one prints a stack trace.
			activity.runOnUiThread(new ConnectFailureNotifier(this));
		} catch (IOException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ConnectFailureNotifier(this));
		}
	}
}
