/*
 * Carries one chat line and its sender's name between the two ends of a connection; it is
 * Serializable and has no setters, so both fields stay as constructed.
 */
package org.melnelin.bxp.socket.message;

import java.io.Serializable;

/**
 * 远程聊天时在SocketHandle之间传送的一条消息
 */
public class ChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 发送者，即其配置的用户名 */
	private String sender;
	private String text;

	public ChatMessage(String sender, String text) {
		this.sender = sender;
		this.text = text;
	}

	public String getSender() {
		return sender;
	}

	public String getText() {
		return text;
	}
}
