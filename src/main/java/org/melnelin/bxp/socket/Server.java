/*
 * Listens on port 6789 and, for each accepted connection, builds a SocketHandle and runs it on a
 * new thread; run blocks in this loop until an IOException ends it.
 */
package org.melnelin.bxp.socket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.melnelin.tools.ui.ComponentManager;

public class Server implements Runnable {

	public ServerSocket ss;

	private static Socket s;

	public static Server instance;

	public static Server getInstance() {
		if (instance == null) {
			instance = new Server();
		}
		return instance;
	}

	public void startServer() {
		try {
			/* 等待客户机连接 */
			ss = new ServerSocket(6789);
			while (true) {
				s = ss.accept();
				SocketHandle sh = new SocketHandle(ss, s);
				new Thread(sh).start();
			}
		} catch (IOException e) {
			// Shown for any IOException, whether from binding or from a later accept.
			ComponentManager.msgBox("已经有一个开启套接字服务的程序在运行了！\n本次服务开启失败！");
		}
	}

	public void run() {
		startServer();
	}
}
