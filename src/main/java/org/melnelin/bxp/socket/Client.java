/*
 * Connects to port 6789 at the given host when run on its own thread, then wakes any thread
 * waiting on this Client once the attempt ends, leaving s null on failure.
 */
package org.melnelin.bxp.socket;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.melnelin.tools.ui.ComponentManager;

public class Client implements Runnable {

	public Socket s;
	private String ip;

	public Client(String ip) {
		this.ip = ip;
	}

	public void run() {
		try {
			s = new Socket(ip, 6789);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			ComponentManager.msgBox("找不到主机或目标主机未开启需要的套接字服务！");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 连接成功或失败都通知等待的线程继续
			synchronized (this) {
				notifyAll();
			}
		}
	}
}
