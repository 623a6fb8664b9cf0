/*
 * Shares one eagerly created stack of pending tray entries; FlashTray and MainTray synchronize on
 * it when reading or popping.
 */
package org.melnelin.bxp.ui.tray;

import java.util.Stack;

/**
 * 托盘中等待处理的各项，最新的在栈顶
 */
public class TrayStock extends Stack<WelcomeTray> {

	private static final long serialVersionUID = 1L;

	public static TrayStock instance = new TrayStock();

	public static TrayStock getInstance() {
		return instance;
	}
}
