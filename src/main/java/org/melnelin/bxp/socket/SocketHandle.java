/*
 * Wraps one accepted socket in object streams and exchanges ChatMessage objects over it, with each
 * failure printed and a null result where one is due. run gives this handle to a new ChatPanel and
 * passes that panel to the main menu bar.
 */
package org.melnelin.bxp.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.melnelin.bxp.socket.message.ChatMessage;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.bxp.ui.socket.ChatPanel;

/**
 * @Description:负责接收和发送信息
 */
public class SocketHandle implements Runnable {

	private Socket s;
	private OutputStream out;
	private InputStream in;

	private ObjectOutputStream outObj;
	private ObjectInputStream inObj;

	public SocketHandle(ServerSocket serverSocket, Socket socket) {
		s = socket;
		try {
			out = s.getOutputStream();
			in = s.getInputStream();
			outObj = new ObjectOutputStream(out);
			// The header must be flushed before the ObjectInputStream is built, because that
			// constructor blocks reading the peer's header; if both ends waited first, neither
			// would proceed.
			outObj.flush();
			inObj = new ObjectInputStream(in);
			// 只接收聊天消息，其他类的对象一概拒绝
			inObj.setObjectInputFilter(ObjectInputFilter.Config.createFilter(ChatMessage.class.getName() + ";!*"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		ChatPanel cp = new ChatPanel(this);
		MainMenuBar.getInstance().handlePanel(cp);
	}

	public ChatMessage recieveMessage() {
		try {
			return (ChatMessage) inObj.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void sendMessage(ChatMessage message) {
		try {
			outObj.writeObject(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
