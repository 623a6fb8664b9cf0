package org.melnelin.bxp.ui.socket;

import static org.junit.Assert.assertEquals;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;

import java.net.Socket;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.socket.SocketHandle;
import org.melnelin.bxp.socket.message.ChatMessage;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

public class ChatTest {

	@Test(timeout = 30000)
	public void aPeerOnTheSocketGetsAChatTab() throws Exception {
		TestUi.start();
		ConfigReader.getInstance().setUserName("易安");
		Socket socket = new Socket("127.0.0.1", 6789);
		SocketHandle peer = new SocketHandle(null, socket);
		StringBuilder said = new StringBuilder();
		// sixty lines back to back right after connecting, while the tab is being made
		for (int i = 1; i <= 60; i++) {
			say(peer, i, said);
		}
		TestUi.waitFor(() -> MainFrame.getInstance().center.getSelectedComponent() instanceof ChatPanel);
		ChatPanel chat = (ChatPanel) MainFrame.getInstance().center.getSelectedComponent();
		HTextArea talk = field(chat, "chatArea");
		TestUi.waitFor(() -> talk.isShowing());
		// sixty more once the tab is shown: each line shown makes the window lay it out again
		for (int i = 61; i <= 120; i++) {
			say(peer, i, said);
			Thread.sleep(3);
		}
		TestUi.waitFor(() -> talk.getText().length() >= said.length());
		TestUi.edt(() -> assertEquals(said.toString(), talk.getText()));

		TestUi.edt(() -> {
			((HTextField) field(chat, "inputField")).setText("收到");
			click(chat, "sendButton");
		});
		ChatMessage answer = peer.recieveMessage();
		assertEquals("易安", answer.getSender());
		assertEquals("收到", answer.getText());

		socket.close();
		TestUi.waitFor(() -> talk.getText().endsWith("对方已离开。\n"));
	}

	private static void say(SocketHandle peer, int line, StringBuilder said) {
		peer.sendMessage(new ChatMessage("东坡", "第" + line + "句"));
		said.append("东坡：第" + line + "句\n");
	}
}
