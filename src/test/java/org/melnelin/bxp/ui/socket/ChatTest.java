/*
 * Tests chatting over a local socket on port 6789, which is expected to be listening after
 * TestUi.start. A peer made with SocketHandle gets a ChatPanel tab, its lines show in order as
 * "sender：text", and replies go back through the same socket. A peer that closes or sends another
 * kind of object ends in 对方已离开. The waits poll until a condition holds, so each test has a
 * 30-second timeout.
 */
package org.melnelin.bxp.ui.socket;

import static org.junit.Assert.assertEquals;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;

import java.awt.Component;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.socket.SocketHandle;
import org.melnelin.bxp.socket.message.ChatMessage;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

public class ChatTest {

	@Test(timeout = 30000)
	public void aPeerOnTheSocketGetsAChatTab() throws Exception {
		TestUi.start();
		// The reply below must carry this user name as its sender.
		ConfigReader.getInstance().setUserName("易安");
		Socket socket = new Socket("127.0.0.1", 6789);
		SocketHandle peer = new SocketHandle(null, socket);
		// Holds exactly the text the chat area should show, built by say alongside each send.
		StringBuilder said = new StringBuilder();
		// sixty lines back to back right after connecting, while the tab is being made
		for (int i = 1; i <= 60; i++) {
			say(peer, i, said);
		}
		// The tab is made off this thread, so the test polls until it is selected.
		TestUi.waitFor(() -> MainFrame.getInstance().center.getSelectedComponent() instanceof ChatPanel);
		ChatPanel chat = (ChatPanel) MainFrame.getInstance().center.getSelectedComponent();
		HTextArea talk = field(chat, "chatArea");
		TestUi.waitFor(() -> talk.isShowing());
		// sixty more once the tab is shown: each line shown makes the window lay it out again
		for (int i = 61; i <= 120; i++) {
			say(peer, i, said);
			Thread.sleep(3);
		}
		// Waits for the length first, then compares on the EDT so the text is read on the Swing
		// thread.
		TestUi.waitFor(() -> talk.getText().length() >= said.length());
		TestUi.edt(() -> assertEquals(said.toString(), talk.getText()));

		TestUi.edt(() -> {
			((HTextField) field(chat, "inputField")).setText("收到");
			click(chat, "sendButton");
		});
		// Blocks until the panel's reply arrives on the socket.
		ChatMessage answer = peer.recieveMessage();
		assertEquals("易安", answer.getSender());
		assertEquals("收到", answer.getText());

		// Closing the socket from the peer side must append the leave notice.
		socket.close();
		TestUi.waitFor(() -> talk.getText().endsWith("对方已离开。\n"));
	}

	@Test(timeout = 30000)
	public void remoteConnectOpensAChatTabAtEachEnd() {
		TestUi.start();
		List<ChatPanel> before = chats();
		// handlePing asks for an address. Answering this machine makes the program connect to
		// itself, so both ends open tabs here: two new tabs.
		TestUi.answerNext("127.0.0.1");
		TestUi.edt(() -> MainMenuBar.getInstance().handlePing());
		TestUi.waitFor(() -> chats().size() == before.size() + 2);
		List<ChatPanel> ends = chats();
		ends.removeAll(before);
		try {
			TestUi.edt(() -> {
				((HTextField) field(ends.get(0), "inputField")).setText("问好");
				click(ends.get(0), "sendButton");
			});
			HTextArea other = field(ends.get(1), "chatArea");
			// A line sent from one end must show up at the end of the other's chat area.
			TestUi.waitFor(() -> other.getText().endsWith("问好\n"));
		} finally {
			// Both tabs are removed in finally so chats() counts in other tests are not thrown
			// off.
			TestUi.edt(() -> ends.forEach(MainFrame.getInstance().center::remove));
		}
	}

	@Test(timeout = 30000)
	public void aPeerSendingAnotherKindOfObjectIsCutOff() throws Exception {
		TestUi.start();
		List<ChatPanel> before = chats();
		try (Socket socket = new Socket("127.0.0.1", 6789)) {
			// A Date instead of a ChatMessage: a tab still opens, and it shows only the leave
			// notice.
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(new Date());
			out.flush();
			TestUi.waitFor(() -> chats().size() > before.size());
			List<ChatPanel> opened = chats();
			opened.removeAll(before);
			HTextArea talk = field(opened.get(0), "chatArea");
			try {
				TestUi.waitFor(() -> talk.getText().equals("对方已离开。\n"));
			} finally {
				TestUi.edt(() -> MainFrame.getInstance().center.remove(opened.get(0)));
			}
		}
	}

	/**
	 * Collects the ChatPanel tabs into a new list each call, so callers can removeAll without
	 * touching the frame.
	 */
	private static List<ChatPanel> chats() {
		List<ChatPanel> chats = new ArrayList<ChatPanel>();
		for (Component c : MainFrame.getInstance().center.getComponents()) {
			if (c instanceof ChatPanel) {
				chats.add((ChatPanel) c);
			}
		}
		return chats;
	}

	/**
	 * Sends one numbered line from the peer and appends the text the chat area should show for it.
	 */
	private static void say(SocketHandle peer, int line, StringBuilder said) {
		peer.sendMessage(new ChatMessage("东坡", "第" + line + "句"));
		said.append("东坡：第" + line + "句\n");
	}
}
