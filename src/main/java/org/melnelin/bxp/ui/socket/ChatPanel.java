/*
 * Provides one chat tab per connection. The constructor builds the layout, makes both the send
 * button and Enter in the input field call send, and starts a thread that reads incoming messages
 * until the peer disconnects. Sent and received lines both reach the text area through
 * showMessage, which defers the append to the event thread. The panel can always be closed.
 */
package org.melnelin.bxp.ui.socket;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.socket.SocketHandle;
import org.melnelin.bxp.socket.message.ChatMessage;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.string.StringTranslator;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

/**
 * 远程聊天面板，每个连接一个。自己的线程不断读取对方发来的消息。
 */
public class ChatPanel extends JPanel implements MainPanel, ActionListener, Runnable {

	private static final long serialVersionUID = 1L;

	private SocketHandle sh;
	private HTextArea chatArea = new HTextArea();
	private HTextField inputField = new HTextField();
	private JButton sendButton = new JButton("发送");
	private JPanel inputPanel = new JPanel();

	public ChatPanel(SocketHandle sh) {
		this.sh = sh;
		chatArea.setEditable(false);
		chatArea.setLineWrap(true);
		chatArea.setBorder(new TitledBorder("对话"));

		inputPanel.setLayout(new BorderLayout());
		inputPanel.add(inputField, BorderLayout.CENTER);
		inputPanel.add(sendButton, BorderLayout.EAST);

		setLayout(new BorderLayout());
		add(new JScrollPane(chatArea), BorderLayout.CENTER);
		add(inputPanel, BorderLayout.SOUTH);

		sendButton.addActionListener(this);
		inputField.addActionListener(this);
		new Thread(this).start();
	}

	/**
	 * 读取对方的消息，直到对方断开
	 */
	public void run() {
		ChatMessage cm;
		// A null from recieveMessage ends the loop and is taken as the other side leaving.
		while ((cm = sh.recieveMessage()) != null) {
			showMessage(cm);
		}
		// Like every text-area update here, the notice is posted to the event thread, because run
		// executes on the reader thread.
		SwingUtilities.invokeLater(() -> chatArea.append("对方已离开。\n"));
	}

	private void showMessage(ChatMessage cm) {
		SwingUtilities.invokeLater(() -> chatArea.append(StringTranslator.isNull(cm.getSender()) + "：" + cm.getText() + "\n"));
	}

	public void send() {
		String text = inputField.getText();
		// An empty field sends nothing; a field holding only spaces is still sent and echoed
		// locally.
		if (text.equals("")) {
			return;
		}
		ChatMessage cm = new ChatMessage(ConfigReader.getInstance().getUserName(), text);
		sh.sendMessage(cm);
		showMessage(cm);
		inputField.setText("");
	}

	public void actionPerformed(ActionEvent e) {
		send();
	}

	public boolean canClose() {
		return true;
	}

	public String getPanelName() {
		return "远程聊天";
	}
}
